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
}
