/*
 * Same shape as ResultResponse but reads the status key; Gson leaves either field null when its
 * key is missing.
 */
package com.sydador.android.data.api.responses;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("status")
    public String mStatus;

    @SerializedName("error")
    public String mError;

    public String getStatus() {
        return mStatus;
    }

    public String getError() {
        return mError;
    }
}
