package cn.ixtanix.ticklet.utils;

import cn.ixtanix.common.app.xflush.XFlushUtil;

/**
 * Reports the ticket wallet's failures to the monitoring channel, in the home page helper's
 * "business:jsondata={...}" form.
 */
public class TickletXFlushHelper {
    public static final String BUSINESS_NAME_TICKLET = "ticklet";

    public static String failArg(String apiName, String retCode, String retMsg) {
        return BUSINESS_NAME_TICKLET + ":jsondata={apiName: " + apiName + ", retCode: " + retCode + ", retMsg: "
                + retMsg + "}";
    }

    public static String failArg(String interfaceName, String apiName, String retCode, String retMsg, String extra) {
        return BUSINESS_NAME_TICKLET + ":jsondata={interface: " + interfaceName + ", apiName: " + apiName
                + ", retCode: " + retCode + ", retMsg: " + retMsg + ", extra: " + extra + "}";
    }

    public static void XFlushTicketUtil(String args, String code, String msg) {
        XFlushUtil.commit(args, code, msg);
    }
}
