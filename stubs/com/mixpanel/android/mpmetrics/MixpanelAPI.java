/*
 * Stand-in for the analytics SDK's client (not served by any registry): only the members the app
 * calls. It keeps each tracked event in memory until a flush, which writes the pending events to
 * the log and empties the queue; nothing is sent anywhere.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {

    private static final String LOG_TAG = "MixpanelAPI";

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final String token;
    private final List<JSONObject> pendingEvents = new ArrayList<>();

    private MixpanelAPI(String token) {
        this.token = token;
    }

    /**
     * One client per token for the whole process.
     */
    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        // The context is never read, so a null context or a null token still yields a client,
        // unlike Mixpanel, which returns null for either.
        MixpanelAPI instance = instances.get(token);
        if (instance == null) {
            instance = new MixpanelAPI(token);
            instances.put(token, instance);
        }
        return instance;
    }

    /**
     * Queues the event with a copy of its properties and the time it was tracked.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            JSONObject props = properties == null
                    ? new JSONObject() : new JSONObject(properties.toString());
            props.put("time", System.currentTimeMillis());
            props.put("token", token);
            event.put("properties", props);
            pendingEvents.add(event);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Cannot track " + eventName, e);
        }
    }

    /**
     * Hands every pending event to the log and empties the queue.
     */
    public synchronized void flush() {
        for (JSONObject event : pendingEvents) {
            Log.i(LOG_TAG, "flush " + event.toString());
        }
        pendingEvents.clear();
    }
}
