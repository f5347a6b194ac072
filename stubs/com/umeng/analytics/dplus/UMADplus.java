/*
 * Stand-in for the Umeng D+ SDK (com.umeng.analytics.dplus.UMADplus): tracked events and super
 * properties are kept in memory, nothing is sent. a(context, name, Map) tracks an event,
 * a(context, name, value) registers a super property, b(context) clears them.
 */
package com.umeng.analytics.dplus;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMADplus {

    private static final Map<String, Object> SUPER_PROPERTIES = new HashMap<>();
    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized void a(Context context, String eventName, Map<String, ?> properties) {
        EVENTS.add(eventName + " " + properties);
    }

    public static synchronized void a(Context context, String propertyName, Object value) {
        SUPER_PROPERTIES.put(propertyName, value);
    }

    public static synchronized void b(Context context) {
        SUPER_PROPERTIES.clear();
    }

    /** What was recorded (stand-in only). */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
