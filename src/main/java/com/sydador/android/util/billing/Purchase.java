/*
 * Parses the JSON once in the constructor into final fields and keeps the raw text for getReceipt
 * and toString. Invalid JSON throws JSONException. Valid JSON with a missing field gives an empty
 * string, or 0, from the opt getters instead of failing.
 */
package com.sydador.android.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store purchase, read from the purchase data JSON that the store returns (orderId, productId,
 * purchaseTime, developerPayload ...). The JSON itself is the receipt sent to the server.
 */
public class Purchase {
    private final String originalJson;
    private final String orderId;
    private final String productId;
    private final long purchaseTime;
    private final String developerPayload;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId");
        productId = o.optString("productId");
        // 0 when the field is missing or is not a number.
        purchaseTime = o.optLong("purchaseTime");
        developerPayload = o.optString("developerPayload");
    }

    public String getReceipt() {
        return originalJson;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The store's product id, which is the plan's item vendor reference.
     */
    public String getVendorReference() {
        return productId;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getTimestamp() {
        return purchaseTime;
    }

    /**
     * The payload given when the purchase started: the id of the user it was made for.
     */
    public String getPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        // Prints the whole receipt, payload included, so logging a purchase writes the user id to
        // the log.
        return "PurchaseInfo:" + originalJson;
    }
}
