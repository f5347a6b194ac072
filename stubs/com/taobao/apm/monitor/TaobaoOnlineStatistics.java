/*
 * Stand-in for the APM SDK's statistics switches (com.taobao.apm.monitor.TaobaoOnlineStatistics);
 * b is the SDK's short name of sTestAppMonitorLog.
 */
package com.taobao.apm.monitor;

public class TaobaoOnlineStatistics {
    public static boolean sTestAppMonitorLog;
    public static boolean b;
}
