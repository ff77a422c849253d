/*
 * Reads result as a JSON object rather than an array, with one VideoEntity per member name. The
 * map starts empty and stays empty if the key is absent.
 */
package com.sydador.android.data.api.responses.player;

import com.google.gson.annotations.SerializedName;
import com.sydador.android.data.entity.VideoEntity;

import java.util.HashMap;
import java.util.Map;

public class TrialVideoStackResponse {

    @SerializedName(value = "result")
    private Map<String, VideoEntity> results = new HashMap<String, VideoEntity>();

    public Map<String, VideoEntity> getResults() {
        return results;
    }
}
