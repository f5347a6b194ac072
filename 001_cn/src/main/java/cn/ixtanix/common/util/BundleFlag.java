/*
 * Holds string keys and integer request codes shared across the app, grouped as movie exchange
 * keys, login and edit request codes, and cinema, film and seat keys.
 */
package cn.ixtanix.common.util;

public class BundleFlag {
	public static final String EXCHANGE_CONFIRM = "exchange_confirm";
	public static final String GO_MOVIE_EXCHANGE = "go_movie_exchange";
	public static final String MOVIE_ORDER_ID = "movie_order_id";
	public static final String WX_LOGIN_BROADCAST = "wx_broadcast";

	public static final int PROJECT_DETAIL_TO_LOGIN = 10001;
	public static final int PROJECT_DETAIL_TO_LOGIN1 = 10002;
	public static final int PROJECT_DETAIL_TO_LOGIN2 = 10003;
	public static final int PROJECT_DETAIL_TO_LOGIN3 = 10004;
	public static final int PROJECT_DETAIL_TO_LOGIN4 = 10005;
	public static final int PROJECT_DETAIL_TO_LOGIN5 = 10006;
	/**
	 * Request codes share values: each of 10002 to 10006 is used by a PROJECT_DETAIL_TO_LOGIN code
	 * and by one of these, and REAL_NAME and ACCOUNT_SETTING_NICKNAME are both 10006. A result
	 * handler matching on the number alone treats codes with the same value as the same case.
	 */
	public static final int MENU_FRAGMENT_TO_LOGIN = 10002;
	public static final int PHONE_TO_LOGIN = 10003;
	public static final int CCMM_LOGIN = 10004;
	public static final int REAL_NAME = 10006;
	public static final int PREFIX_MOBILE = 10005;
	public static final int ACCOUNT_SETTING_NICKNAME = 10006;
	
	public static final String SEAT_CHECKED = "seat_checked";
	public static final String CINEMA_NAME = "cinema_name";
	public static final String CINEMA_ID = "cinema_id";
	public static final String MOVIE_SOURCE = "movie_source";
	public static final String FILM_NAME = "film_name";
	public static final String FILM_DATE = "film_date";
	public static final String FILM_BEAN = "film_bean";

}
