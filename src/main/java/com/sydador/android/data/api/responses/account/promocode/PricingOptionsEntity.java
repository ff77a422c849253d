package com.sydador.android.data.api.responses.account.promocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pricing option as parsed by Gson. Every field is boxed or a String, so any key missing from
 * the JSON reads back as null.
 */
public class PricingOptionsEntity {
    @SerializedName (value = "id")
    @Expose
    private Integer optionId;

    @SerializedName(value = "name")
    @Expose
    private  String name;

    @SerializedName(value = "label")
    @Expose
    private String label;

    /**
     * Kept as a Double. price_per_month below is held as the text the server sent and is never
     * parsed here.
     */
    @SerializedName(value = "price")
    @Expose
    private Double price;

    @SerializedName(value = "currency")
    @Expose
    private String currency;

    /**
     * Integer: a whole number, or a quoted one such as "12", parses. A fractional value such as
     * 12.5 makes Gson throw instead.
     */
    @SerializedName(value = "savings")
    @Expose
    private Integer savings;

    @SerializedName(value = "price_per_month")
    @Expose
    private String pricePerMonth;

    @SerializedName(value = "item_vendor_reference")
    @Expose
    private String itemVendorReference;

    @SerializedName(value = "purchase_type")
    @Expose
    private String purchaseType;

    @SerializedName(value = "pricing_option_type")
    @Expose
    private String pricingOptionType;

    @SerializedName(value = "country_name")
    @Expose
    private String countryName;

    //getter for option ID
    public Integer getOptionId() {
        return optionId;
    }

    //getter for name
    public String getName() {
        return name;
    }

    //getter for label
    public String getLabel() {
        return label;
    }

    //getter for price
    public Double getPrice() {
        return price;
    }

    //getter for currency
    public String getCurrency() {
        return currency;
    }

    //getter for savings
    public Integer getSavings() {
        return savings;
    }

    //getter for price per month
    public String getPricePerMonth() {
        return pricePerMonth;
    }

    //getter for Item vendor reference
    public String getItemVendorReference() {
        return itemVendorReference;
    }

    //getter for purchase type
    public String getPurchaseType() {
        return purchaseType;
    }

    //getter for pricing type
    public String getPricingOptionType() {
        return pricingOptionType;
    }

    //getter for country name
    public String getCountryName() {
        return countryName;
    }
}
