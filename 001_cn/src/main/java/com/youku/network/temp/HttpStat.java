/*
 * Reports one event per call to the AppMonitor, with host, path, url and state as dimensions and
 * no measures. The schema is registered once per process, with double-checked locking on the
 * class. The URL string is parsed to split out host and path, and placeholders are used when
 * parsing fails.
 */
package com.youku.network.temp;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.net.URL;

public class HttpStat {
    private final static String module = "http_stat";
    private final static String monitorPoint = "rquest";
    /**
     * Volatile so that the unlocked check sees registration done by another thread. It is set only
     * after AppMonitor.register returns.
     */
    private volatile static boolean isRegistStat = false;

    public static void commit(String url, String state) {
        if (!isRegistStat) {
            synchronized (HttpStat.class) {
                if (!isRegistStat) {
                    DimensionSet dimensionSet = DimensionSet.create();
                    dimensionSet.addDimension("host");
                    dimensionSet.addDimension("path");
                    dimensionSet.addDimension("url");
                    dimensionSet.addDimension("state");
                    AppMonitor.register(module, monitorPoint, MeasureSet.create(), dimensionSet);
                    isRegistStat = true;
                }
            }
        }
        // These placeholders survive only if new URL throws. For example, a malformed string
        // reports "unana" for both host and path, and the raw string is kept under url.
        String host = "unana";
        String path = "unana";
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        try {
            // On success the query is not reported: a URL with path /a/b and a query reports path
            // "/a/b" plus its host.
            URL url_ = new URL(url);
            host = url_.getHost();
            path = url_.getPath();
            // full url is only reported when it cannot be parsed
            url = "unneed";
        } catch (Exception e) {
            e.printStackTrace();
        }
        dimensionValueSet.setValue("path", path);
        dimensionValueSet.setValue("host", host);
        dimensionValueSet.setValue("state", state);
        dimensionValueSet.setValue("url", url);
        // An empty MeasureValueSet matches the empty MeasureSet registered above, so only the four
        // dimensions carry data.
        AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, MeasureValueSet.create());
    }
}
