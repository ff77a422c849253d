/*
 * Keeps only the result string of a profile update reply, which is null when the reply lacks it.
 */
package com.sydador.android.data.api.responses.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilesUpdateResponse {

    @Expose
    @SerializedName(value = "result")
    private String result;

    public String getResult(){
        return result;
    }
}
