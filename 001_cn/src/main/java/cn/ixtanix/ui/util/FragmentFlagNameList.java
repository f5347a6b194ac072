/*
 * String constants that name fragment screens, kept in one place so the same literal is used
 * wherever a screen is identified. Every value in this class is distinct. Some values repeat
 * strings from ArgsKeyList, such as "project" and "verification_code", so the two sets do not use
 * disjoint strings.
 */
package cn.ixtanix.ui.util;

/**
 * 标识Fragment 名称
 */
public class FragmentFlagNameList {


    /**
     * Renaming a constant leaves its string unchanged, while editing the string changes the key
     * that any stored or passed tag must match.
     */
    public static final String MAIN = "main";
    public static final String MORE = "more";
    /**
     * Same value as ArgsKeyList.PROJECT, but a different string from PROJECT_FRAGMENT below, so
     * the two fragment tags are not interchangeable.
     */
    public static final String PROJECT = "project";
    public static final String VENUE = "venue";
    public static final String SEARCH = "search";
    public static final String SHOP = "shop";

    public static final String START = "start";
    /** Hot热点栏目 **/
    public static final String HOT_RECT = "HotRectFragment";
    public static final String POPULAR_STAR_PRO_LIST = "popular_star_pro_list";

    public static final String SPECIAL_ACTIVITY_FRAGMENT = "specialActivityFragment";

    /**
     * String matching is case-sensitive, so each lowercase or snake_case value here must be copied
     * exactly, case included.
     */
    public static final String SETTING = "setting";
    public static final String USER = "user";
    public static final String MYDAMAI = "mydamai";
    public static final String ORDER_LIST = "my_order_list";
    public static final String ORDER_DETAIL = "order_detail";
    public static final String REGISTER = "register";

    public static final String RESET_PWD = "reset_pwd";

    /**
     * Its value equals ArgsKeyList.VERIFICATION_CODE, while VERIFACATION_CHECK below has its own
     * value.
     */
    public static final String VERRIFICATION_CODE = "verification_code";

    public static final String VERIFACATION_CHECK = "verifacation_check";

    public static final String SCANNER_TICKET = "check_ticket";

    public static final String FIND_PWD_FRAGMENT = "find_pwd_fragment";

    public static final String SALESPROMOTION = "salespromotion";

    public static final String ABOUT_DAMAI = "about_damai";
    public static final String SALESPROMOTOINCONTENT = "salespromotioncontent";

    public static final String POPSTARFRAGMENT = "pop_star_fragment";

    public static final String ARTISTDETAILFRAGMENT = "artist_detail_fragment";
	
	public static final String ARTISTNEWSINFO = "artist_news_info";

    public static final String ARTISTNEWSDETAIL = "artist_news_detail";

    /***
     * 用户指南
     **/
    public static final String USER_GUIDE = "userGuide";

    /** 用户评价点击的问答 **/
    public static final String ANSWER_QUESTION = "answerQuestionFragment";

    /*** 我的收藏 **/
    public static final String MY_COLLECTION = "my_collection";

    public static final String IMAGERECOGNITIONFRAGMENT = "iamgeRecognitionFragment";

    public static final String HELP = "help";

    public static final String ADVISE_FEEDBACK = "advise_feedback";

    /** 展示当地城市剧院的fragment **/
    public static final String NEAR_VENUE = "nearVenue";

    /** 搜索出来当地城市剧院表 **/
    public static final String NEAR_VENUE_SEARCH = "nearVenueSearchFragment";

    /**** 剧院演出fragment 标记 ****/
    public static final String VENUE_PROJECT_LIST = "venueProjectList";

    // 歌词本详情的fragmnet
    public static final String LYRIC_DETAIL = "lyricDetailFragment";
    /**
     * LYRIC_DETAIL and LYRIC_LIST are separate tags, and both values end in Fragment, unlike the
     * snake_case tags earlier in the class.
     */
    public static final String LYRIC_LIST = "lyricListFragment";

    /* 剧院 Detail */
    public static final String VENUE_DETAIL_FRAGMENT = "venueDetailFragment";

    /** 城市地址选择Fragment **/
    public static final String CITY_CHOOSE = "cityChoose";

    /** 地区的的选择Fragment **/
    public static final String REGION_CHOOSE = "regionFragment";

    /** 选座Fragment **/
    public static final String SEAT_CHOOSE = "seatFragment";

    /** 项目详情Fragment **/
    public static final String PROJECT_FRAGMENT = "projectFragment";

    /** 项目购买Fragment **/
    public static final String PROJECT_BUY_FRAGMENT = "ProjectBuyFragment";

    /** 订单确认Fragment **/
    public static final String ORDER_CONFIRM = "orderConfrimFragment";

    /** 地址列表 Fragmen **/
    public static final String ADDRESS_LIST = "user_address_list";

    /** 订单确认选座Fragment **/
    public static final String ORDER_CONFIRM_CHOOSE_SEAT = "orderConfirmChooseSeatFragment";

    /** 验票方式选择Fragment **/
    public static final String CHECK_TICKET_METHOD_SELECT = "check_ticket_method_select";

    /** 地址编辑选择Fragment **/
    public static final String ADRESS_EDIT = "user_address_edit";

    /** 地址添加Fragment **/
    public static final String ADDRESS_ADD = "address_add";

    /**
     * SEARCHPROJECT is distinct from SEARCH above, but its value starts with "search", so a prefix
     * match on that string would catch both.
     */
    public static final String SEARCHPROJECT = "searchproject";

    public static final String PAY = "pay";

    public static final String ARTISTADDSEARCHFRAGMENT = "artistaddsearch";

    /*** 二维码获取的信息展示Fragment ***/
    public static final String QRCODE_INFO = "qrcode_info";

    public static final String QRCODE_CHECK_INFO = "qrcdoe_check_info";

    public static final String WEBVIEW_FRAGMENT = "WebViewFragment";

    public static final String NOT_MEMBER_FRAGMENT = "not_member_fragment";

    /**
     * Shares its constant name with ArgsKeyList.QUEUE_NUMBER but not its value, which there is
     * "orderQueueNumber", so code using both must qualify the name by class.
     */
    public static final String QUEUE_NUMBER = "queueNumberFragment";

    public static final String STAR_LYRIC = "startLyricFragment";

}
