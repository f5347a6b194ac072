/*
 * String constants shared as keys for values passed between screens and for saved preferences,
 * plus a database file name and a table name. No two constants here have the same value. Any
 * lookup compares the string, so a changed value stops matching anything saved or passed under the
 * old one.
 */
package cn.ixtanix.ui.util;

/**
 *  键值的列表
 */
public class ArgsKeyList {
    /**
     * This is a separate string from SHAREDPREFERENCE_NAME below, so a store opened with one of
     * these two names holds different entries from a store opened with the other.
     */
    public static final String SHAREDPREFERENCE_ID = "userLoginInfo";
    public static final String ARTISTINFODATA = "artist_info_data";
    public static final String ARTIST_ID = "artist_id";
    public static final String ARTIST_NAME = "artist_name";
    public static final String PROJECT_ID = "projectId";
    public static final String FLAG_TO_ADDRESS = "flagToAddress";
    /**
     * Its value differs from FragmentFlagNameList.QUEUE_NUMBER, which shares the constant name, so
     * code using both must qualify it by class.
     */
    public static final String QUEUE_NUMBER = "orderQueueNumber";
    public static final String PAY_PARAMS = "payParams";
    public static final String BUY_SUM = "buySum";
    public static final String SEATS_ID = "seatsId";
    public static final String PRICE_ID = "priceId";
    public static final String PUSH_MSG_ID = "push_msg_id";
    public static final String VERIFICATION_CODE = "verification_code";
    public static final String USER_NAME = "user_name";
    /**** 添加地址 *****/
    public static final String FLAG_TO_ADDRESS_ADD = "flagToAddressAdd";

    /******
     * --------------------sharedPreference存储相关变量
     *************************/
    public static final String SHAREDPREFERENCE_NAME = "sharedPreferences_name";
    /**** 用户是否第一次登录 *****/
    public static final String IS_FIRST = "isFirst";
    public static final String IS_ROOT = "isRoot";
    /**** 是否登录 *****/
    public static final String IS_LOGIN = "isLogin";
    /**
     * This is a separate key from IS_LOGIN, so setting one flag does not change the other.
     */
    public static final String IS_COLLECTION_LOGIN = "isCollectionLogin";

    /******
     * --------------------sharedPreference存储相关变量
     ************************/

    /** 账号相关信息key */
    public static final String DAMAI_ACCOUNT = "damaiAccount";
    /**
     * The account, password and remember keys come in two parallel sets of three, one per account
     * kind, with matching suffixes.
     */
    public static final String DAMAI_PWD = "damaiPwd";
    public static final String DAMAI_REMEMBER = "damaiRemember";
    public static final String SINA_ACCOUNT = "sinaAccount";
    public static final String SINA_PWD = "sinaPwd";
    public static final String SINA_REMEMBER = "sinaRemember";

    /**
     * PROJECT and PROJECT_ID are different keys, and "project" is also the value of
     * FragmentFlagNameList.PROJECT.
     */
    public static final String PROJECT = "project";
    public static final String CITY_ID = "cityId";
    /**** 是否是从订单确认页面过来 ****/
    public static final String IS_FROM_ODERCONFIRM = "isFromOrderConfirm";
    /**** 是否是从订单详情页面过来 ****/
    public static final String IS_FROM_ORDERDETAIL = "isFromOderDetail";
    /**** 是否是从订单列表页面过来 *****/
    public static final String IS_FROM_ORDERLIST = "is_from_orderlist";

    public static final String FROM = "from";

    /**** 传递登录key *****/
    public static final String LOGIN_KEY = "loginkey";

    public static final String VENUE_NAME = "venueName";
    public static final String VENUE_ID = "venueId";

    public static final String IS_OPNEN = "isOpen";

    public static final String LYRIC = "lyric";
    /**** 传递数据库名称 *****/
    public static final String DB_NAME = "CHINA.DB";
    /**** 传递数据库列表名称 *****/
    public static final String TableName = "_AreaList";
    /**** 传递WebView加载web的链接 *****/
    public static final String WEBVIEW_URL = "webView_url";


    public static final String WHRRE_TO_USER_GUIDE = "whereToUserGuide";

    public static final String ARTIST_SCAN_RESULT = "artist_scan_result";

    /**** 二维码跳转相关变量 ****/
    public static final String QRCODE_SCANNER_RESULT = "qrcode_scanner_result";
    public static final String FROM_WHERE_TO_CITY= "from_where_to_city";
    /**
     * The IS_FROM_* flags mix camelCase and snake_case values, so each must be read with the same
     * constant it was written with, not a retyped string.
     */
    public static final String IS_FROM_RESETPWD = "is_from_resetpwd";
    public static final String IS_FROM_WEBFRAGMENT = "is_from_webfragment";
    public static final String PERFORM_ID = "performId";
    public static final String IS_NEED_GO_BACK = "isNeedToGoBack";


    public static final String USER_GUIDE_FROM_MORE = "user_guide_from_more";
     public static final String CACEL_ORDER_FLAG = "cancel_order_flag";

    public static final String ADDRESS_ID = "address_id";
    public static final String ORDER_ID= "orderId";

}
