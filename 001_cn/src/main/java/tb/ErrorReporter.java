package tb;

import cn.ixtanix.common.app.xflush.XFlushUtil;

/**
 * Reports a failed interface to the monitoring channel (see XFlushUtil).
 */
public class ErrorReporter {

    public static void report(String message, String code, String msg) {
        XFlushUtil.commit(message, code, msg);
    }

    /**
     * "jsondata={interface, apiName, retCode, retMsg, extra}".
     */
    public static String buildMessage(String interfaceName, String apiName, String retCode, String retMsg, String extra) {
        return "jsondata={interface: " + interfaceName + ", apiName: " + apiName + ", retCode: " + retCode
                + ", retMsg: " + retMsg + ", extra: " + extra + "}";
    }
}
