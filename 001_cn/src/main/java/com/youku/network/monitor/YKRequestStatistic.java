/*
 * Sends one RequestStatistic to the AppMonitor under a fixed module and monitor point, as 28
 * string dimensions and 19 measures. commit registers this schema once per process and then builds
 * and commits fresh value sets on every call. The names used in commitStatistic must match those
 * registered in registerStatistic one for one, so a field added to one method must be added to the
 * other under the same spelling.
 */
package com.youku.network.monitor;

import anet.channel.statist.RequestStatistic;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class YKRequestStatistic {

    /**
     * MODULE and MONITOR_POINT are used both at registration and at commit, so the two calls refer
     * to the same schema.
     */
    private final static String MODULE = "networksdk_api";
    private final static String MONITOR_POINT = "api_request";

    /**
     * The flag only ever changes from false to true. It is volatile so that a thread reading true
     * without taking the lock also sees the completed registration.
     */
    private static volatile boolean sHasRegister = false;

    public static void commit(RequestStatistic requestStatistic){
        // The outer check skips the lock once registration is done. The inner check, made under
        // the class lock, stops two threads that both read false from registering twice.
        if (!sHasRegister) {
            synchronized (YKRequestStatistic.class) {
                if (!sHasRegister) {
                    registerStatistic();
                    // The flag is set only after registerStatistic returns. If registration
                    // throws, the flag stays false, this commit fails, and the next call tries to
                    // register again.
                    sHasRegister = true;
                }
            }
        }
        commitStatistic(requestStatistic);
    }

    /**
     * Declares the schema: which dimension and measure names the monitor point accepts.
     * commitStatistic fills in values for exactly these names.
     */
    private static void registerStatistic() {

        // Dimension names must be spelled exactly as in commitStatistic. For example, "URL" is
        // upper case in both places while every other name is camel case.
        DimensionSet dimensionSet = DimensionSet.create().addDimension("host")
                .addDimension("ip").addDimension("port").addDimension("isSSL")
                .addDimension("ipRefer").addDimension("ipType").addDimension("isProxy")
                .addDimension("proxyType").addDimension("netType").addDimension("bssid")
                .addDimension("protocolType").addDimension("isDNS").addDimension("retryTimes")
                .addDimension("bizId").addDimension("ret").addDimension("errorCode")
                .addDimension("errorMsg").addDimension("contentEncoding").addDimension("degraded")
                .addDimension("isBg").addDimension("errorTrace").addDimension("URL")
                .addDimension("lng").addDimension("lat").addDimension("accuracy")
                .addDimension("roaming").addDimension("mnc").addDimension("unit");

        // Measure names follow the same rule. Each one has a matching setValue call in
        // commitStatistic.
        MeasureSet measureSet = MeasureSet.create().addMeasure("reqHeadInflateSize")
                .addMeasure("reqBodyInflateSize").addMeasure("reqHeadDeflateSize")
                .addMeasure("reqBodyDeflateSize").addMeasure("rspHeadDeflateSize")
                .addMeasure("rspBodyDeflateSize").addMeasure("rspHeadInflateSize")
                .addMeasure("rspBodyInflateSize").addMeasure("connWaitTime")
                .addMeasure("sendBeforeTime").addMeasure("processTime").addMeasure("sendDataTime")
                .addMeasure("firstDataTime").addMeasure("recDataTime").addMeasure("serverRT")
                .addMeasure("cacheTime").addMeasure("oneWayTime").addMeasure("sendDataSize")
                .addMeasure("recDataSize");

        // Registering binds both sets to the module and point. After this, commits under the same
        // pair are matched against these names.
        AppMonitor.register(MODULE, MONITOR_POINT, measureSet, dimensionSet);
    }

    /**
     * Runs on every commit and creates new value sets each time, so nothing is shared between
     * calls or threads. Non-string fields are turned into text with String.valueOf: a port of 443
     * becomes "443", and an isSSL of true becomes "true".
     */
    private static void commitStatistic(RequestStatistic requestStatistic) {

        // DimensionValueSet
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // String fields such as host and ip are passed through as they are, without conversion.
        dimensionValueSet.setValue("host", requestStatistic.host);
        dimensionValueSet.setValue("ip", requestStatistic.ip);
        dimensionValueSet.setValue("port", String.valueOf(requestStatistic.port));
        dimensionValueSet.setValue("isSSL", String.valueOf(requestStatistic.isSSL));
        dimensionValueSet.setValue("ipRefer", String.valueOf(requestStatistic.ipRefer));
        dimensionValueSet.setValue("ipType", String.valueOf(requestStatistic.ipType));
        dimensionValueSet.setValue("isProxy", String.valueOf(requestStatistic.isProxy));
        dimensionValueSet.setValue("proxyType", requestStatistic.proxyType);
        dimensionValueSet.setValue("netType", requestStatistic.netType);
        dimensionValueSet.setValue("bssid", requestStatistic.bssid);
        dimensionValueSet.setValue("protocolType", requestStatistic.protocolType);
        dimensionValueSet.setValue("isDNS", String.valueOf(requestStatistic.isDNS));
        dimensionValueSet.setValue("retryTimes", String.valueOf(requestStatistic.retryTimes));
        dimensionValueSet.setValue("bizId", requestStatistic.bizId);
        dimensionValueSet.setValue("ret", String.valueOf(requestStatistic.ret));
        // The errorCode dimension is filled from statusCode, so it carries the response status
        // rather than a separate error field.
        dimensionValueSet.setValue("errorCode", String.valueOf(requestStatistic.statusCode));
        // Likewise, errorMsg is filled from the msg field.
        dimensionValueSet.setValue("errorMsg", requestStatistic.msg);
        dimensionValueSet.setValue("contentEncoding", requestStatistic.contentEncoding);
        dimensionValueSet.setValue("degraded", String.valueOf(requestStatistic.degraded));
        dimensionValueSet.setValue("isBg", requestStatistic.isBg);
        dimensionValueSet.setValue("errorTrace", String.valueOf(requestStatistic.errorTrace));
        dimensionValueSet.setValue("URL", requestStatistic.url);
        dimensionValueSet.setValue("lng", String.valueOf(requestStatistic.lng));
        dimensionValueSet.setValue("lat", String.valueOf(requestStatistic.lat));
        dimensionValueSet.setValue("accuracy", String.valueOf(requestStatistic.accuracy));
        dimensionValueSet.setValue("roaming", String.valueOf(requestStatistic.roaming));
        dimensionValueSet.setValue("mnc", requestStatistic.mnc);
        dimensionValueSet.setValue("unit", requestStatistic.unit);

        // MeasureValueSet
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        // Measures are numeric, so the fields are passed straight through with no string
        // conversion.
        measureValueSet.setValue("reqHeadInflateSize", requestStatistic.reqHeadInflateSize);
        measureValueSet.setValue("reqBodyInflateSize", requestStatistic.reqBodyInflateSize);
        measureValueSet.setValue("reqHeadDeflateSize", requestStatistic.reqHeadDeflateSize);
        measureValueSet.setValue("reqBodyDeflateSize", requestStatistic.reqBodyDeflateSize);
        measureValueSet.setValue("rspHeadDeflateSize", requestStatistic.rspHeadDeflateSize);
        measureValueSet.setValue("rspBodyDeflateSize", requestStatistic.rspBodyDeflateSize);
        measureValueSet.setValue("rspHeadInflateSize", requestStatistic.rspHeadInflateSize);
        measureValueSet.setValue("rspBodyInflateSize", requestStatistic.rspBodyInflateSize);
        measureValueSet.setValue("connWaitTime", requestStatistic.connWaitTime);
        measureValueSet.setValue("sendBeforeTime", requestStatistic.sendBeforeTime);
        measureValueSet.setValue("processTime", requestStatistic.processTime);
        measureValueSet.setValue("sendDataTime", requestStatistic.sendDataTime);
        measureValueSet.setValue("firstDataTime", requestStatistic.firstDataTime);
        measureValueSet.setValue("recDataTime", requestStatistic.recDataTime);
        measureValueSet.setValue("serverRT", requestStatistic.serverRT);
        measureValueSet.setValue("cacheTime", requestStatistic.cacheTime);
        measureValueSet.setValue("oneWayTime", requestStatistic.oneWayTime);
        measureValueSet.setValue("sendDataSize", requestStatistic.sendDataSize);
        measureValueSet.setValue("recDataSize", requestStatistic.recDataSize);

        // Committed under the same MODULE and MONITOR_POINT that were registered, which is why
        // commit makes sure registration has happened before calling this.
        AppMonitor.Stat.commit(MODULE, MONITOR_POINT, dimensionValueSet, measureValueSet);
    }
}
