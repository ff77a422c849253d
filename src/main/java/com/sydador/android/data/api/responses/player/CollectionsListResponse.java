/*
 * Wraps the result array of a collections reply as CollectionsEntity objects. The list starts
 * empty, so getResults returns an empty list when result is absent.
 */
package com.sydador.android.data.api.responses.player;

import com.google.gson.annotations.SerializedName;
import com.sydador.android.data.entity.CollectionsEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionsListResponse {

    @SerializedName(value = "result")
    private List<CollectionsEntity> results = new ArrayList<CollectionsEntity>();

    public List<CollectionsEntity> getResults() {
        return results;
    }
}
