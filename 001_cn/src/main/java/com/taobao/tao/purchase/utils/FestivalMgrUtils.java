package com.taobao.tao.purchase.utils;

import android.content.Context;
import android.graphics.Color;

import com.taobao.android.festival.FestivalMgr;

/**
 * The festival skin as the order page's action bar uses it: whether one is on, and its text colour.
 */
public class FestivalMgrUtils {

    public static boolean isInValidTimeRange() {
        return FestivalMgr.getInstance().isInValidTimeRange("global");
    }

    public static int getActionBarTextColor(Context context) {
        return FestivalMgr.getInstance().getGlobalColor("actionbarTextColor", Color.BLACK);
    }
}
