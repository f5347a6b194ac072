/*
 * Holds string constants used as tracking names: the spm-url key, app key and secret fields, the
 * fixed spm-a prefix, three custom event names and page names grouped by app section. Each member
 * is a public static final String initialised with a literal, so Java inlines the value into
 * calling classes at compile time. After a value changes, those callers must be recompiled, or
 * they keep the old string. Several values differ from their constant names or repeat across
 * sections, so match reports against values, not names.
 */
package cn.ixtanix.app.user;

/**
 * Every member is static, so code reads them by class name with no instance.
 */
public class UTConstance {

    public static final String SPM_URL = "spm-url";


    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String APP_SECRET = "YOUR_APP_SECRET";

    //spm-a里面内容统一固定使用"a2o4t."这串字符串。
    public static final String UTA = "a2o4t.";

    //自定义事件
    //开机启动
    public static final String CUSTOM_LOGIN = "logininfo";
    //推荐信息
    public static final String CUSTOM_PUSH = "recitem";
    //下单
    public static final String CUSTOM_ORDER = "submitorder";

    /*****************************************首页模块********************************************************/
    public static final String HOME_PAGE = "home";

    /**
     * Home-section sub-page names are bare words with no section prefix, so a word reused in
     * another section yields the same name, as sports shows below.
     */
    public static final String HOME_CITYSELECT_PAGE = "cityselect";

    public static final String HOME_MESSAGE_PAGE = "message";

    public static final String HOME_SCAN_PAGE = "scan";

    public static final String HOME_SEARCH_PAGE = "search";

    public static final String HOME_MESSAGE_LIST_PAGE = "messagelist";

    public static final String HOME_MUSICALE_PAGE = "musicale";//音乐会

    public static final String HOME_DRAMA_PAGE = "drama";//话剧歌剧

    public static final String HOME_ACROBATICS_PAGE = "acrobatics";//杂技

    public static final String HOME_CONCERT_PAGE = "concert";//演唱会

    /**
     * Same string as SPORTS_PAGE in the later home group, so both constants give the identical
     * page name.
     */
    public static final String HOME_SPORTS_PAGE = "sports";//体育

    public static final String HOME_MOVIE_PAGE = "movie";//电影

    public static final String HOME_FAMILY_PAGE = "family";//亲子


    /*****************************************发现模块**************************************************/
    public static final String DISCOVER_PAGE = "discover";

    /**
     * Discover-section sub-pages; each value is distinct from the home names above.
     */
    public static final String DISCOVER_SUPERTICKET_PAGE = "superticket";

    public static final String DISCOVER_SHOWCALENDAR_PAGE = "showcalendar";

    public static final String DISCOVER_COMMUNITYDETAIL = "communitydetail";

    public static final String DISCOVER_FREEWEAL_PAGE = "freeweal";

    public static final String DISCOVER_NEARMAP_PAGE = "nearmap";

    /*************************************** 分类**************************************************/
    //分类
    public static final String CATEGORY_PAGE = "category";


    /*******************************************首页********************************************************/
    //首页 分类页
    public static final String SPORTS_PAGE = "sports";

    /**
     * Differs from SPORTS_PAGE only by the category suffix, so the sports list and sports category
     * pages report apart.
     */
    public static final String SPORTS_CATEGORY_PAGE = "sportscategory";
    //项目主页
    public static final String PROJECT_PAGE = "project";

    /**
     * Project pages, from artist and detail views through the confirm-order steps below.
     */
    public static final String PROJECT_ARTIST_PAGE = "artistdetail";//访问艺人：

    public static final String PROJECT_DETAIL_PAGE = "projectdetail";//演出项目页详情

    public static final String PROJECT_SCREENINGS_PAGE = "screenings";//观演须知

    public static final String PROJECT_VENUEMAP_PAGE = "venuemap";//场馆

    public static final String PROJECT_COMMENT_PAGE = "usercomment";//观众反馈

    public static final String PROJECT_SHARE_PAGE = "share";//项目分享

