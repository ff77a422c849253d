/*
 * Holds the promo code object nested in a promo code check reply. It keeps only the unique_slug
 * string, which stays null when the key is missing.
 */
package com.sydador.android.data.api.responses.account.promocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCode {

    @SerializedName(value = "unique_slug")
    @Expose
    private String uniqueSlug;

    public String getUniqueSlug(){
        return uniqueSlug;
    }
}
