/*
 * Gson reply for verification and account state, with every value, isVerified included, kept as a
 * string.
 */
package com.sydador.android.data.api.responses.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationResponse {

    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("isVerified")
    @Expose
    private String isVerified;
    @SerializedName("accountState")
    @Expose
    private String accountState;
    @SerializedName("error")
    @Expose
    private String error;


    /**
     * 
     * @return
     *     The isVerified
     */
    public String getIsVerified() {
        return isVerified;
    }

    /**
     * 
     * @return
     *     The accountState
     */
    public String getAccountState() {
        return accountState;
    }

    /**
     * The only way to read uid and error, since they have no getters; each value prints on its own
     * line, and a null prints as null.
     */
    @Override
    public String toString() {
        return "UID: " + uid + " \nisVerified: " + isVerified + " \nisSubscribed: " + accountState + " \nError: " + error;
    }
}
