/*
 * Reports dexpatch stage events to the AppMonitor "dexpatch"/"efficiency" point and keeps
 * per-stage bookkeeping in a private "dexpatch" SharedPreferences file. stat is the single
 * reporting path: it drops repeats through checkUnique, records install and arrival/reboot
 * timestamps, then commits dimensions and measures, while easyStat fans one stage out over hot and
 * cold item lists. The static initializer takes its context from DexPatchManager, so the class
 * must not load before DexPatchManager.init has stored it. cleanSP wipes all of this state,
 * including the retry counters DexPatchManager keeps in the same file.
 */
package com.taobao.update.dexpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.atlas.util.log.impl.AtlasMonitor;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.atlas.update.model.UpdateInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * dexpatch,efficiency 打点：success|patch_type(hot|cold)|toVersion|bundleName|stage("reboot",...)|elapsed_time
 */
public class DexPatchMonitor {

    public static final String ARG_DOWNLOAD = "download";
    public static final String ARG_TRY_PATCH = "try_patch";
    public static final String ARG_ARRIVE = "arrive";
    public static final String ARG_INSTALL = "install";
    public static final String ARG_ACTIVE = "active";
    public static final String ARG_REBOOT = "reboot";
    public static final String ARG_REVUPDATE = "revupdate";
    public static final String ARG_RESET_BEGIN = "reset_begin";
    public static final String ARG_RESET_END = "reset_end";
    public static final String ARG_MERGE = "merge";


    static {
        // The dimension and measure names registered here must match the keys that stat sets
        // before it commits.
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("toVersion");
        dimensionSet.addDimension("bundleName");
        dimensionSet.addDimension("stage");
        dimensionSet.addDimension("success");
        dimensionSet.addDimension("patch_type");
        dimensionSet.addDimension("error_code");
        dimensionSet.addDimension("error_msg");
        dimensionSet.addDimension("disk_size");


        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("elapsed_time");
        measureSet.addMeasure("reboot_time");//  close process to launch
        AppMonitor.register("dexpatch", "efficiency", measureSet, dimensionSet);
    }

    public static Context context;
    public static SharedPreferences preferences;

    static {
        // If the manager's context is still null here, getSharedPreferences throws and class
        // initialization fails.
        context = DexPatchManager.getInstance().getContext();
        preferences = context.getSharedPreferences("dexpatch", Context.MODE_PRIVATE);
    }

    /**
     * Reports one stage for one bundle and patch version; elapsed_time and disk_size are always 0,
     * and errorCode is passed through as text.
     */
    public static void stat(boolean isHot, boolean success, String arg, String bundleName, int errorCode, long patchVersion) {

        // An identical point that was already reported (same hot flag, bundle, stage, version and
        // success) returns before any timestamp is written.
        if (checkUnique(isHot, patchVersion, bundleName, arg, success)) {
            return;
        }

        final DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue("toVersion", String.valueOf(patchVersion));
        dimensions.setValue("bundleName", bundleName);
        dimensions.setValue("stage", arg);
        dimensions.setValue("success", success ? "true" : "false");
        dimensions.setValue("patch_type", isHot ? "hot" : "cold");
        dimensions.setValue("error_code", String.valueOf(errorCode));
        dimensions.setValue("disk_size", "0");


        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("elapsed_time", 0);
        measureValueSet.setValue("reboot_time", 0);

        // Cold install stores its time per patch version; a later cold reboot point reads it.
        // Example: install at 1,000 ms and reboot at 61,000 ms give reboot_time 60,000.
        if (!isHot && preferences != null) { //计算冷补丁耗时
            if (ARG_INSTALL.equals(arg)) { // 标记一下安装的时间
                preferences.edit().putLong("install_time_" + patchVersion, System.currentTimeMillis()).apply();
            } else if (ARG_REBOOT.equals(arg)) { // 若是这次启动获取出来的
                long installTime = preferences.getLong("install_time_" + patchVersion, -1);
                if (installTime > 0) {
                    measureValueSet.setValue("reboot_time", System.currentTimeMillis() - installTime);
                }
            }
        }

        // Arrive and reboot stages also feed the per-version timeline that
        // getRecordDexpatchTimeInfo returns.
        if (ARG_ARRIVE.equalsIgnoreCase(arg) || ARG_REBOOT.equalsIgnoreCase(arg)) {//进入dexpatch流程
            recordPatchTime(patchVersion, arg);
        }

        AppMonitor.Stat.commit("dexpatch", "efficiency", dimensions, measureValueSet);
    }

