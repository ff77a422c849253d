/*
 * Represents one type-ahead suggestion, which Gson reads as an Integer id and a name. Both stay
 * null when their keys are missing.
 */
package com.sydador.android.data.entity;

import com.google.gson.annotations.SerializedName;

public class SearchSuggestEntity {
    @SerializedName(value = "type_ahead_id")
    private Integer typeAheadId;

    @SerializedName(value = "type_ahead_name")
    private String typeAheadName;

    public Integer getTypeAheadId() {
        return typeAheadId;
    }

    public String getTypeAheadName() {
        return typeAheadName;
    }
}
