/*
 * Reports per-view-type render times to an app monitoring point, with uploading switched on and
 * off by a remote config flag. getInstance lazily builds one shared instance. Its constructor
 * registers the OneArch monitor point with two dimensions. getInstance then reads the
 * OneArchMonitorPointOpen flag into the static uploadable field and listens for updates to that
 * namespace. report always builds the dimension values but commits them only while uploadable is
 * true.
 */
package com.youku.arch.v2.util;

import com.alibaba.analytics.utils.Logger;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

/**
 * 日志
 */
public class MonitorUtil {
    private static transient IpChange $ipChange;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static MonitorUtil monitorUtil;

    /**
     * Static and false until getInstance first runs, so report on an instance made only through
     * the public constructor never commits before then.
     */
    private static volatile boolean uploadable;

    public static MonitorUtil getInstance() {
        if (AndroidInstantRuntime.support($ipChange, "45586")) {
            return (MonitorUtil) $ipChange.ipc$dispatch("45586", new Object[0]);
        }

        if (monitorUtil == null) {
            synchronized (MonitorUtil.class) {
                // The second null check under the class lock keeps two racing first callers from
                // both creating an instance and registering listeners.
                if (monitorUtil == null) {
                    monitorUtil = new MonitorUtil();
                    // Boolean.parseBoolean accepts only the text true in any case, so any other
                    // configured value keeps upload off, and false is passed as the default.
                    uploadable = Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("OneArchConfig", "OneArchMonitorPointOpen", "false"));
                    OrangeConfig.getInstance().registerListener(new String[]{"OneArchConfig"}, new OrangeConfigListenerV1(){
                        private static transient IpChange $ipChange;

                        @Override
                        public void onConfigUpdate(String namespace, boolean isForceCheckUpdate) {
                            if (AndroidInstantRuntime.support($ipChange, "45455")) {
                                $ipChange.ipc$dispatch("45455", new Object[]{this, namespace, isForceCheckUpdate});
                                return;
                            }

                            // Updates for other namespaces are ignored, and the namespace match
                            // ignores case.
                            if (namespace.equalsIgnoreCase("OneArchConfig")) {
                                uploadable = Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("OneArchConfig", "OneArchMonitorPointOpen", "false"));
                            }
                        }
                    });
                }
            }
        }
        return monitorUtil;
    }

    public MonitorUtil() {
        // 初始化方法 创建一个监控点对象
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("ViewTypeId");   //物料类型
        dimensionSet.addDimension("RenderTime");   //渲染耗时
        // Each construction registers the monitor point, which getInstance limits to one
        // construction.
        AppMonitor.register("OneArch", "OneArchMonitorPoint", null, dimensionSet, false);
    }

    /**
     * 上报
     */
    public void report(String viewTypeId, String renderTime){
        if (AndroidInstantRuntime.support($ipChange, "45607")) {
            $ipChange.ipc$dispatch("45607", new Object[]{this, viewTypeId, renderTime});
            return;
        }
        // 指标的数据构造
        DimensionValueSet dimension = DimensionValueSet.create();
        dimension.setValue("ViewTypeId", viewTypeId);
        dimension.setValue("RenderTime", renderTime);

        if (uploadable) {
            AppMonitor.Stat.commit("OneArch", "OneArchMonitorPoint", dimension, null);
        }
        // The debug log line is written whether or not the value was uploaded and carries an
        // upload suffix when it was, e.g. card:35 upload.
        if (Logger.a()) {
            String msg = viewTypeId + ":" + renderTime + (uploadable ? " upload" : "");
            Logger.d("MonitorUtil", msg);
        }
    }
}
