/*
 * Holds the MTOP API names for home-page requests; BottomSheetModel builds its bottom-sheet,
 * pop-up and splash requests from three of them.
 */
package cn.ixtanix.homepage.api;

public class HomePageApi {

    public static final String HOME_API_HOMEPAGE = "mtop.damai.wireless.home.homePage.get";
    public static final String HOME_API_HOMEPAGE_GUESS = "mtop.damai.wireless.home.guessDataNew";
    public static final String HOME_API_POPUP_ADVERT = "mtop.damai.wireless.home.alertLayer";
    public static final String HOME_API_SPLASH_ADVERT = "mtop.damai.wireless.home.welcome";

    /**
     * 首页底部标签底部浮层
     */
    public static final String HOME_API_BOTTON_SHEET = "mtop.damai.wireless.home.globalconfig";
}
