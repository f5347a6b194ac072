/*
 * Wraps AppMonitor calls behind a static availability flag, so callers can report alarms, counters
 * and stats without checking whether the AppMonitor library is present. A static initializer
 * probes for the class once, when this adapter loads. Each method then forwards its arguments
 * unchanged to the matching AppMonitor call only when that probe succeeded. When the probe failed,
 * every method does nothing.
 */
package cn.ixtanix.usertrack;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * APM适配类，主要避免入口类加载时找不到类时报错
 *
 */
public class AdapterForAppMonitor {

    /**
     * Written only by the static initializer; while false, every wrapper below returns without
     * calling AppMonitor.
     */
    private static boolean mAppMonitorValid = false;

    static{
        try {
            // Class.forName loads and initialises the named class; a ClassNotFoundException leaves
            // the flag false instead of failing the load of this adapter.
            Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
            mAppMonitorValid = true;
        } catch (ClassNotFoundException e) {
            mAppMonitorValid = false;
        }
    }


    /**
     * Forwards the three strings to the three-argument AppMonitor.Alarm.a.
     */
    public static void commitSuccess(String module, String monitorPoint,
                                      String arg) {
        if (mAppMonitorValid) {
            AppMonitor.Alarm.a(module, monitorPoint, arg);
        }
    }

    /**
     * Overload that forwards two extra strings to the four-argument AppMonitor.Alarm.a.
     */
    public static void commitFail(String module, String monitorPoint,
                                      String arg1, String arg2) {
        if (mAppMonitorValid) {
            AppMonitor.Alarm.a(module, monitorPoint, arg1, arg2);    
        }
    }

    /**
     * Overload that forwards three extra strings to the five-argument AppMonitor.Alarm.a.
     */
    public static void commitFail(String module, String monitorPoint,
                                      String arg1, String arg2,
                                      String arg3) {
        if (mAppMonitorValid) {
            AppMonitor.Alarm.a(module, monitorPoint, arg1, arg2, arg3);
        }
    }

    /**
     * The double value is passed through as given to AppMonitor.Counter.a.
     */
    public static void commitCount(String module, String monitorPoint,
                                      String arg,
                                      double value) {
        if (mAppMonitorValid) {
            AppMonitor.Counter.a(module, monitorPoint, arg,
                    value);    
        }
    }

    /**
     * isCommitDetail is passed as the last register argument; the four-argument overload below
     * leaves it out.
     */
    public static void register(String module, String monitorPoint,
                                    MeasureSet measureSet,
                                    DimensionSet dimensionSet,
                                    boolean isCommitDetail) {
        if (mAppMonitorValid) {
            AppMonitor.register(module, monitorPoint, measureSet,
                    dimensionSet, isCommitDetail);
        }
    }

    public static void register(String module, String monitorPoint,
                                    MeasureSet measureSet,
                                    DimensionSet dimensionSet) {
        if (mAppMonitorValid) {
            AppMonitor.register(module, monitorPoint, measureSet, dimensionSet);
        }
    }

    /**
     * Dimension and measure values go to AppMonitor.Stat.a in that order.
     */
    public static void commitStat(String module, String monitorPoint,
                                      DimensionValueSet dimensionValueSet,
                                      MeasureValueSet measureValueSet) {
        if (mAppMonitorValid) {
            AppMonitor.Stat.a(module, monitorPoint, dimensionValueSet,
                    measureValueSet);
        }
    }
}
