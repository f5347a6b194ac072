package cn.ixtanix.homepage.util.xflush;

import cn.ixtanix.common.app.xflush.XFlushUtil;

/**
 * Reports failed home page interfaces to the monitoring channel.
 */
public class HomepageXFlushHelper {

    public static final String BUSINESS_NAME_HOMEPAGE = "homepage";

    /**
     * Builds "homepage:jsondata={apiName: a, retCode: c, retMsg: m, cityId: id}" and commits it with
     * the interface's own code and message.
     */
    public static void failNormalArg(String apiName, String retCode, String retMsg, String cityId) {
        String args = BUSINESS_NAME_HOMEPAGE + ":jsondata={apiName: " + apiName + ", retCode: " + retCode
                + ", retMsg: " + retMsg + ", cityId: " + cityId + "}";
        XFlushUtil.commit(args, retCode, retMsg);
    }
}
