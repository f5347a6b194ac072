/*
 * Measures elapsed wall-clock time between named start and end marks and logs it, but only in
 * debuggable builds. Start times sit in one shared map keyed by name. Both marking methods are
 * synchronized on the class, so a start and its matching end may come from different threads.
 */
package com.youku.arch.util;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 性能打点工具类
 */
public class PerformanceLogUtil {

    private static transient IpChange $ipChange;

    /**
     * Maps each name to its start time in milliseconds; created lazily by the first markStartPoint
     * call.
     */
    private static volatile ConcurrentHashMap<String, Long> instance;

    /**
     * 是否开启BenchMarkMode，默认关闭
     */
    public static boolean isBenchMarkMode = false;

    public synchronized static void markStartPoint(String name){
        IpChange ipChange = PerformanceLogUtil.$ipChange;
        boolean bool = AndroidInstantRuntime.support(ipChange, "46117");
        if (bool) {
            ipChange.ipc$dispatch("46117", new Object[]{name});
            return;
        }
        // The map is created even when the build is not debuggable, before the early return below.
        if(instance == null){
            instance = new ConcurrentHashMap<>();
        }
        if (!AppInfoProviderProxy.isDebuggable()) {
            return;
        }
        // A second start with the same name before its end overwrites the earlier time.
        instance.put(name,System.currentTimeMillis());
        LogUtil.d("Code Segment " + name + " start ");
    }

    public synchronized static void markEndPoint(String name){
        IpChange ipChange = PerformanceLogUtil.$ipChange;
        boolean bool = AndroidInstantRuntime.support(ipChange, "46172");
        if (bool) {
            ipChange.ipc$dispatch("46172", new Object[]{name});
            return;
        }
        // An end with no prior start, or any call in a non-debuggable build, logs nothing.
        if (!AppInfoProviderProxy.isDebuggable() || instance == null) {
            return;
        }
        if(instance.containsKey(name)) {
            // Removing the entry pairs each start with one end; e.g. a start at 1000 ms and an end
            // at 1250 ms logs "used 250 ms", and a second end for that name is then ignored.
            Long startTime = instance.remove(name);
            LogUtil.d("Code Segment " + name + " used " + (System.currentTimeMillis() - startTime) + " ms");
        }
    }
}
