/*
 * Gson reply with status and result as plain strings; @Expose only matters if the Gson instance is
 * built to exclude fields that lack it.
 */
package com.sydador.android.data.api.responses.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiptResponse {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private String result;

    /**
     *
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @return
     *     The result
     */
    public String getResult() {
        return result;
    }

}
