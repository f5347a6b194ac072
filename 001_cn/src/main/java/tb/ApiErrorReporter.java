package tb;

import cn.ixtanix.homepage.util.xflush.HomepageXFlushHelper;

/**
 * Reports a failed home page interface with the city it was asked for.
 */
public class ApiErrorReporter {

    public static void report(String apiName, String errorCode, String errorMsg, String cityId) {
        HomepageXFlushHelper.failNormalArg(apiName, errorCode, errorMsg, cityId);
    }
}
