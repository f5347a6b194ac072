/*
 * Holds a static application id and token, assigned once at class load.
 */
package com.android.tools.ir.server;

public class AppInfo {
    public static String applicationId;
    public static long token;
    static {
        applicationId = "cn.ixtanix";
        token = 0L;
    }
}
