/*
 * Collects string keys, broadcast action names, page identifiers and integer request codes in one
 * class so that senders and receivers spell them the same way. Every value is a literal. Most
 * fields are static final compile-time constants that get copied into the classes that use them,
 * so changing one needs those classes recompiled. Groups are set apart by value ranges and string
 * prefixes rather than by types.
 */
package cn.ixtanix.app;

public class Constants {
    public static final String MTOP_CHECK = "mtop_check";
    public static final String DEV_MODE = "dev_mode";
    public static final String WEAKALARM = "weak.alarm";

    /**
     * Each page identifier's value repeats its field name, for example HomePage holds "HomePage";
     * keep that pattern when adding pages.
     */
    public static final String AddressPage = "AddressPage";

    public static final String CalendarPage = "CalendarPage";

    /** 类目 */
    public static final String CategoryPage = "CategoryPage";

    public static final String ChannelPage = "ChannelPage";

    /** 优惠券(看使用额度和使用范围) */
    public static final String CouponPage = "CouponPage";

    /** 我的-收藏页面 */
    public static final String FavouritePage = "FavouritePage";

    /** 发现-详情页面 */
    public static final String FindDetailPage = "FindDetailPage";

    /** 发现页面 */
    public static final String FindPage = "FindPage";

    /**首页*/
    public static final String HomePage = "HomePage";

    /** 登录页面 */
    public static final String LoginPage = "LoginPage";

    /** 影讯-影院详情页 */
    public static final String MovieListPage = "MovieListPage";

    /** 影讯-首页 */
    public static final String MoviePage = "MoviePage";
    /**我的*/
    public static final String MinePage = "MinePage";

    /** 我的-订单 */
    public static final String OrderPage = "OrderPage";

    public static final String SecurityPage = "SecurityPage";

    /** 搜索页面 */
    public static final String SearchPage = "SearchPage";
    /**体育*/
    public static final String SportPage = "SportPage";

    /**话题*/
    public static final String TopicPage = "TopicPage";


    public static final String WalletPage = "WalletPage";

    public static final String WebPage = "WebPage";

    /** 积分 */
    public static final String PointsPage = "PointsPage";
    /** 我的-订阅 */
    public static final String SubscribePage = "SubscribePage";
    /** 项目页面 */
    public static final String ProjectPage = "ProjectPage";
    /** 我的-VIP系列 */
    public static final String VIPPage = "VIPPage";

    /** tabbar的页面 */
    public static final String TabBar = "TabBar";

    /**
     * Unlike the fields around them, QUICK_CODE, REGISTER_CODE and FIND_CODE are not final, so
     * their values 1, 2 and 3 are read at run time and cannot serve as switch case labels.
     */
    public static int QUICK_CODE = 1;
    /** 注册区 */
    public static int REGISTER_CODE = 2;
    /** 发现区 */
    public static int FIND_CODE = 3;

    public static String LOGOUT = "logOut";


    /**
     * The timer actions all take the form countimer.<verb>.action, so a new action needs a verb
     * not already used here to stay distinct.
     */
    public static final String COUNTIMER_OPEN = "countimer.open.action";
    public static final String COUNTIMER_LAUNCHER = "countimer.launcher.action";

    public static final String COUNTIMER_ADD = "countimer.add.action";
    public static final String COUNTIMER_DELETE = "countimer.delete.action";
    public static final String COUNTIMER_TICK = "countimer.tick.action";
    public static final String COUNTIMER_FINISH = "countimer.finish.action";

    /**
     * The push key strings differ in case: PUSH_MSG_ID and most PUSH_MSG_* keys are upper case
     * while push_from and push_msg_back_type are lower case, so use the constant instead of
     * retyping a key.
     */
    public static final String PUSH_FROM = "push_from";
    public static final String PUSH_FROM_UM = "umeng";
    public static final String PUSH_FROM_GT = "getui";
    public static final String PUSH_MSG_ID = "PUSH_MSG_ID";
    public static final String PUSH_MSG_SUMMARY = "PUSH_MSG_SUMMARY";
    public static final String PUSH_MSG_BACK_TYPE = "push_msg_back_type";
    public static final String PUSH_MSG_MESSAGE = "PUSH_MSG_MESSAGE";
    public static final String PUSH_MSG_TYPE = "PUSH_MSG_TYPE";

    public static final int BACK_TYPE_GO_BACK = 1;

    public static final String MTOP_PROTOCOL_CHECK = "mtop_protocol_check";
    public static final String PROTOCOL_SERVICE = "http://www.helpdesk.example/helpcenter/help_attention_orderSevice.html";
    public static final String PROTOCOL_REFUND = "https://mobile.ticketing.example/help/help_customer_huan.html";
    public static final String PROTOCOL_RETURN_GOODS = "https://mobile.ticketing.example/help/help_customer_tui.html";
    public static final String HTTPS_VERIFICATION = "https_verification";

    // 个人中心
    public static final int MY_ORDER = 1000;
    /**
     * Personal center codes are spaced by hundreds per feature, from 1000 for MY_ORDER up to 1700
     * for MY_VIP_CENTER, with related codes beside them: 999 here, 1007 next to orders, and 1101
     * to 1103 beside MY_PIAOJIA_ALL at 1100.
     */
    public static final int MY_ORDER_FOR_GESTURE = 999;
    public static final int MY_CODE_MSG_ACTIVITY = 1007;
    public static final int MY_COLLECTION = 1500;
    public static final int MY_COUPON = 1300;
    public static final int MY_DINGYUE = 1400;
    public static final int MY_INTEGRAL = 1600;
    public static final int MY_PIAOJIA_ALL = 1100;
    public static final int MY_PIAOJIA_INTO = 1102;
    public static final int MY_PIAOJIA_OUT = 1103;
    public static final int MY_PIAOJIA_UNUSE = 1101;
    public static final int MY_VIP_CENTER = 1700;
    public static final int MY_WALLET = 1200;

    public static final String SWITCH_RELEASE = "switch_release";

    public static final String ORDER_COUNT_TIME = "order_count_time_action";

    // 订单
    public static final String TPP_HOST= "movieOrderDetail";
    public static final String TPP_ORDER_ID= "tbOrderId";
    public static final String TPP_SCHEME = "event";
    /** 刷新用户信息 */
    public static final String REFRESH_USER_BROADCAST = "refresh_user_broadcast";
    /** 新消息推送 */
    public static final String NOTIFY_REFRESH_MESSAGE = "notify.refresh.message";
    /** 带外新消息推送 */
    public static final String NOTIFY_REFRESH_OUT_MESSAGE = "notify.refresh.out.message";
    /** 成功通知 */
    public static final String NOTIFY_SUCCESS_MESSAGE = "notify.success.message";
    /** 地址信息界面广播 */
    public static final String Map_broadcast = "cn.ixtanix.map.broadcast";


    /** web  点击任一返回结束 */
    public static final int FINISH = 2500;
    /** web  登录界面接口 */
    public static final int LOGIN = 2000;
    /** web  跳转至发布评论 */
    public static final int RELEASE_COMMENT = 2200;

    /**
     * The web codes 2000, 2200, 2500 and 2700 all sit above every personal center code, 999 to
     * 1700, so the two sets never share a value.
     */
    public static final int CCMMLOGIN = 2700;
}
