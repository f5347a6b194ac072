/*
 * A shared table of constants: int identifiers for screens and flows, action and key strings,
 * page-source tags, push parameter names and fixed web addresses. Most members are public static
 * final. A few are plain public static and can be changed at run time by any code.
 */
package cn.ixtanix.common.app;

/**
 * Filename:    Constants
 * Description: 常量集合.
 */

public class Constants {

    /**
     * The final screen identifiers in this group are all distinct, from 999 to 2700, so code that
     * compares against them cannot confuse two of them. A new one must keep that rule.
     */
    public static final int MY_CODE_FAQ_ACTIVITY = 1800; // 常见问题
    public static final int MY_COUPON = 1300; // 我的优惠卷
    public static final int MY_WALLET = 1200; // 我的钱包
    public static final int MY_INTEGRAL = 1600; // 我的积分
    public static final int MY_SETTING = 1610; // 设置
    public static final int MY_COLLECTION = 1500; // 我的收藏
    public static final int RELEASE_COMMENT = 2200; // 发布评论
    public static final int FINISH = 2500;
    public static final int MY_PIAOJIA_OUT = 1103; // 票夹过期
    public static final int MY_VIP_CENTER = 1700; // 我的VIP
    public static final int CCMMLOGIN = 2700;
    public static final int MY_ORDER_FOR_GESTURE = 999; // 我的订单
    public static final int MY_CODE_MSG_ACTIVITY = 1007; // 消息列表页
    public static final int MY_ORDER = 1000; // 我的订单
    public static final int MY_DINGYUE = 1400; // 我的订阅
    /**
     * The four ticket-folder values 1100 to 1103 sit together and differ only in the last digit.
     */
    public static final int MY_PIAOJIA_ALL = 1100; // 票夹全部
    public static final int MY_PIAOJIA_INTO = 1102; // 票夹历史
    public static final int MY_PIAOJIA_UNUSE = 1101; // 票夹未使用
    /**
     * These three are not final, so they are not compile-time constants: they cannot be switch
     * case labels and may be reassigned anywhere.
     */
    public static int QUICK_CODE = 1;
    public static int REGISTER_CODE = 2;
    public static int FIND_CODE = 3;

    public static final int LOGIN = 2000; // 登录
    public static final String WEAKALARM = "weak.alarm"; // 广播

    /**
     * Also not final, so any code can replace this string at run time.
     */
    public static String LOGOUT = "logOut";

    /**
     * A mutable process-wide flag. It starts false and nothing in this class changes it.
     */
    public static boolean hasLoginInstance = false;

    /**
     * Dotted action strings. A sender and a receiver match only if both use the same constant, so
     * changing a value splits them apart.
     */
    public static final String COUNTIMER_LAUNCHER = "countimer.launcher.action";
    public static final String COUNTIMER_OPEN = "countimer.open.action";
    public static final String COUNTIMER_DELETE = "countimer.delete.action";
    public static final String COUNTIMER_ADD = "countimer.add.action";
    public static final String COUNTIMER_TICK = "countimer.tick.action";
    public static final String COUNTIMER_FINISH = "countimer.finish.action";
    /**
     * 订单计时广播
     */
    public static final String ORDER_COUNT_TIME = "order_count_time_action";

    /**
     * 通知消息刷新
     */
    public static final String NOTIFY_REFRESH_MESSAGE = "notify.refresh.message";
    /**
     * Each notify string differs from the others only by its middle words.
     */
    public static final String NOTIFY_SUCCESS_MESSAGE = "notify.success.message";
    public static final String NOTIFY_REFRESH_OUT_MESSAGE = "notify.refresh.out.message";


