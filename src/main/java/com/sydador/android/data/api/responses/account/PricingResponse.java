/*
 * Gson reply holding a status string and a list of SubscriptionEntity items under result.
 */
package com.sydador.android.data.api.responses.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydador.android.data.entity.SubscriptionEntity;

import java.util.ArrayList;
import java.util.List;

public class PricingResponse {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Starts as an empty list, so a reply without result yields an empty list; an explicit JSON
     * null still replaces it with null.
     */
    @SerializedName("result")
    @Expose
    private List<SubscriptionEntity> result = new ArrayList<SubscriptionEntity>();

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
    public List<SubscriptionEntity> getResult() {
        return result;
    }

}
