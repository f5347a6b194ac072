package cn.ixtanix.common.user;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Reports a failure of the member service to the app monitor as a failed alarm of module/point.
 */
public class MemberErrorReporter {

    public static void report(String module, String monitorPoint, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg);
    }
}
