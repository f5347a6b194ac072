/*
 * Decides whether the device runs EMUI and records its level string, caching the answer in the
 * static flag for the process and in the "RomPref" preferences across launches. isEMUI checks
 * memory, then preferences, then the ROM build properties, and falls back to launcher and brand
 * checks if any of that throws. isHigherThanEMUI5 only reads emuiLevel, so it gives a useful
 * answer only after isEMUI has run.
 */
package com.alibaba.wxlib.util;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * 检测华为手机的emui版本
 */
public class EMUICheckUtil {
    /**
     * -1 means not yet decided, while 1 and 0 mean EMUI or not; the same encoding is stored under
     * "emuiflag".
     */
    private static int flag = -1;
    /**
     * Stays null until isEMUI fills it from preferences, from the level property, or with "12" on
     * the fallback path.
     */
    public static String emuiLevel;

    private static final String KEY_EMUI_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";
    private static final String KEY_BRAND = "ro.product.brand";

    private static final String KEY_HUAWEI_BRAND = "huawei";
    private static final String KEY_HONOR_BRAND = "honor";

    public static boolean isEMUI() {
        SharedPreferences pref = null;
        RomBuildProperties props = null;
        try {
            // Once decided in this process, later calls skip preferences and properties; the
            // finally block still runs, but props is null.
            if (flag != -1) {
                return flag == 1;
            }

            pref = IMPrefsTools.getPreferences(SysUtil.sApp, "RomPref");
            int isEmui = pref.getInt("emuiflag", -1);
            // A stored answer from an earlier launch wins; a missing stored level defaults to "0",
            // which isHigherThanEMUI5 treats as below 11.
            if (isEmui != -1) {
                flag = isEmui;
                emuiLevel = pref.getString("emuiLevel", "0");
                return isEmui == 1;
            }

            //不存在则遍历属性检测是否是华为手机
            props = RomBuildProperties.getInstance();
            // Read before the flag is computed, so the level is set whether or not the device
            // turns out to be EMUI.
            emuiLevel = props.getProperty(KEY_EMUI_LEVEL);

            //华为/荣耀手机首次启动时上报emui相关的系统属性
            if ((KEY_HONOR_BRAND.equalsIgnoreCase(Build.BRAND) ||  KEY_HUAWEI_BRAND.equalsIgnoreCase(Build.BRAND))
                    && FirstTimeUtil.isFirstTimeAfterInstallation(FirstTimeUtil.FirstTimeAction.HW_EMUI_MONITOR)) {//首次启动
                Iterator<Map.Entry<Object, Object>> iterator = props.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Object, Object> entry = iterator.next();
                    if (KEY_EMUI_LEVEL.equals(entry.getKey()) ||
                            KEY_EMUI_VERSION.equals(entry.getKey()) ||
                            KEY_CONFIG_HW_SYS_VERSION.equals(entry.getKey())) {//只上报emui相关的属性
                        // Each matching property counts as one event named key_value, so a level
                        // property of 11 gives "ro.build.hw_emui_api_level_11".
                        AppMonitorWrapper.counterCommit("System", "EMUI", entry.getKey() + "_" + entry.getValue(), 1.0);
                    }
                }
            }

            //检测是否华为/荣耀手机
            flag = props.getProperty(KEY_EMUI_VERSION, null) != null
                    || props.getProperty(KEY_CONFIG_HW_SYS_VERSION, null) != null
                    || props.getProperty(KEY_EMUI_LEVEL, null) != null
                    ? 1 : 0;
        } catch (Exception e) {
            //rom检测不到或者其他异常，再看一下是否是华为荣耀
            String romLauncher = RomBuildProperties.getRomLauncher();
            // By operator precedence this reads: (launcher non-empty and starting with com.huawei)
            // or honor brand or huawei brand.
            if (!TextUtils.isEmpty(romLauncher) && romLauncher.toLowerCase().startsWith("com.huawei")
                    || KEY_HONOR_BRAND.equalsIgnoreCase(Build.BRAND)
                    || KEY_HUAWEI_BRAND.equalsIgnoreCase(Build.BRAND)) {
                flag = 1;
                // A fixed level is assumed, so isHigherThanEMUI5 returns true on this path.
                emuiLevel = "12";
            } else {
                flag = 0;
                // A negative answer here is cached only in memory, so the next launch probes
                // again.
                return false;
            }
        } finally {
            // Closes the properties on every exit, including the exception path.
            if (props != null) {
                props.close();
            }
        }

        // Persists the result so later launches take the stored-answer branch without reading
        // properties.
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("emuiflag", flag);
        editor.putString("emuiLevel", emuiLevel);
        editor.apply();

        return flag == 1;
    }

    /**
     * Compares the level as a number against 11; the fallback "12" passes.
     */
    public static boolean isHigherThanEMUI5() {
        if (TextUtils.isEmpty(emuiLevel)) {
            return false;
        }
        try {
            // Trimming lets values with surrounding spaces parse; anything non-numeric counts as
            // not higher.
            return Integer.parseInt(emuiLevel.trim()) >= 11;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
