package com.youku.multiscreen;

import com.alibaba.fastjson.JSON;

/**
 * The TV reached through the cloud: what its last answer told, kept in the fields of a device
 * (Client reads them back from this object's JSON).
 */
public class CloudCastDev {
    /** Without an answer for this long the device counts as gone. */
    private static final long TIMEOUT_MS = 20 * 1000;

    public String deviceUuid;
    public String manufacturer;
    public String model;
    public String modelDescription;
    public String modelVersion;
    public String name;
    public String devFrom = "cloud";
    public boolean alived;
    public long timestamp;
    public long serverTimestamp;

    public boolean isDevTimeout() {
        return System.currentTimeMillis() - timestamp > TIMEOUT_MS;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
