package com.taobao.android.trade.event;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Event center cluster, use for multiple instances management
 *
 * @see EventCenter
 *
 */
public class EventCenterCluster {

    /**
     * One EventCenter per namespace, kept process-wide until destroy removes it.
     */
    private static ConcurrentHashMap<String, EventCenter> instances = new ConcurrentHashMap<String, EventCenter>();

    /**
     * Get a EventCenter instance with specified namespace
     *
     * @param namespace namespace for the instance
     * @return EventCenter
     */
    public static EventCenter getInstance(String namespace) {
        return getInstance(namespace, EventCenter.DEFAULT_BUILDER);
    }

    /**
     * Get a EventCenter instance with specified config and namespace
     * <p>
     * The config of an existing instance is immutable
     *
     * @param namespace     namespace for the instance
     * @param eventCenterBuilder config for the eventCenter
     * @return EventCenter
     */
    public static EventCenter getInstance(String namespace, EventCenterBuilder eventCenterBuilder) {
        EventCenter eventCenter = null;
        // A null or empty namespace yields null, not an instance.
        if (TextUtils.isEmpty(namespace)) {
            eventCenter = null;
        } else {
            eventCenter = instances.get(namespace);
            if (eventCenter == null) {
                eventCenter = new EventCenter(eventCenterBuilder);
                EventCenter existing = instances.putIfAbsent(namespace, eventCenter);
                if (existing != null) {
                    eventCenter.destroy();
                    eventCenter = existing;
                }
            }
        }
        return eventCenter;
    }

    /**
     * Get a EventCenter instance with specified config
     * <p>
     * The config of an existing instance is immutable
     *
     * @param inst used as namespace for the instance
     * @return EventCenter
     */
    public static EventCenter getInstance(Object inst) {
        EventCenter eventCenter = null;
        if (inst == null) {
            eventCenter = null;
        } else {
            // The key is the simple class name plus hashCode, for example "Foo" and 42 give
            // "Foo42". Objects with the same simple name and equal hash codes share one instance.
            String classSimpleName = inst.getClass().getSimpleName();
            eventCenter = getInstance(classSimpleName + inst.hashCode());
        }
        return eventCenter;
    }


    /**
     * Destroy the eventCenter instance with specified namespace
     *
     * @param namespace namespace for the instance
     */
    public static void destroy(String namespace) {
        // The key is removed and then its subscriptions are cleared. destroy(Object) reaches the
        // instance only while the object's hashCode is unchanged since getInstance.
        if (!TextUtils.isEmpty(namespace) && instances.containsKey(namespace)) {
            EventCenter eventCenter = instances.remove(namespace);
            if (eventCenter != null) {
                eventCenter.destroy();
            }
        }
    }

    /**
     * Destroy the eventCenter instance with specified namespace
     *
     * @param inst used as namespace for the instance
     */
    public static void destroy(Object inst) {
        if (inst != null) {
            String classSimpleName = inst.getClass().getSimpleName();
            destroy(classSimpleName + inst.hashCode());
        }
    }

}
