/*
 * Wraps a video stack reply whose result array becomes VideoEntity objects. The empty default list
 * stays only when the key is absent.
 */
package com.sydador.android.data.api.responses.player;

import com.google.gson.annotations.SerializedName;
import com.sydador.android.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class MainVideoStackResponse {

    @SerializedName(value = "result")
    private List<VideoEntity> results = new ArrayList<VideoEntity>();

    public List<VideoEntity> getResults() {
        return results;
    }
}
