package tb;

import cn.ixtanix.common.nav.NavUri;

/**
 * Urls of the pages opened by url through DMNav.
 */
public class NavUrls {
    public static final String CUSTOMER_LIST = "damai://purchaser_purchaser_list";

    public static String loginUrl() {
        return NavUri.page("login").toString();
    }

    public static String realNameAuthUrl() {
        return NavUri.page("realname").toString();
    }

    public static String addressListUrl() {
        return NavUri.page("purchase_address_list").toString();
    }
}
