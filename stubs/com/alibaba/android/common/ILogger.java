/*
 * Stand-in for the common SDK's ILogger (outside code).
 */
package com.alibaba.android.common;

public interface ILogger {
    void logd(String tag, String msg);
}
