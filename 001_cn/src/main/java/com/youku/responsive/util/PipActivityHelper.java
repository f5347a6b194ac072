/*
 * Decides whether a window-attribute change after picture-in-picture entry should be dropped. The
 * entry notification records a timestamp and a flag. needAutoPipAdjust then requires that flag,
 * the config switch, a listed activity class and params whose surface-inset rect text appears in
 * the configured match string. ResponsiveActivity compares its own timestamp with the entry time
 * through isTimeDirtyPipStatusDirty.
 */
package com.youku.responsive.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.youku.responsive.page.ResponsiveActivity;

import java.util.HashSet;
import java.util.Set;

public class PipActivityHelper {
    /**
     * Only its length, 17 characters, is used: it sets how much text after the insets marker is
     * compared.
     */
    private static final String RECT_STR = "(34, 34 - 34, 34)";
    private static final String INSETS_STR = "surfaceInsets=Rect";
    /**
     * Canonical class names of the activities the check applies to; any other activity is never
     * adjusted.
     */
    private static Set<String> sActivityMap = new HashSet<>();

    static {
        sActivityMap.add("com.soku.searchsdk.new_arch.activities.NewArchSearchResultActivity");
        sActivityMap.add("com.soku.searchsdk.activity.SearchActivity");
        sActivityMap.add("com.youku.usercenter.activity.UserCenterActivity");
        sActivityMap.add("com.youku.v2.HomePageEntry");
    }

    private static boolean sHasEnterPipMode;
    private static boolean sDebug;
    private static String TAG = "PipActivity";
    /**
     * Stays -1 until the first entry, so no non-negative timestamp counts as dirty before then.
     */
    private static long sLatestEnterPipTime = -1;

    public static boolean needAutoPipAdjust(ResponsiveActivity currentActivity, WindowManager.LayoutParams params) {
        // Nothing in this class clears the flag, so once set it stays set.
        if (!sHasEnterPipMode) {
            return false;
        }
        if (!PipActivityOrangeUtil.isEnablePipRectCheck()) {
            return false;
        }
        String checkActivityName = "";
        if (null != currentActivity) {
            checkActivityName = currentActivity.getClass().getCanonicalName();
        }
        // An empty name, from a null activity, never matches.
        boolean enablePipFix = sActivityMap.contains(checkActivityName);
        if (!enablePipFix) {
            return false;
        }
        boolean matchAutoPipAdjust = hasProblemPipLayoutParams(params);
        if (sDebug) {
            Log.d(TAG, "matchAutoPipAdjust:" + matchAutoPipAdjust + "    params:" + params);
        }
        return matchAutoPipAdjust;
    }

    private static boolean hasProblemPipLayoutParams(WindowManager.LayoutParams params) {
        String paramToString = "";
        if (params != null) {
            paramToString = params.toString();
        }
        String matchString = PipActivityOrangeUtil.getPipInsetRectString();
        if (TextUtils.isEmpty(paramToString) || TextUtils.isEmpty(matchString)) {
            return false;
        }

        // the rect text directly following "surfaceInsets=Rect"
        int rectIndex = paramToString.indexOf(INSETS_STR);
        int substringFromIndex = rectIndex + INSETS_STR.length();
        int substringToIndex = substringFromIndex + RECT_STR.length();
        // Example: params text containing surfaceInsets=Rect(34, 34 - 34, 34) yields that
        // 17-character rect, which the default match string contains, so the result is true. A
        // missing marker or too-short text gives false.
        if (rectIndex >= 0 && paramToString.length() >= substringToIndex) {
            String checkRectString = paramToString.substring(substringFromIndex, substringToIndex);
            if (sDebug) {
                Log.d(TAG, "checkRectString:" + checkRectString + "   matchString:" + matchString);
            }
            return matchString.contains(checkRectString);
        }
        return false;
    }

    public static boolean isTimeDirtyPipStatusDirty(long timeStamp) {
        return timeStamp < sLatestEnterPipTime;
    }

    public static void notifyEnterPictureInPictureMode() {
        sLatestEnterPipTime = System.currentTimeMillis();
        sHasEnterPipMode = true;
    }

}
