package cn.ixtanix.app;

/**
 * Bundle的参数
 * Bundle
 */
public class BundleFlag {

    /** 项目列表 进入 详情页面 登录请求code*/
    public static final int PROJECT_DETAIL_TO_LOGIN = 10001;
    /** 项目详情页面 进入 详情页面 登录请求code*/
    public static final int PROJECT_DETAIL_TO_LOGIN1 = 10002;
    /** 首页 进入 详情页面 登录请求code*/
    public static final int PROJECT_DETAIL_TO_LOGIN2 = 10003;
    /** 其他页面 进入 详情页面 登录请求code*/
    public static final int PROJECT_DETAIL_TO_LOGIN3 = 10004;
    /** 详情页面 进入 订单确认页面 登录请求code*/
    public static final int PROJECT_DETAIL_TO_LOGIN4 = 10005;
    /** 订单列表页面 进入 订单详情页面 登录请求code*/
    public static final int PROJECT_DETAIL_TO_LOGIN5 = 10006;
    /** 首页  进入我的页面 登录请求code*/
    public static final int MENU_FRAGMENT_TO_LOGIN = 10002;
    /** 请求登录成功后进入 下单页面 code*/
    public static final int CCMM_LOGIN = 10004;
    /** 请求登录成功后进入观影码号前缀页面 code*/
    public static final int PREFIX_MOBILE = 10005;
    /** 触发进行完成实名认证code*/
    public static final int REAL_NAME = 10006;
    /** 请求登录成功后进入语音登录页面 code*/
    public static final int PHONE_TO_LOGIN = 10003;

    /** 进入设置页面更换自己的昵称 code*/
    public static final int ACCOUNT_SETTING_NICKNAME = 10006;

    /**
     * The request codes above repeat values: 10002, 10003, 10004, 10005 and 10006 each belong to
     * more than one constant. An activity receiving results for two equal codes cannot tell them
     * apart by code alone. The string keys below are Bundle extra names, and sender and receiver
     * must use the same constant.
     */
    public static final  String GO_MOVIE_EXCHANGE = "go_movie_exchange";//是否是跳转到兑换票页面

    public static final  String EXCHANGE_CONFIRM = "exchange_confirm";//兑换界面

    public static final String  MOVIE_ORDER_ID = "movie_order_id";//演唱会的订单id

    /**
     * Keys for film, date, seat, source and cinema extras; values are compared exactly, case
     * included.
     */
    public static final String FILM_BEAN = "film_bean";
    public static final String FILM_DATE = "film_date";
    public static final String FILM_NAME = "film_name";
    public static final String SEAT_CHECKED = "seat_checked";
    public static final String MOVIE_SOURCE = "movie_source";
    public static final String CINEMA_ID = "cinema_id";
    public static final String CINEMA_NAME = "cinema_name";

    public static final String WX_LOGIN_BROADCAST = "wx_broadcast";//微信登录返回通知

}
