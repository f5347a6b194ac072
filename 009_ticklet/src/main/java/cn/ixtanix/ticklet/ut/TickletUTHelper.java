package cn.ixtanix.ticklet.ut;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

/**
 * Tracking keys of the ticket wallet's pages ("ticketwallet_<page>").
 */
public class TickletUTHelper extends ManageUTHelper {
    public static final String PAGE_PREFIX = "ticketwallet_";
    private static TickletUTHelper sInstance;

    public static TickletUTHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TickletUTHelper();
        }
        return sInstance;
    }

    public DamaiUTKey.Builder getPageNameBuilder(String page) {
        return createUTKeyBuilder(PAGE_PREFIX + page);
    }
}
