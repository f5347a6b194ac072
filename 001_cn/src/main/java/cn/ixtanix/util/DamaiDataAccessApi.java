/*
 * Central table of the server endpoint URLs the client calls. Most constants append a page path to
 * the main host IP; a few use the QRCODE_IP or SCAN_IP hosts or stand alone as bare hosts. Every
 * field is a static final String built only from literals and other such constants, so Java treats
 * each one as a compile-time constant and copies its value into every class that reads it. After
 * changing a URL here, recompile every class that reads it. There are no methods: callers read
 * these strings and add their own query parameters.
 */
package cn.ixtanix.util;

public class DamaiDataAccessApi {

	/**
	 * Base host for nearly every constant below. They are built from it in constant expressions,
	 * so changing it moves all of them together at the next compile.
	 */
	public static final String IP = "http://mapi.ticketing.example";
	/**
	 * Host with an explicit port; QRCODE_QUERY is the only constant built from it.
	 */
	public static final String QRCODE_IP = "http://validate.ticketing.example:888";
	/**
	 * Host with its own port; MSG_SCAN is the only constant built from it.
	 */
	public static final String SCAN_IP = "http://npapi.ticketing.example:60500";
	// 检票入场二维码图片查询
	public static final String QRCODE_QUERY_ENTRY = IP + "/CheckTicket.aspx";

	public final static String QRCODE_QUERY = QRCODE_IP + "/Default.aspx";

	/* 用户相关接口 */
	public static final String VERIFICATION_CODE = IP + "/user/IsUserCode.aspx";// 验证手机号是否存在，

	public static final String RES_PWD = IP + "/user/ReSetPass.aspx";// 重置密码

	public static final String REGISTER = IP + "/reg.aspx";// 注册
	public static final String LOGIN = IP + "/user/Login.aspx";// 登录
    //登陆加注册请求借口
	public static final String REGAND_LOGIN = IP + "/user/RegAndLogin.aspx";//登陆和注册接口
	public static final String ALI_PAY = IP + "/AlipayOrder.aspx";// 支付宝支付
	public static final String EPAY = IP + "/DamaipayOrder.aspx";// E支付接口
	/**
	 * The seat-selection and buy-now flows come in parallel pairs. The confirm page, order
	 * creation and price/payment lookup each have an OLSeat and a BuyNow variant, so a caller must
	 * pick the constant that matches its flow.
	 */
	public static final String NEW_ORDER_CONFIRM_SEAT = IP
			+ "/NGetProjInfoAndDeliveryByOLSeat1.aspx";// 选座下单页面的接口入参
	public static final String NEW_ORDER_CONFIRM = IP
			+ "/NGetProjInfoAndDeliveryByBuyNow1.aspx";// 非选座下单页面的接口
	public static final String BUYNOW_CREATE_ORDER = IP
			+ "/NOdCfmByBuyNow.aspx";// 非选座直接购买创建订单
	public static final String SEAT_CREATE_ORDER = IP + "/NOdCfmByOLSeat.aspx";// 选座支付创建订单
	public static final String BUYNOW_PRICE_DELIVERY = IP
			+ "/NGetTotalPriceAndPayMethodByBuyNow.aspx";// 获取账单金额以及支付方式的接口
	public static final String SEAT_PRICE_DELIVERY = IP
			+ "/NGetTotalPriceAndPayMethodByOLSeat.aspx";// 获取账单金额以及支付方式的接口

	public static final String NEAR_VENUE = IP + "/nearvenue.aspx";

