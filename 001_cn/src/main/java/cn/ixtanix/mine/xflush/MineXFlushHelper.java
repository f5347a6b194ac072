package cn.ixtanix.mine.xflush;

import cn.ixtanix.common.app.xflush.XFlushUtil;

/**
 * Reports failed "mine" interfaces to the monitoring channel.
 */
public class MineXFlushHelper {

    public static final String BUSINESS_NAME_MINE = "mine";

    /**
     * An address area or save request that failed: "mine:jsondata={apiName: addAddress, retCode: id,
     * retMsg: m}" with the request id as its code.
     */
    public static void addAddressFail(String retCode, String retMsg) {
        String args = BUSINESS_NAME_MINE + ":jsondata={apiName: addAddress, retCode: " + retCode
                + ", retMsg: " + retMsg + "}";
        XFlushUtil.commit(args, retCode, retMsg);
    }
}