    /**
     * The value is seatselect although the constant says SITESELECT; string comparisons must use
     * the value.
     */
    public static final String PROJECT_SITESELECT_PAGE = "seatselect";//座位选择

    /**
     * The payorder value is separate from confirm in PROJECT_CONFIRM_PAGE, so paying and
     * confirming report under different names.
     */
    public static final String PROJRCT_CONFIRM_PAY = "payorder";//确认订单 支付

    public static final String PROJECT_CONFIRM_PAGE = "confirm";//确认订单

    /**
     * Each confirm-order sub-step (gifts, buyer, no-ticket entry, coupons, area, questionnaire)
     * gets its own value, not the confirm page name.
     */
    public static final String PROJECT_GOODSELECT_PAGE = "goodsselect";//确认订单中-选择礼品

    public static final String PROJECT_BUY_PERSON_PAGE = "buyperson";//确认订单中-选择联系人

    public static final String PROJECT_NOTICKET_PAGE = "noticketregister";//确认订单中-无票 输入确认人资料

    public static final String PROJECT_CONFIRM_COUPON_PAGE = "listcoupon";//确认订单中-选择优惠
    public static final String PROJECT_AREASELECT_PAGE = "areaselect";// 确认订单 区域选择
    public static final String PROJECT_CUSTOM_PAGE = "customeranswer";//确认订单 问卷
    /*******************************************支付********************************************************/
    //订单详情
    public static final String ORDER_DETAL_PAGE = "orderdetails";
    /*******************************************登陆********************************************************/

    //登陆
    public static final String LOGIN_PAGE = "login";

    public static final String LOGIN_FINDPWD = "findpassword";

    public static final String LOGIN_FASTLOGIN_PAGE = "fastlogin";

    /*******************************************我的********************************************************/
    public static final String MY_PAGE = "my";

    /**
     * Reports carry the exact value accoutmanage; matching a differently spelled string would miss
     * it.
     */
    public static final String MY_ACCOUTMANAGE_PAGE = "accoutmanage";

    public static final String MY_MOVIE_PAGE = "movieorder";

    public static final String MY_GAME_PAGE = "gameorder";

    public static final String MY_SHOWOEDER_PAGE = "showorder";

    public static final String MY_ADDRESSMANAGE_PAGE = "addressmanage";

    public static final String MY_COLLECT_PAGE = "collect";

    public static final String MY_COUPON_PAGE = "mycoupon";

    public static final String MY_RSS_PAGE = "rss";

    public static final String MY_POINT_PAGE = "point";

    public static final String MY_WALLET_PAGE = "wallet";

    public static final String MY_ABOUT_PAGE = "about";

    public static final String MY_HELP_PAGE = "help";
    /**
     * Maps to mytickets, not wallet, which belongs to MY_WALLET_PAGE; the two names differ by one
     * letter but mark different pages.
     */
    public static final String MY_WALLE_PAGE = "mytickets";
    //************************************************欢迎页********************************/
    //欢迎页
    public static final String WELCOME_PAGE = "welcome";
    /******************************************************PUSH
     * 专题*****************************************************************/
    public static final String PUSH_PAGE = "recmessage";

    /*****************************************注册**********************************************************/
    public static final String REGISTER_PAGE = "register";
    //我的
    public static final String MY_ACCOUT_REALNAME_PAGE = "realnamecheck";//实名认证

    /**
     * Account sub-pages listed after the register group still use MY_ prefixes and bare values.
     */
    public static final String MY_ACCOUT_NICK_PAGE = "nickmodify"; //昵称

    public static final String MY_ALIME_PAGE = "onlineservice";//在线客服
    public static final String SETTING_PAGE = "setting";//设置
    /**
     * Setting sub-pages use their own words, with no setting prefix in the value.
     */
    public static final String SETTING_CODECheck_PAGE = "codecheck";//二维码校验

    public static final String SETTING_SUGGEST_PAGE = "suggest";//建议

    //手势安全
    public static final String GESTURESAFETY_PAGE = "gesturesafety";
}
