/*
 * Sends each analytics event to two places: the Mixpanel client, and the app's own REST endpoint
 * through postInternal. initialize must run first, because it sets both the client and the context
 * that postInternal uses to reach the application component. Both are static and shared by every
 * caller, and a second initialize replaces them.
 */
package com.sydador.android.util;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.sydador.android.data.entity.InternalAnalyticsEntity;
import com.sydador.android.presentation.AndroidApplication;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * One analytics client for the app, set up by initialize at application start.
 */
public class MixPanelAnalyticsHelper {

    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    private static final String TAG = "MixPanelAnalyticsHelper";

    private static MixpanelAPI mixpanel;
    private static Context appContext;

    public static void initialize(Context context) {
        mixpanel = MixpanelAPI.getInstance(context, MIXPANEL_TOKEN);
        // Kept for postInternal, which casts its application context to AndroidApplication; a
        // context whose application is another class would fail that cast.
        appContext = context;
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
            // The client gets the event first. The internal post is only started, not awaited, so
            // its outcome never changes this call.
            mixpanel.track(eventName, properties);
            postInternal(eventName, properties);
        }
    }

    /**
     * Each event also goes to the app's own collector (RestApi.postAnalytics), off the main
     * thread. The RestApi is taken from the application graph when the event is posted; a failed
     * post is only logged.
     */
    private static void postInternal(String eventName, JSONObject properties) {
        ((AndroidApplication) appContext.getApplicationContext()).getApplicationComponent().getRestApi()
                .postAnalytics(new InternalAnalyticsEntity(eventName, properties))
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(),
                        error -> Log.warning(TAG, "Event " + eventName + " not posted: " + error));
    }
}