    // 使用SP记录到达和重启动的时间
    private static void recordPatchTime(long patchVersion, String arg) {
        // Arrive writes "version-arriveMillis-"; reboot appends its time only when the arrive
        // entry exists. Example: "12-1000-" becomes "12-1000-5000".
        if (preferences != null) {
            String key = "time_" + patchVersion;
            if (ARG_ARRIVE.equalsIgnoreCase(arg)) {
                preferences.edit().putString(key, patchVersion + "-" + System.currentTimeMillis() + "-").apply();
            } else if (ARG_REBOOT.equalsIgnoreCase(arg)) {
                String tail = preferences.getString(key, "");
                if (!TextUtils.isEmpty(tail)) {
                    preferences.edit().putString(key, tail + System.currentTimeMillis()).apply();
                }
            }
        }
    }

    /**
     * Joins every "time_" entry's value with ";" after it; returns an empty string when there are
     * none or on any error.
     */
    public static String getRecordDexpatchTimeInfo() {
        String result = "";
        if (preferences != null) {
            try {
                Map<String, ?> all = preferences.getAll();
                if (all != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        if (entry.getKey() != null && entry.getKey().startsWith("time_")) {
                            Object value = entry.getValue();
                            if (value != null) {
                                stringBuilder.append(value.toString()).append(";");
                            }
                        }
                    }
                    result = stringBuilder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 只用于 冷热补丁 统计
    public static void easyStat(String verifyResult, boolean isSuccess, List<UpdateInfo.Item> hotPatchList, List<UpdateInfo.Item> coldPatchList) {
        // Each item becomes a separate stat with the same stage and success flag, hot items first
        // and then cold.
        if (hotPatchList != null) {
            for (UpdateInfo.Item item : hotPatchList) {
                stat(true, isSuccess, verifyResult, item.name, 0, item.dexpatchVersion);
            }
        }

        if (coldPatchList != null) {
            for (UpdateInfo.Item item : coldPatchList) {
                stat(false, isSuccess, verifyResult, item.name, 0, item.dexpatchVersion);
            }
        }
    }


    private static boolean checkUnique(boolean isHot, long patchVersion, String bundleName, String arg, boolean success) {
        // 同一个点只上报一次
        String key = isHot
                + "_" + bundleName
                + "_" + arg
                + "_" + patchVersion
                + "_" + success;
        // Marks the key on first sight and returns false, so the caller reports once; every later
        // call with the same key returns true until cleanSP runs.
        boolean old = preferences.getBoolean(key, false);
        if (!old) {
            preferences.edit().putBoolean(key, true).apply();
        }
        return old;
    }

    /**
     * Clears every entry in the file: dedupe flags, timestamps and DexPatchManager's md5 and try
     * count.
     */
    public static void cleanSP() {
        preferences.edit().clear().apply();
    }

    /**
     * Sends a named error report carrying the bundle, version and message; the exception is
     * created only to satisfy the report call.
     */
    static void reportDetail(String name, String bundleName, long patchVersion, String message) {
        Map<String, Object> args = new HashMap<>(3);
        args.put("bundleName", bundleName);
        args.put("patchVersion", String.valueOf(patchVersion));
        args.put("errMsg", message);
        AtlasMonitor.getInstance().report(name, args, new Exception("reportDetail"));
    }
}
