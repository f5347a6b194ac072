/*
 * Stand-in for the app-monitor SDK (com.alibaba.mtl.appmonitor.AppMonitor): registrations, stats,
 * alarms and counters are kept in memory, not uploaded. The single-letter methods are the SDK's own
 * short names that the code calls.
 */
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.List;

public class AppMonitor {

    /** Each record is "kind module point detail" (stand-in only). */
    private static final List<String> RECORDS = new ArrayList<>();

    static synchronized void record(String kind, String module, String point, Object detail) {
        RECORDS.add(kind + " " + module + " " + point + " " + detail);
    }

    public static synchronized List<String> getRecords() {
        return new ArrayList<>(RECORDS);
    }

    public static void register(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet) {
        record("register", module, monitorPoint, dimensionSet);
    }

    public static void register(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet,
            boolean isCommitDetail) {
        register(module, monitorPoint, measureSet, dimensionSet);
    }

    public static class Stat {
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            record("stat", module, monitorPoint, String.valueOf(dimensions) + String.valueOf(measures));
        }

        public static void a(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            commit(module, monitorPoint, dimensions, measures);
        }
    }

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint) {
            record("alarm-success", module, monitorPoint, "");
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            record("alarm-fail", module, monitorPoint, errorCode + ":" + errorMsg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            record("alarm-fail", module, monitorPoint, arg + " " + errorCode + ":" + errorMsg);
        }

        public static void a(String module, String monitorPoint) {
            commitSuccess(module, monitorPoint);
        }

        public static void a(String module, String monitorPoint, String arg) {
            record("alarm-success", module, monitorPoint, arg);
        }

        public static void a(String module, String monitorPoint, String errorCode, String errorMsg) {
            commitFail(module, monitorPoint, errorCode, errorMsg);
        }

        public static void a(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            commitFail(module, monitorPoint, arg, errorCode, errorMsg);
        }
    }

    public static class Counter {
        public static void commit(String module, String monitorPoint, String arg, double value) {
            record("counter", module, monitorPoint, arg + "=" + value);
        }

        public static void a(String module, String monitorPoint, String arg, double value) {
            commit(module, monitorPoint, arg, value);
        }
    }
}
