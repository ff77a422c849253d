package com.sydador.android.util;

import com.tocaboca.sydador.R;

import java.util.HashMap;

public class Constants {

    // Promo card images
    public static final int[] promoCardDrawables = {
            R.drawable.promo_cards_01,
            R.drawable.promo_cards_02,
            R.drawable.promo_cards_03,
            R.drawable.promo_cards_04
    };
    /**
     * A plain static HashMap, so all access to it has to stay on a single thread.
     */
    public static final HashMap<Integer, Integer> drawableCache = new HashMap<>();

    /**
     * Base URL of the app's REST server: the system property sydador.api.url when set (runs and
     * tests point it at the stand-in server on this machine), else the URL the caller gives.
     */
    public static String apiBaseUrl(String defaultUrl) {
        return System.getProperty("sydador.api.url", defaultUrl);
    }
}
