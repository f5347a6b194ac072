/*
 * Wraps three AppMonitor calls so they do nothing when that library is not on the classpath. The
 * check runs once when the class loads, and its result gates every call.
 */
package cn.ixtanix.common.user;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class AdapterForAppMonitor {

    /**
     * Written only by the static initializer, so its value is fixed once class loading finishes.
     */
    private static boolean mAppMonitorValid;

    static {
        try {
            // Class.forName throws ClassNotFoundException when the class is absent. Catching that
            // exception is what lets the wrappers run without the library.
            Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
            mAppMonitorValid = true;
        } catch (ClassNotFoundException e) {
            mAppMonitorValid = false;
        }
    }

    public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        if (mAppMonitorValid) {
            AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg);
        }
    }

    public static void register(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet) {
        if (mAppMonitorValid) {
            AppMonitor.register(module, monitorPoint, measureSet, dimensionSet);
        }
    }

    public static void commitStat(String module, String monitorPoint, DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet) {
        if (mAppMonitorValid) {
            AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, measureValueSet);
        }
    }
}
