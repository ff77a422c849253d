/*
 * Holds a video search reply. Its result becomes a VideoEntity list, which is null when missing,
 * and result_type is passed through as a raw string beside it.
 */
package com.sydador.android.data.api.responses.player;

import com.google.gson.annotations.SerializedName;
import com.sydador.android.data.entity.VideoEntity;

import java.util.List;

public class VideoSearchResponse {

    @SerializedName(value = "result")
    private List<VideoEntity> results;

    @SerializedName(value = "result_type")
    private String resultType;

    public List<VideoEntity> getResults() {
        return results;
    }

    public String getResultType() { return resultType; }
}
