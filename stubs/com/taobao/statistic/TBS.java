/*
 * Stand-in for the old statistics SDK (com.taobao.statistic.TBS): a control click becomes a UT
 * control hit on the stand-in tracker.
 */
package com.taobao.statistic;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class TBS {
    public static class Adv {
        public static void ctrlClickedOnPage(String page, CT type, String control) {
            UTAnalytics.getInstance().getDefaultTracker().send(
                    new UTHitBuilders.UTControlHitBuilder(page, control).build());
        }
    }
}
