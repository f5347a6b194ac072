package tb;

import cn.ixtanix.common.nav.NavUri;

/**
 * Page names and page uris the screens open through DMNav.
 */
public class NavUriPaths {
    public static final String SEARCH = "home_search";
    public static final String CALENDAR = "calendar";
    public static final String MESSAGE = "message";
    public static final String ORDER = "order";
    public static final String ORDER_CONFIRM = "purchase";

    public static final String orderListPath = ORDER;
    public static final String messageBoxPath = MESSAGE;
    public static final String commonPurchasePath = "purchaser_purchaser_list";
    public static final String faceVerifyFailedPath = "face_verify_failed";

    public static String picBrowsePath() {
        return uri("gallery_images");
    }

    public static String getLoginUri() {
        return uri("login");
    }

    public static String getCouponUri() {
        return uri("coupon");
    }

    public static String getFollowedArtistUri() {
        return uri("followed_artist");
    }

    public static String getMyCollectUri() {
        return uri("mine_collect");
    }

    public static String getReceiveAddressUri() {
        return uri("purchase_address_list");
    }

    public static String getRealNameIdentifyUri() {
        return uri("realname");
    }

    public static String getSettingUri() {
        return uri("setting");
    }

    public static String getTickletCommentUri() {
        return uri("ticklet_comment");
    }

    private static String uri(String page) {
        return NavUri.page(page).toString();
    }
}
