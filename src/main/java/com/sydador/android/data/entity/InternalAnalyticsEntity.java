/*
 * Pairs an event name with a JSONObject of event properties. Both are set once through the
 * constructor and carry the serialized names event_name and event_property_object.
 */
package com.sydador.android.data.entity;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class InternalAnalyticsEntity {

    @SerializedName(value = "event_name")
    private String eventName;


    @SerializedName(value = "event_property_object")
    private JSONObject eventPropertyObject;

    /**
     * Stores both arguments exactly as given, with no null checks, so either field may be null.
     */
    public InternalAnalyticsEntity(String eventName, JSONObject eventPropertyObject) {
        this.eventName = eventName;
        this.eventPropertyObject = eventPropertyObject;
    }
}
