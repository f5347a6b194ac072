/*
 * Declares only a public log tag string, with no methods.
 */
package cn.ixtanix.common.util;

public class TimingWatcher {
    public static final String TAG = "TimingWatcher";

}
