/*
 * Holds a reply with result and error strings, which Gson fills from the keys named in
 * @SerializedName; a missing key leaves its field null.
 */
package com.sydador.android.data.api.responses;

import com.google.gson.annotations.SerializedName;

public class ResultResponse {

    @SerializedName("result")
    public String mResult;

    @SerializedName("error")
    public String mError;

    public String getResult() {
        return mResult;
    }

    public String getError() {
        return mError;
    }
}
