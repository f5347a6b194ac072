// Stand-in for the UT analytics SDK's raw event builder (com.ut.mini.internal, not served): one hit
// with its page, event id and three arguments, as UTTracker.send takes it.
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {

    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
            java.util.Map<String, String> properties) {
        mHit.put("_page", page);
        mHit.put("_event_id", String.valueOf(eventId));
        mHit.put("_arg1", arg1);
        mHit.put("_arg2", arg2);
        mHit.put("_arg3", arg3);
        setProperties(properties);
    }
}
