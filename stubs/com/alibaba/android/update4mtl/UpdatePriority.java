/*
 * Stand-in for the update SDK's UpdatePriority (outside code, update runtime): the priority values
 * an update answer can carry.
 */
package com.alibaba.android.update4mtl;

public enum UpdatePriority {
    NOT_DISTURB_A_TYPE("0"),
    PRI_NORMAL_TYPE("1"),
    FORCE_TYPE("2"),
    NOT_DISTURB_B_TYPE("3"),
    SILENT_TYPE("4"),
    SILENT_A_TYPE("5"),
    SILENT_B_TYPE("6"),
    FORCE_WHEN_WIFI_TYPE("7");

    private final String value;

    UpdatePriority(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
