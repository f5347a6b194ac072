package cn.ixtanix.h5container;

import cn.ixtanix.common.app.DamaiShareperfence;

/**
 * The user's session cookie value (damai_cn_user) shared by the web pages and the REST clients.
 */
public class DamaiCookieManager {

    private static final DamaiCookieManager INSTANCE = new DamaiCookieManager();

    public static DamaiCookieManager getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user's security key as stored at login; "" or null when signed out.
     */
    public String getUserSecurityKey() {
        return DamaiShareperfence.getUserSecurityKey();
    }
}