	/* 界面展现相关接口 */
	public static final String INDEX_REC = IP + "/indexpic.aspx";// 左右滑动的推荐界面
	public static final String HOT_RET_LIST = IP + "/proj/HotProj.aspx";// 热门推荐列表
	/**
	 * Same path as VENUE_PROJECT_LIST, so both constants resolve to one identical URL; only the
	 * parameters callers add can tell the requests apart.
	 */
	public static final String CATEGORY_PROJECT_LIST = IP + "/ProjLst.aspx";// 按种类的列表
	public static final String ARTIST_PROJECT_LIST_SEARCH = IP
			+ "/ArtistSearch.aspx";// 搜索名字
	public static final String PROJECT_DETAIL = IP + "/nProj.aspx";
	public static final String ARTIST_PROJECT_LIST = IP
			+ "/ArtistProjectList.aspx";
	public static final String VENUE = IP + "/Ven.aspx";// 场馆
	public static final String NPROJCATEGORY_LIST = IP + "/NProjCategory.ASPX";
	public static final String NVENCITY_LIST = IP
			+ "/NCityListByVen.ASPX";
	public static final String NVENCATEGORY_LIST = IP
			+ "/NProjCategoryByVen.ASPX";
	public static final String NPROJFILTER = IP + "/NProjFilter.aspx";
	public static final String HOT_RECT = IP + "/rect.aspx";
	public static final String NCITY_LIST = IP + "/NCityList.ASPX";

	public static final String VENUE_LIST = IP + "/VenList.aspx";
	public static final String VENUESEARCH = IP
			+ "/venue/getsearchvenue.aspx";
	public static final String NEW_VENUE_LIST = IP + "/nVenList.aspx";
	/**
	 * Resolves to exactly the same URL as CATEGORY_PROJECT_LIST.
	 */
	public static final String VENUE_PROJECT_LIST = IP + "/ProjLst.aspx";
	/**
	 * Ends in "?id=", so the caller appends the id value directly; adding another "?" would break
	 * the query string.
	 */
	public static final String ARTIST_DETAIL_INFO = IP
			+ "/Artist/info.aspx?id=";
	/**
	 * Ends in a bare "?", so the caller appends the parameter list with no leading separator.
	 */
	public static final String ARTIST_NEWS_INFO = IP
			+ "/Artist/News.aspx?";

	public static final String ArtistSync  = IP
			+ "/Artist/ArtistSync.aspx";//艺人同步接口
	public static final String SendUserName = IP
			+ "/user/GetUserName.aspx";//获取用户名接口
	public static final String ARTIST_ADD = IP
			+ "/Artist/artistadduser.aspx";//添加艺人的接口
	/**
	 * Ends in "?loginkey=", so the login key is appended straight onto the string; any further
	 * parameters need a "&" separator.
	 */
	public static final String ARTIST_COL_LIST = IP
			+ "/Artist/artistuser.aspx?loginkey=";//获取艺人接口
	public static final String ARTIST_DEL = IP
			+ "/Artist/artistdeluser.aspx";//删除艺人的接口
	/**
	 * The three version URLs hard-code the path segment 10101. These are the same digits as
	 * Source.SOURCE_ID, but written literally, so changing that constant does not update these
	 * paths.
	 */
	public static final String VERSION_CODE = IP
			+ "/staticfile/version/10101/version.htm";
	public static final String UPDATE_CONTENT = IP
			+ "/staticfile/version/10101/update.htm";
	public static final String APK_DOWNLOAD_ADDRESS = IP
			+ "/staticfile/version/10101/app.apk";

	public static final String LOCATION_TRANS = IP + "/gpscity.aspx";
	public static final String IMAGE_CUSTOM = IP + "/pic.aspx";
	public static final String LENEVER_WORDS = IP + "/lenovowords.aspx";
	public static final String SEARCH_HOT_WORDS = IP + "/hotkeyword.aspx";
	public static final String SEARCH_PROJECT = IP + "/search1.aspx";
	public static final String IMAGE_RECOGNITION = IP + "/up.aspx";
	public static final String VOICE_APK = IP
			+ "/staticfile/voice.apk";
	public static final String USER_EWALLET = IP + "/per.aspx";
	public static final String NEARRESTAURANT = IP + "/MapAroundFood.aspx";
	public static final String NEARBANK = IP + "/MapAroundBank.aspx";
	public static final String PARKINGLOT = IP + "/MapAroundParking.aspx";
	public static final String WINESHOPSTAY = IP + "/mapAroundHotel.aspx";
	public static final String PROJECT_PRODUCTION = IP + "/NProjdesc.aspx";
	public static final String PROJECT_COMM = IP + "/ProjComment.aspx";
	public static final String PROJECT_ADVISE = IP + "/ProjCommentSend.aspx";
	/**
	 * A bare host with no path that is not built from IP; callers append image paths themselves.
	 */
	public static final String PROJECT_IMG_ADDR = "http://pimg.ticketing.example";

