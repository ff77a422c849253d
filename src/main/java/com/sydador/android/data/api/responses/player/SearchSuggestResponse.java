/*
 * Wraps the result array of a search suggestion reply. The field has no default, so getResults
 * returns null when the key is missing.
 */
package com.sydador.android.data.api.responses.player;

import com.google.gson.annotations.SerializedName;
import com.sydador.android.data.entity.SearchSuggestEntity;

import java.util.List;

public class SearchSuggestResponse {
    @SerializedName(value = "result")
    private List<SearchSuggestEntity> results;

    public List<SearchSuggestEntity> getResults() {
        return results;
    }
}
