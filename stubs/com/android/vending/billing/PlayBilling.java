/*
 * Stand-in for Google Play in-app billing (a payment service: not served by any registry here and
 * not rebuilt). Every purchase flow ends unpaid (no purchase data) unless a test's own call to
 * setNextPurchase hands in the purchase data JSON to answer with once.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PlayBilling {

    /** Gets the purchase data JSON, or null when the user did not pay. */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(String purchaseData);
    }

    private static String nextPurchaseData;

    private PlayBilling() {
    }

    /** For tests only: the next purchase flow answers with this data instead of unpaid. */
    public static void setNextPurchase(String purchaseData) {
        nextPurchaseData = purchaseData;
    }

    public static void launchPurchaseFlow(Activity activity, String sku, String developerPayload,
                                          OnPurchaseFinishedListener listener) {
        final String data = nextPurchaseData;
        nextPurchaseData = null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseFinished(data));
    }
}
