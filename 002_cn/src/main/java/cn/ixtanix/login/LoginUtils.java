/*
 * Gates coupon web pages behind login. invokeMovieCouon stores the caller's coupon object and
 * entry flag in static fields, then either starts LoginActivity for a result or goes straight to
 * openWebActivity. openWebActivity first fetches a tpp id asynchronously and appends it, with the
 * coupon id, to the page URL. It then opens the URL in a new H5 activity, or loads it in the given
 * web view wrapped in a redirect address that carries the login key.
 */
package cn.ixtanix.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.h5container.DamaiWebView;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.login.util.TppAuthUtil;
import cn.ixtanix.movie.model.FilmData;
import cn.ixtanix.movie.model.FilmDataInfo;

import java.net.URLEncoder;

/**
 * Description:登录工具类
 */
public class LoginUtils {
    public static FilmData.FilmCouponEntity filmCouponEntity;

    public static FilmDataInfo.FilmCoupons filmCoupons;//优惠券电影详情信息

    public static FilmData.FilmCouponEntrance filmCouponEntrance;//优惠券入口

    public static final int INVOKE_MOVIE = 1;//从电影首页进入

    public static final int INVOKE_MOVIE_LIST = 2;//电影列表进入

    public static final int INVOKE_MOVIE_DETAIL = 3;//本身就在电影详情进入

    /**
     * Set together with the matching static coupon field before the login screen is shown, so both
     * stay readable after it returns; -1 until the first call.
     */
    public static int INVOKE_MOVIE_FLAG = -1;


    public static boolean isLogin(Activity context) {
        // A stored login key of "0" or an empty string counts as logged out; the Activity argument
        // is not used.
        if (DamaiShareperfence.getLoginKey().equals("0") || DamaiShareperfence.getLoginKey().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 打开优惠券web活动
     */
    public static void invokeMovieCouon(Activity mContext, int flag, Object obj, DamaiWebView dmWebView) {
        // Each case casts obj to the type that matches flag, so a mismatched object throws
        // ClassCastException; an unknown flag does nothing.
        switch (flag) {
            case INVOKE_MOVIE:
                INVOKE_MOVIE_FLAG = INVOKE_MOVIE;
                filmCouponEntrance = (FilmData.FilmCouponEntrance) obj;
                if (!isLogin(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivityForResult(intent, INVOKE_MOVIE);
                } else {
                    openWebActivity(mContext, filmCouponEntrance.url, filmCouponEntrance.title, null, dmWebView);
                }
                break;
            case INVOKE_MOVIE_LIST:
                INVOKE_MOVIE_FLAG = INVOKE_MOVIE_LIST;
                filmCouponEntity = (FilmData.FilmCouponEntity) obj;
                if (!isLogin(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivityForResult(intent, INVOKE_MOVIE);
                } else {
                    // couponId is turned into a string with + "", as in the detail case, while the
                    // home entry passes null so that no couponId parameter is added.
                    openWebActivity(mContext, filmCouponEntity.url, filmCouponEntity.name, filmCouponEntity.couponId + "", dmWebView);
                }

                break;
            case INVOKE_MOVIE_DETAIL:
                filmCoupons = (FilmDataInfo.FilmCoupons) obj;
                INVOKE_MOVIE_FLAG = INVOKE_MOVIE_DETAIL;
                if (!isLogin(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivityForResult(intent, INVOKE_MOVIE);
                } else {
                    openWebActivity(mContext, filmCoupons.url, filmCoupons.name, filmCoupons.couponId + "", dmWebView);
                }

                break;
        }

    }


    static public void openWebActivity(final Context mContext, final String tempUrl, final String title, final String couponId, final DamaiWebView webView) {
        // The URL is built only inside the callback, so nothing opens until the tpp id arrives.
        TppAuthUtil.getTppSessionId((Activity) mContext, new TppAuthUtil.ITppSession() {
            @Override
            public void getTppId(String tppId) {
                String url;
                // For example, tempUrl "/a" with tppId "7" gives "/a?tppUserId=7&osType=2", and
                // with couponId "12" it gives "/a?tppUserId=7&couponId=12&osType=2".
                if (null == couponId) {
                    url = tempUrl + "?tppUserId=" + tppId + "&osType=2";
                } else {
                    url = tempUrl + "?tppUserId=" + tppId + "&couponId=" + couponId + "&osType=2";
                }
                if (null == webView) {
                    Intent intent = new Intent();
                    // Without a web view, starts the H5 activity named by AppBundle and passes url
                    // and title as extras.
                    intent.setClassName(mContext, AppBundle.H5MainActivity());
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);
                } else {
                    // The whole URL is percent-encoded so that it travels as a single query value
                    // of the redirect address.
                    String albumUrl = URLEncoder.encode(url);
                    String loginkey = DamaiShareperfence.getLoginKey();
                    String returnUrl = "";
                    if (!TextUtils.isEmpty(loginkey)) {
                        // The login key is appended only when a key is stored and the encoded URL
                        // does not already contain "loginkey", so it is never added twice.
                        if (!albumUrl.contains("loginkey")) {
                            returnUrl = "https://mapi.shop.example/shopAPI/RUrl.aspx?url=" + albumUrl + "&loginkey=" + loginkey;
                        } else {
                            returnUrl = "https://mapi.shop.example/shopAPI/RUrl.aspx?url=" + albumUrl;
                        }
                    } else {
                        returnUrl = "https://mapi.shop.example/shopAPI/RUrl.aspx?url=" + albumUrl;

                    }

                    webView.loadUrl(returnUrl);
                }
            }
        });

    }

}
