/*
 * Stores pushed responsive settings in two SharedPreferences files and serves them through typed
 * getters. updateResponsiveOrangeConfigs writes every known key on each call, using a default for
 * keys missing from the map, and puts the two device white lists in a separate file from the rest.
 * Most getters read their value once, cache it in a static field where -1 or an empty value means
 * not yet loaded, and keep it for the process's life, so an update made after the first read only
 * reaches them in a new process; hitPad and hitFold instead read their white lists on every call.
 * Every integer getter returns true when the stored value is 0, which is also its default.
 */
package com.youku.responsive.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YKResponsiveOrange {
    /**
     * -1 means not loaded. A stored value of -1 is therefore never cached and is read again on
     * each call.
     */
    private static int sResponsiveSwitch = -1;
    private static int sResponsiveHomeAdFilter = -1;
    private static int sUseWindowViewSize = -1;
    private static int sOpenIntelligenceUi = -1;
    private static int sDonotUseWindowViewSize = -1;
    private static int sUseCarCcode = -1;
    private static double sPhoneScreenMaxInches = -1;
    private static double sUsePadOpt = -1;

    private static String sResponsiveSpanList;
    private static String sResponsiveDoubleFeedImgRatio;

    /**
     * pad折叠屏：白名单列表名称
     */
    private static final String PAD_FOLD_CONFIG = "pad_fold_config";
    private static final String PAD_WHITE_LIST_KEY = "pad_white_list";
    private static final String FOLD_WHITE_LIST_KEY = "fold_white_list";
    private static final String RESPONSIVE_CONFIGS = "responsive_configs";
    private static final String RESPONSIVE_SWITCH_KEY = "responsive_switch";
    private static final String RESPONSIVE_HOME_AD_FILTER_KEY = "responsive_home_ad_filter";
    private static final String RESPONSIVE_SPAN_LIST_KEY = "responsive_span_list";
    private static final String RESPONSIVE_DOUBLE_FEED_IMG_RATIO = "responsive_double_feed_img_ratio";
    private static final String USE_WINDOW_SIZE_KEY = "use_window_screen_size";
    private static final String IS_OPEN_INTELLIGENCE_SUPPORT_KEY = "responsive_intelligence_ui_support";
    private static final String DONOT_USE_WINDOW_SIZE_KEY = "donot_use_window_screen_size";
    private static final String DONOT_USE_CAR_CCODE = "donot_use_car_ccode";
    private static final String PHONE_SCREEN_MAX_INCHES = "phone_screen_max_inches";
    private static final String DONOT_USE_PAD_OPT = "donot_use_pad_opt";


    /**
     * A null or empty map returns without writing anything. Otherwise every key is written even if
     * it is missing from the map, so a missing int key is reset to 0 and a missing string key to
     * null, and each write is committed synchronously.
     */
    public static void updateResponsiveOrangeConfigs(Map<String, String> configs) {
        if(configs == null || configs.size() == 0) return;
        saveResponsiveConfigs(configs,RESPONSIVE_SWITCH_KEY, 0);
        savePadFoldConfigs(configs, PAD_WHITE_LIST_KEY, null);
        savePadFoldConfigs(configs, FOLD_WHITE_LIST_KEY, null);
        saveResponsiveConfigs(configs, RESPONSIVE_SPAN_LIST_KEY, null);
        saveResponsiveConfigs(configs, RESPONSIVE_HOME_AD_FILTER_KEY, 0);
        saveResponsiveConfigs(configs, RESPONSIVE_DOUBLE_FEED_IMG_RATIO, null);
        saveResponsiveConfigs(configs, USE_WINDOW_SIZE_KEY, 0);
        saveResponsiveConfigs(configs, IS_OPEN_INTELLIGENCE_SUPPORT_KEY, 0);
        saveResponsiveConfigs(configs, DONOT_USE_WINDOW_SIZE_KEY, 0);
        saveResponsiveConfigs(configs, DONOT_USE_CAR_CCODE, 0);
        saveResponsiveConfigs(configs, PHONE_SCREEN_MAX_INCHES, null);
        saveResponsiveConfigs(configs, DONOT_USE_PAD_OPT, 0);
    }

    /**
     * Returns defaultValue when the preferences cannot be opened, or when the key holds a non-int
     * value, because getInt then throws ClassCastException and the exception is swallowed.
     */
    private static int getResponsiveConfigs(String key, int defaultValue) {
        try {
            SharedPreferences prefs = AppInfoProviderProxy.getApplication().getSharedPreferences(RESPONSIVE_CONFIGS, Context.MODE_PRIVATE);
            return prefs.getInt(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    private static String getResponsiveConfigs(String key, String defaultValue) {
        try {
            SharedPreferences prefs = AppInfoProviderProxy.getApplication().getSharedPreferences(RESPONSIVE_CONFIGS, Context.MODE_PRIVATE);
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Writes to the white-list file, not to responsive_configs. A missing key stores null, which
     * SharedPreferences treats as removing the entry, so getPadFoldConfigs then returns its
     * default.
     */
    private static void savePadFoldConfigs(Map<String, String> configs, String key, String defaultValue) {
        try {
            String v = defaultValue;
            if(configs != null && configs.containsKey(key)) {
                v = configs.get(key);
            }
            SharedPreferences prefs = AppInfoProviderProxy.getApplication().getSharedPreferences(PAD_FOLD_CONFIG, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, v);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map's text goes through parseInt, so an empty or non-numeric value such as "abc" is
     * stored as defaultValue, which every call shown here passes as 0.
     */
    private static void saveResponsiveConfigs(Map<String, String> configs, String key, int defaultValue) {
        if(configs != null && configs.containsKey(key)) {
            saveResponsiveConfigs(key, parseInt(configs.get(key), defaultValue));
        } else {
            saveResponsiveConfigs(key, defaultValue);
        }
    }

    /**
     * Stores the map's text as given, with no format check. getResponsiveSpanList and
     * getPhoneScreenMaxInches parse it only when they read it.
     */
    private static void saveResponsiveConfigs(Map<String, String> configs, String key, String defaultValue) {
        if(configs != null && configs.containsKey(key)) {
            saveResponsiveConfigs(key, configs.get(key));
        } else {
            saveResponsiveConfigs(key, defaultValue);
        }
    }

    private static void saveResponsiveConfigs(String key, int v) {
        try {
            SharedPreferences prefs = AppInfoProviderProxy.getApplication().getSharedPreferences(RESPONSIVE_CONFIGS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, v);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveResponsiveConfigs(String key, String v) {
        try {
            SharedPreferences prefs = AppInfoProviderProxy.getApplication().getSharedPreferences(RESPONSIVE_CONFIGS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, v);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a map with responsive_switch "1" stores 1, so a fresh process returns false here,
     * while "x" or a missing key stores 0 and returns true.
     */
    public static boolean isOpenResponsiveSwitch() {
        if(sResponsiveSwitch == -1) {
            sResponsiveSwitch = YKResponsiveOrange.getResponsiveConfigs(RESPONSIVE_SWITCH_KEY, 0);
        }
        return sResponsiveSwitch == 0;
    }

    public static boolean isResponsiveHomeAdFilter() {
        if(sResponsiveHomeAdFilter == -1) {
            sResponsiveHomeAdFilter = YKResponsiveOrange.getResponsiveConfigs(RESPONSIVE_HOME_AD_FILTER_KEY, 0);
        }
        return sResponsiveHomeAdFilter == 0;
    }

    /**
     * Only the raw text is cached; the list is parsed again and a new list returned on every call.
     * The text "-1", the default when nothing is stored, gives null, while text whose entries are
     * all rejected gives an empty list.
     */
    public static List<Integer[]> getResponsiveSpanList() {
        if(TextUtils.isEmpty(sResponsiveSpanList)) {
            sResponsiveSpanList = YKResponsiveOrange.getResponsiveConfigs(RESPONSIVE_SPAN_LIST_KEY, "-1");
        }
        if(sResponsiveSpanList.equalsIgnoreCase("-1")) {
            return null;
        }
        String[] spanInfos = sResponsiveSpanList.split(";");
        if(spanInfos == null) return null;
        int size = spanInfos.length;
        List<Integer[]> spanList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String spanInfo = spanInfos[i];
            if(TextUtils.isEmpty(spanInfo)) continue;
            // The format is "min,max,size" entries separated by ";". For example, "2,4,1;4,6,2"
            // gives [2,4,1] and [4,6,2]. An entry with a field that is not an integer is
            // skipped.
            String[] infos = spanInfo.split(",");
            if(infos.length != 3) continue;
            Integer[] span = new Integer[3];
            int minSpanCount;
            int maxSpanCount;
            int spanSize;
            try {
                minSpanCount = Integer.valueOf(infos[0]);
                maxSpanCount = Integer.valueOf(infos[1]);
                spanSize = Integer.valueOf(infos[2]);
            } catch (NumberFormatException e) {
                continue;
            }
            // Drops entries whose spanSize is 0 or less and ranges where max does not exceed min,
            // so "4,4,1" and "2,4,0" are dropped while "2,4,1" is kept.
            if(spanSize <= 0) continue;
            if(maxSpanCount <= minSpanCount) continue;
            span[0] = minSpanCount;
            span[1] = maxSpanCount;
            span[2] = spanSize;
            spanList.add(span);
        }
        return spanList;
    }

    /**
     * Not cached: the white list is read from preferences on each call, so an update is seen at
     * once.
     */
    public static boolean hitPad() {
        String whiteListValue = YKResponsiveOrange.getPadFoldConfigs(PAD_WHITE_LIST_KEY, null);
        boolean hitPad = YKResponsiveOrange.hitConfig(whiteListValue);
        if(hitPad) return true;
        return false;
    }

    public static boolean hitFold() {
        String whiteListValue = getPadFoldConfigs(FOLD_WHITE_LIST_KEY, null);
        boolean hitFold = hitConfig(whiteListValue);
        if(hitFold) return true;
        return false;
    }

    /**
     * Compares Build.MODEL with each comma-separated entry, ignoring case but without trimming, so
     * in the list "X1, Y2" the entry " Y2" keeps its space and does not match a model "Y2". An
     * unset or empty list gives false.
     */
    private static boolean hitConfig(String configValue) {
        try {
            String[] whitePadDevices = parsePadFoldList(configValue);
            String currentDevice = Build.MODEL;
            if (!TextUtils.isEmpty(currentDevice) && whitePadDevices != null) {
                for (String device : whitePadDevices) {
                    if (!TextUtils.isEmpty(currentDevice) && !TextUtils.isEmpty(device) && currentDevice.equalsIgnoreCase(device)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String[] parsePadFoldList(String padList) {
        if(TextUtils.isEmpty(padList)) {
            return null;
        }
        try {
            return padList.split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getPadFoldConfigs(String key, String defaultValue) {
        try {
            SharedPreferences prefs = AppInfoProviderProxy.getApplication().getSharedPreferences(PAD_FOLD_CONFIG, Context.MODE_PRIVATE);
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Returned as text without parsing; when nothing is stored the value is "16:9".
     */
    public static String getResponsiveDoubleFeedImgRatio() {
        if(TextUtils.isEmpty(sResponsiveDoubleFeedImgRatio)) {
            sResponsiveDoubleFeedImgRatio = getResponsiveConfigs(RESPONSIVE_DOUBLE_FEED_IMG_RATIO, "16:9");
        }
        return sResponsiveDoubleFeedImgRatio;
    }

    public static boolean useWindowScreenSize() {
        if(sUseWindowViewSize == -1) {
            sUseWindowViewSize = getResponsiveConfigs(USE_WINDOW_SIZE_KEY, 0);
        }
        return sUseWindowViewSize == 0;
    }

    public static boolean isOpenIntelligenceUi() {
        if(sOpenIntelligenceUi == -1) {
            sOpenIntelligenceUi = getResponsiveConfigs(IS_OPEN_INTELLIGENCE_SUPPORT_KEY, 0);
        }
        return sOpenIntelligenceUi == 0;
    }

    public static boolean donotUseWindowScreenSize() {
        if(sDonotUseWindowViewSize == -1) {
            sDonotUseWindowViewSize = getResponsiveConfigs(DONOT_USE_WINDOW_SIZE_KEY, 0);
        }
        return sDonotUseWindowViewSize == 0;
    }

    /**
     * Reads the donot_use_car_ccode key but, like the other switches, returns true when that value
     * is 0.
     */
    public static boolean isUseCarCcode() {
        if(sUseCarCcode == -1) {
            sUseCarCcode = getResponsiveConfigs(DONOT_USE_CAR_CCODE, 0);
        }
        return sUseCarCcode == 0;
    }

    /**
     * Parsed once with Double.valueOf, and the default "8.0" gives 8.0. A stored value that is not
     * a number makes Double.valueOf throw NumberFormatException, which is not caught here.
     */
    public static double getPhoneScreenMaxInches() {
        if(sPhoneScreenMaxInches == -1) {
            sPhoneScreenMaxInches = Double.valueOf(getResponsiveConfigs(PHONE_SCREEN_MAX_INCHES, "8.0"));
        }
        return sPhoneScreenMaxInches;
    }

    public static boolean isUsePadOpt() {
        if(sUsePadOpt == -1) {
            sUsePadOpt = getResponsiveConfigs(DONOT_USE_PAD_OPT, 0);
        }
        return sUsePadOpt == 0;
    }

    /**
     * Catches Throwable, so any parse failure, including an overflowing value such as
     * "9999999999", returns defValue.
     */
    private static int parseInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
