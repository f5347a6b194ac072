/*
 * Stand-in for DinamicX's IDXNotificationListener (outside code).
 */
package com.taobao.android.dinamicx.notification;

public interface IDXNotificationListener {
    void onNotificationListener(b result);
}
