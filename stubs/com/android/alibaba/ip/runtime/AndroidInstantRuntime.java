/*
 * Stand-in for the hot-patch runtime's AndroidInstantRuntime (outside code): tells whether an
 * installed patch handles a method.
 */
package com.android.alibaba.ip.runtime;

public final class AndroidInstantRuntime {

    private AndroidInstantRuntime() {
    }

    public static boolean support(IpChange change, String methodSignature) {
        return change != null;
    }
}
