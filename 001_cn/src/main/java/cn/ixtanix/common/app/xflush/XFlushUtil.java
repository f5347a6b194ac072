package cn.ixtanix.common.app.xflush;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Sends the app's business failures to the monitoring channel (app monitor alarm "damai" /
 * "xflush"): args describes the failure ("business:jsondata={...}"), code and msg identify it.
 */
public class XFlushUtil {
    public static final String MODULE = "damai";
    public static final String MONITOR_POINT = "xflush";

    public static void commit(String args, String code, String msg) {
        AppMonitor.Alarm.commitFail(MODULE, MONITOR_POINT, code, msg + " " + args);
    }

    /** A failure that blocks buying (order and pay steps), sent to its own monitor point. */
    public static void commitUrgent(String args, String code, String msg) {
        AppMonitor.Alarm.commitFail(MODULE, MONITOR_POINT + "_urgent", code, msg + " " + args);
    }
}
