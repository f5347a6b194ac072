// Stand-in for Taobao's festival skin manager (com.taobao.android.festival, not served): no
// festival skin is ever configured here, so an action bar keeps its own look.
package com.taobao.android.festival;

import android.content.Context;
import android.support.v7.taobao.TBActionBar;
import android.view.View;

public class FestivalMgr {

    private static final FestivalMgr INSTANCE = new FestivalMgr();

    public static FestivalMgr getInstance() {
        return INSTANCE;
    }

    /** Gives the bar the festival background; with no skin configured, nothing changes. */
    public boolean setBgUI4CustomActionbar(Context context, View actionBar, TBActionBar.ActionBarStyle style) {
        return false;
    }

    /** Whether a festival of the module is on now; none is configured. */
    public boolean isInValidTimeRange(String module) {
        return false;
    }

    /** The skin's colour of the key, or the default while no skin is on. */
    public int getGlobalColor(String key, int defaultColor) {
        return defaultColor;
    }
}
