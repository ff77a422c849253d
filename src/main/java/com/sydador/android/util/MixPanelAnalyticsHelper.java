package com.sydador.android.util;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

/**
 * One analytics client for the app, set up by initialize at application start.
 */
public class MixPanelAnalyticsHelper {

    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    private static MixpanelAPI mixpanel;

    public static void initialize(Context context) {
        mixpanel = MixpanelAPI.getInstance(context, MIXPANEL_TOKEN);
    }

    /**
     * Null until initialize has run.
     */
    public static MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    /**
     * Events tracked before initialize are dropped.
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        if (mixpanel != null) {
            mixpanel.track(eventName, properties);
        }
    }
}
