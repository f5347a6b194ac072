/*
 * Holds shared keys: String names for values passed between screens in Intent extras or Bundles,
 * int request codes used when starting the login screen, and a broadcast action name.
 */
package cn.ixtanix.utils;

public class BundleFlag {
	
	public static final String GO_MOVIE_EXCHANGE = "go_movie_exchange";
	public static final String FILM_NAME = "film_name";
	public static final String MOVIE_ORDER_ID = "movie_order_id";
	public static final String CINEMA_NAME = "cinema_name";
	public static final String FILM_DATE = "film_date";
	public static final String EXCHANGE_CONFIRM = "exchange_confirm";
	
	public static final String FILM_BEAN = "film_bean";
	public static final String CINEMA_ID = "cinema_id";
	public static final String MOVIE_SOURCE = "movie_source";
	public static final String SEAT_CHECKED = "seat_checked";
	public static final int PROJECT_DETAIL_TO_LOGIN = 0x2711;
	public static final int PROJECT_DETAIL_TO_LOGIN1 = 0x2712;

	public static final int PROJECT_DETAIL_TO_LOGIN2 = 0x2713;
	public static final int PROJECT_DETAIL_TO_LOGIN3 = 0x2714;
	
	/**
	 * Same value as PROJECT_DETAIL_TO_LOGIN1, so a result handler that checks only the code treats
	 * both alike; PHONE_TO_LOGIN likewise equals PROJECT_DETAIL_TO_LOGIN2.
	 */
	public static final int MENU_FRAGMENT_TO_LOGIN = 0x2712;
	
	public static final int PHONE_TO_LOGIN = 0x2713;
	
	public static final String WX_LOGIN_BROADCAST ="wx_broadcast";
}