	public final static String USER_ADVISE = IP + "/AddFeedback.aspx";

	public final static String USER_DATA = IP + "/NMy.aspx";

	public final static String ADRESS_ADD_CHANGE = IP
			+ "/PerAddrAddsave.aspx";
	public final static String PROVINCE_CITY_REGION = IP + "/PerAddrAdd.aspx";
	public final static String ADDRESS_DEL = IP + "/PerAddrDel.aspx";

	public final static String ADDRESS_LIST = IP + "/peraddr.aspx";

	public static final String SET_DEFAULT_ADDR = IP
			+ "/NSetDefaultUserAddress.aspx";

	public static final String ORDER_USER_ADDR = IP
			+ "/NGetDeliveryAddress.aspx";
	public final static String ORDER_CREATE = IP + "/odcfm.aspx";

	public static final String MSG_SET_TOKEN = IP + "/message/settoken.aspx";

	public static final String MSG_LIST = IP + "/message/MessageList1.aspx";

	public final static String ORDER_ETICKET_QRCODE = IP + "/Eticket.aspx";

	public final static String COLLECTION_LIST = IP + "/GetUserSubList.aspx";
	public final static String ADD_COLLECTION = IP + "/UserSubProjAdd.aspx";
	public final static String IS_COLLECTION_PROJECT = IP
			+ "/GetUserSubProjByProjId.aspx";
	public final static String DEL_COLLECTION = IP + "/DelUserSubProj.aspx";
	public static final String ORDER_LIST = IP + "/PerOrder.aspx";
	public static final String ORDER_CANCEL = IP + "/CancelOrder.aspx";

	public static final String ORDER_DETAIL = IP + "/OdInfoAll.aspx";
	public static final String INDEX_BANNER = IP + "/hot201303/nindex.aspx";
	/**
	 * Unlike the other bare hosts, this one ends with a slash, so appended paths should not begin
	 * with one.
	 */
	public static final String INDEX_BANNER_IMG_ADDR = "http://static.ticketing.example/";
	public static final String QUESTION_LIST = IP + "/Answer/Answer.aspx";
	public static final String INDEX_REC_BUCKUP = IP + "/index.aspx";

	public static final String LOGIN_SINA = IP + "/user/SinaUserLogin.aspx";

	/**
	 * Standalone host with no trailing slash, so appended paths need their own leading slash.
	 */
	public static final String FLASH_HEADER = "http://flashxml.ticketing.example";

	public static final String LYRIC_LIST = IP
			+ "/Lyrics/getProjLyricsList.aspx";
	public static final String PROJECT_LYRIC_LIST = IP
			+ "/Lyrics/getProjLyrics.aspx";

	public static final String INVALIDATE_SEATS = IP + "/GetInvalidSeat.aspx";

	public static final String SEAT_HEADER = "http://sseat.ticketing.example";

	public static final String MSG_READ = IP + "/message/ReadMessage1.aspx";

	public static final String SPECIAL_PROJECT = IP
			+ "/hot201303/ActivityProject.aspx";

	/**
	 * The only endpoint built on SCAN_IP, so it targets that host and port rather than the main
	 * one.
	 */
	public static final String MSG_SCAN = SCAN_IP + "/g.aspx";

	public static final String SELL_NOTICE = IP + "/OpenNotice/SubscribeOpenNotice.aspx";

}
