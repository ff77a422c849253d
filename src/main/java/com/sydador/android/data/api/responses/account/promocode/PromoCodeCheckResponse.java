/*
 * Maps the reply to a promo code check onto fields that Gson fills by JSON key. The nested
 * campaign and promo_code objects become Campaign and PromoCode, and each pricing object becomes a
 * map from its member names to PricingOptionsEntity values. Callers read status, the campaign, the
 * code, the pricing options and any error message through the getters.
 */
package com.sydador.android.data.api.responses.account.promocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PromoCodeCheckResponse {

    @SerializedName(value = "status")
    @Expose
    private String status;

    @SerializedName(value = "campaign")
    @Expose
    private  Campaign campaign;

    @SerializedName(value = "promo_code")
    @Expose
    private PromoCode promoCode;

    /**
     * Starts empty, and Gson keeps that empty map only when the key is absent. If the key is JSON
     * null, the field becomes null.
     */
    @SerializedName(value = "default_pricing_options")
    @Expose
    private Map<String, PricingOptionsEntity> defaultPricingOptions = new HashMap<String, PricingOptionsEntity>();

    @SerializedName(value = "error_message")
    @Expose
    private String errorMessage;

    /**
     * Has the same default rule as the default options: it is empty if the key is absent and null
     * if the key is JSON null.
     */
    @SerializedName(value = "pricing_options")
    @Expose
    private Map<String, PricingOptionsEntity> pricingOptions = new HashMap<String, PricingOptionsEntity>();


    public String getStatus(){
        return status;
    }
    public Campaign getCampaign(){
        return campaign;
    }
    public PromoCode getPromoCode(){ return promoCode; }
    public Map<String, PricingOptionsEntity> getPricingOptions(){
        return pricingOptions;
    }
    public String getErrorMessage(){ return errorMessage; }
}
