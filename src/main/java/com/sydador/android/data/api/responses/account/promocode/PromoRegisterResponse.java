/*
 * Holds the reply to registering a promo code, which Gson reads from the id, user_id, unique_slug
 * and campaign_id keys. The class has no getters, so toString is the only place that exposes the
 * values.
 */
package com.sydador.android.data.api.responses.account.promocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoRegisterResponse {
    @SerializedName(value = "id")
    @Expose
    private Integer promoId;

    @SerializedName(value = "user_id")
    @Expose
    private String userId;

    @SerializedName(value = "unique_slug")
    @Expose
    private String uniqueSlug;

    @SerializedName(value = "campaign_id")
    @Expose
    private Integer campaignId;

    @Override
    public String toString() {
        // Puts each field on its own line after a header line. A field missing from the reply
        // prints as null.
        return  "Promo Register Response: " + "\n" +
                "ID: " + promoId + "\n" +
                "User ID: " + userId + "\n" +
                "Unique Slug: " + uniqueSlug + "\n" +
                "Campaign ID: " + campaignId + "\n";
    }
}
