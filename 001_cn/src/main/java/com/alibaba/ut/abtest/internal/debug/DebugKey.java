/*
 * Holds a debug key string and parses its underscore-separated segments one to four into layer,
 * experiment, group and effective-time numbers; getters expose all but the time.
 */
package com.alibaba.ut.abtest.internal.debug;

import com.alibaba.ut.abtest.internal.util.Utils;

public class DebugKey {

    private String key;
    private long   layerId;
    private long   experimentId;
    private long   groupId;
    private long   effectiveTimeInSecond;

    public DebugKey(String key) {
        this.key = key;

        String[] array = key.split("_");

        // With fewer than six segments the numeric fields stay 0; for "d_1_2_3_60_x", layer is 1,
        // experiment 2, group 3, time 60.
        if (array == null || array.length < 6) {
            return;
        }

        this.layerId = Utils.toLong(array[1]);
        this.experimentId = Utils.toLong(array[2]);
        this.groupId = Utils.toLong(array[3]);
        this.effectiveTimeInSecond = Utils.toLong(array[4]);
    }

    public String getKey() {
        return key;
    }

    public long getLayerId() {
        return layerId;
    }

    public long getExperimentId() {
        return experimentId;
    }

    public long getGroupId() {
        return groupId;
    }

}
