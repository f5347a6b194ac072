// Stand-in for the IM SDK's UT analytics wrapper (com.alibaba.wxlib.util.ut, outside code): a
// control click goes to the UT stand-in's tracker.
package com.alibaba.wxlib.util.ut;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class UTWrapper {
    public static void controlClick(String page, String control) {
        UTAnalytics.getInstance().getDefaultTracker().send(new UTHitBuilders.UTControlHitBuilder(page, control).build());
    }
}
