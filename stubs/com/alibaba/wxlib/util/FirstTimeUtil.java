// Stand-in for the IM SDK's first-time check (com.alibaba.wxlib.util, outside code): true the
// first time an action is asked for after installation, kept in preferences.
package com.alibaba.wxlib.util;

import android.content.SharedPreferences;

public class FirstTimeUtil {
    public enum FirstTimeAction {
        HW_EMUI_MONITOR
    }

    public static boolean isFirstTimeAfterInstallation(FirstTimeAction action) {
        SharedPreferences sp = IMPrefsTools.getPreferences(SysUtil.sApp, "first_time");
        if (sp.getBoolean(action.name(), false)) {
            return false;
        }
        sp.edit().putBoolean(action.name(), true).apply();
        return true;
    }
}
