/*
 * Describes one purchasable subscription plan. Gson fills the price, currency, vendor reference
 * and type fields from a pricing reply. The campaign id, campaign name and promo code used have no
 * serialized name, start as empty strings, and change through setters. Several fields have setters
 * but no getter, so toString is their only read path. It prints the parsed plan fields line by
 * line and leaves out the campaign data.
 */
package com.sydador.android.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionEntity {

    /**
     * Read as a String, whereas PricingOptionsEntity reads id as an Integer. Gson also accepts a
     * JSON number here and stores it as text, so 5 becomes "5".
     */
    @SerializedName (value = "id")
    @Expose
    private String subscriptionId;

    @SerializedName(value = "name")
    @Expose
    private  String name;

    @SerializedName(value = "label")
    @Expose
    private String label;

    @SerializedName(value = "price")
    @Expose
    private Double price;

    @SerializedName(value = "currency")
    @Expose
    private String currency;

    @SerializedName(value = "savings")
    @Expose
    private Integer savings;

    /**
     * Holds the monthly amount as a Double, where PricingOptionsEntity keeps price_per_month as a
     * String.
     */
    @SerializedName(value = "monthly")
    @Expose
    private Double monthly;

    @SerializedName(value = "item_vendor_reference")
    @Expose
    private String itemVendorReference;

    @SerializedName(value = "purchase_type")
    @Expose
    private String purchaseType;

    /**
     * Read from the country key, while PricingOptionsEntity uses country_name for its country.
     */
    @SerializedName(value = "country")
    @Expose
    private String country;

    @SerializedName(value = "pricing_option_type")
    @Expose
    private String pricingOptionType;

    /**
     * These three fields start as empty strings rather than null, so reading them before a setter
     * runs gives "". Gson changes them only if the reply has keys named campaignId, campaignName
     * or promoCodeUsed.
     */
    private String campaignId = "";

    private String campaignName = "";

    private String promoCodeUsed = "";


    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setName(String name) { this.name = name; }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) { this.label = label; }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getSavings() {
        return savings;
    }

    public void setSavings(Integer savings) {
        this.savings = savings;
    }

    public Double getMonthly() {
        return monthly;
    }

    public void setMonthly(Double monthly) {
        this.monthly = monthly;
    }

    public String getItemVendorReference() {
        return itemVendorReference;
    }

    public void setItemVendorReference(String itemVendorReference) {
        this.itemVendorReference = itemVendorReference;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPricingOptionType(String pricingOptionType) {
        this.pricingOptionType = pricingOptionType;
    }

    public String getCampaignId() { return campaignId; }

    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }

    public String getCampaignName() { return campaignName; }

    public void setCampaignName(String campaignName) { this.campaignName = campaignName; }

    public String getPromoCodeUsed() {
        return promoCodeUsed;
    }

    public void setPromoCodeUsed(String promoCodeUsed) {
        this.promoCodeUsed = promoCodeUsed;
    }

    /**
     * Lists the Gson-backed fields one per line, printing null for any that are missing. Price and
     * monthly use Double's own formatting, so 9.99 prints as 9.99 and 10 prints as 10.0.
     */
    @Override
    public String toString() {
        return "ID: " + subscriptionId + "\n" +
                "Name: " + name + "\n" +
                "Label: " + label + "\n" +
                "Price: " + price + "\n" +
                "Currency: " + currency + "\n" +
                "Savings: " + savings + "\n" +
                "Monthly: " + monthly + "\n" +
                "Item Vendor: " + itemVendorReference + "\n" +
                "Purchase Type: " + purchaseType + "\n" +
                "Country: " + country + "\n" +
                "Pricing Options Type: " + pricingOptionType;
    }
}
