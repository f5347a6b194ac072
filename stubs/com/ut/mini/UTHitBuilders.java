/*
 * Stand-in for the UT analytics SDK's hit builders (com.ut.mini.UTHitBuilders): each builds the
 * plain map that UTTracker.send takes.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {
        protected final Map<String, String> mHit = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            mHit.put(key, value);
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                mHit.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            mHit.put("_event_id", "19999");
            mHit.put("_event_name", eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            mHit.put("_page", page);
            return this;
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            mHit.put("_duration", String.valueOf(duration));
            return this;
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            mHit.put("_event_id", "2101");
            mHit.put("_control", controlName);
        }

        public UTControlHitBuilder(String pageName, String controlName) {
            this(controlName);
            mHit.put("_page", pageName);
        }
    }
}