    /**
     * 页面来源统计
     */
    public static final String HomePage = "HomePage";
    /**
     * Each page-source tag's value equals its own name, for example MinePage is "MinePage".
     */
    public static final String MinePage = "MinePage";
    public static final String ProjectPage = "ProjectPage";
    public static final String OrderPage = "OrderPage";
    public static final String MemberPage = "MemberPage";
    public static final String WebPage = "WebPage";
    public static final String SportPage = "SportPage";
    public static final String MoviePage = "MoviePage";
    public static final String ChannelPage = "ChannelPage";
    public static final String FavouritePage = "FavouritePage";
    public static final String WalletPage = "WalletPage";
    public static final String CalendarPage = "CalendarPage";
    public static final String SecurityPage = "SecurityPage";
    public static final String PointsPage = "PointsPage";
    public static final String SearchPage = "SearchPage";
    public static final String CouponPage = "CouponPage";
    public static final String CategoryPage = "CategoryPage";
    public static final String TabBar = "TabBar";
    public static final String MovieListPage = "MovieListPage";
    public static final String SubscribePage = "SubscribePage";
    public static final String AddressPage = "AddressPage";
    public static final String TopicPage = "TopicPage";
    public static final String LoginPage = "LoginPage";
    public static final String VIPPage = "VIPPage";

    public static final String FindPage = "FindPage";
    public static final String FindDetailPage = "FindDetailPage";

    /**
     * The value of each of these is the lowercase form of its name.
     */
    public static final String MTOP_CHECK = "mtop_check";
    public static final String MTOP_PROTOCOL_CHECK = "mtop_protocol_check";
    public static final String REFRESH_USER_BROADCAST = "refresh_user_broadcast";
    public static final String DEV_MODE = "dev_mode";
    public static final String SWITCH_RELEASE = "switch_release";
    public static final String MTOP_PROJECT_TAG_CHECK = "mtop_project_tag_check";
    public static final String HTTPS_VERIFICATION = "https_verification";
    public static final String HOMEPAGE_PRE = "homepage_pre";
    public static final String HOUNIAO_DM_PRE2 = "houniao_dm_pre2";
    public static final String HOUNIAO_PRE2 = "houniao_pre2";

    /**
     * 推送参数
     */
    public static final String PUSH_FROM = "push_from";
    /**
     * PUSH_FROM names a parameter and PUSH_FROM_UM is one value it can take.
     */
    public static final String PUSH_FROM_UM = "umeng";


    public static final String HOMEPAGE_PRE_TIME = "homepage_pre_time";
    /**
     * 推送系列参数
     */
    public static final String PUSH_MSG_ID = "PUSH_MSG_ID";
    /**
     * Most push keys have a value equal to their name. PUSH_MSG_BACK_TYPE is the exception: its
     * value is lowercase.
     */
    public static final String PUSH_MSG_TYPE = "PUSH_MSG_TYPE";
    public static final String PUSH_MSG_BACK_TYPE = "push_msg_back_type";
    public static final String PUSH_MSG_MESSAGE = "PUSH_MSG_MESSAGE";
    public static final String PUSH_MSG_SUMMARY = "PUSH_MSG_SUMMARY";
    /**
     * This shares the value 1 with QUICK_CODE, which is in a different group, so the two must not
     * be compared with each other.
     */
    public static final int BACK_TYPE_GO_BACK = 1;// 返回的类型：就是返回上次的页面，关闭该通知页面

    /**
     * Fixed web addresses are built into the code, so changing the host means editing these
     * strings.
     */
    public static final String PROTOCOL_SERVICE = "http://special.example/contents/4674/13938.html"; // 服务协议
    public static final String PROTOCOL_REFUND = "http://special.example/contents/4678/13942.html"; // 退款政策
    public static final String PROTOCOL_RETURN_GOODS = "http://special.example/contents/4678/13941.html"; // 退换货政策

    /**
     * These three strings are named as a host, a scheme and an order-id key; they are plain values
     * and nothing here joins them into a link.
     */
    public static final String TPP_HOST = "movieOrderDetail"; // 淘宝电影
    public static final String TPP_SCHEME = "event";
    public static final String TPP_ORDER_ID = "tbOrderId";

    /**
     * Another action string; it must match on both the sending and the receiving side.
     */
    public static final String Map_broadcast = "cn.ixtanix.map.broadcast"; // 获取项目高德定位

}
