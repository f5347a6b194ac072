/*
 * Defines three delay kinds, each tied to an int code; fromValue maps a code back to its constant
 * and returns ONE for any unknown code.
 */
package com.alibaba.android.onescheduler;

public enum DelayType {
    ONE(1),
    FIXED_RATE(2),
    FIXED_DELAY(3);
    private int value;

    DelayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DelayType fromValue(int value) {
        for (DelayType e : DelayType.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return ONE;
    }
}
