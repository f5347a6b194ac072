/*
 * Provides more endpoint wrappers, around orders, addresses, artists, login and password recovery,
 * subscriptions, dramas and city lists. Handler calls use the context-free
 * DamaiConnection.getData, and callback calls use DMHttpConnection.getData with a Context. Three
 * calls that want the raw reply use DamaiConnection.getData2 with the application context.
 * getString is the one synchronous method: it builds the URL itself and returns the body directly.
 */
package cn.ixtanix.net;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.parser.JsonParser;

import java.util.Map;

public class DamaiHttpUtil2 implements DamaiDataAccessApi {
    /**
     * These four-argument calls take no Context and no useCash flag; DamaiConnection.getData gets
     * only the URL, map, parser and handler.
     */
    public static void doCancelOrder(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        String url = "https://mapi.ticketing.example/CancelOrder.aspx";
        DamaiConnection.getData(url, params, parser, handler);
    }

    public static void getOrderParmas(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        String url = "https://mapi.ticketing.example/Pay/GetPayParm.aspx";
        DamaiConnection.getData(url, params, parser, handler);
    }

    public static void getOrderDetail(Context context, Map<String, String> params, JsonParser parser,
                                      HttpCallBack httpCallback) {
        String url = "https://mapi.ticketing.example/Order/OrderInfo.aspx";
        // Order detail goes through DMHttpConnection while cancelling uses the Handler path, so a
        // screen doing both receives results through two different channels.
        DMHttpConnection.getData(context, url, params, parser, httpCallback);
    }

    /** 删除收货地址 */
    public static void deleteAddress(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/PerAddrDel.aspx", params, parser, handler);
    }

    /** 关注艺人 */
    public static void addArtist(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/Artist/AddArtist.aspx", params, parser, handler);
    }

    /** 取消关注艺人 */
    public static void delArtist(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/Artist/DelArtist.aspx", params, parser, handler);
    }

    /** 麦田关注艺人 */
    public static void addArtistToMaitian(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        // The follow and unfollow calls for this feature use a different host over plain http,
        // unlike the artist calls above.
        DamaiConnection.getData("http://wxapi.tickets.example/t/addFollow.aspx", params, parser, handler);
    }

    /** 麦田取消关注艺人 */
    public static void delArtistToMaitian(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("http://wxapi.tickets.example/t/delFollow.aspx", params, parser, handler);
    }

    /** 我关注的艺人 */
    public static void getArtist(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/Artist/MyArtist.aspx", params, parser, handler);
    }

    /** 艺人详情 */
    public static void getArtistDetail(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/Artist/ArtistInfo.aspx", params, parser, handler);
    }

    /** 支付宝登录 */
    public static void alipayLogin(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        // Each login variant below is the same one-line call with its own endpoint; what params
        // must hold depends on that endpoint.
        DamaiConnection.getData("https://mapi.ticketing.example/user/alipay/LoginV2.aspx", params, parser, handler);
    }

    /** 支付宝钱包登录 */
    public static void alipayWalletLogin(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/user/alipay/WalletLogin.aspx", params, parser, handler);
    }

    /** 账号登录 */
    public static void login(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        // This endpoint is not among the strings in DamaiConnectionNew.urlContains. In any case,
        // it goes through DamaiConnection, not DamaiConnectionNew.
        DamaiConnection.getData("https://mapi.ticketing.example/user/LoginV1.aspx", params, parser, handler);
    }

    /** QQ登录 */
    public static void loginByQQ(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/user/QQLogin.aspx", params, parser, handler);
    }

    /** 微博登录 */
    public static void loginBySina(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/user/SinaLogin.aspx", params, parser, handler);
    }

    /** 微信登录 */
    public static void loginByWx(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/user/WxLogin.aspx", params, parser, handler);
    }

    /** 验证码验票 */
    public static void checkTicketByVerification(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        // Checking by verification code uses the parser and handler path, while the QR-code check
        // further down returns the raw body instead.
        DamaiConnection.getData("https://mapi.ticketing.example/Ticket/CheckByVerification.aspx", params, parser, handler);
    }

    /** 取消订阅 */
    public static void delUserSubList(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        // Cancelling a subscription is a Handler call, while the subscription list is fetched with
        // a callback.
        DamaiConnection.getData("https://mapi.ticketing.example/Subscribe/del.aspx", params, parser, handler);
    }

    /** 找回密码 */
    public static void findPwdResultFlag(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/user/FindPwd.aspx", params, parser, handler);
    }

    /** 重设密码 */
    public static void resetPassword(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/user/ResetPwd.aspx", params, parser, handler);
    }

    /** 剧评列表 */
    public static void getJuPingList(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/Drama/JuPingList.aspx", params, parser, handler);
    }

    /** 搜索结果 */
    public static void getSearchResult(final Map<String, String> params, final JsonParser parser, final Handler handler) {
        DamaiConnection.getData("https://mapi.ticketing.example/Search/SearchResult.aspx", params, parser, handler);
    }

    /** 保存收货地址 */
    public static void addAddress(Context context, Map<String, String> params, JsonParser parser,
                                      HttpCallBack httpCallback) {
        // Saving an address uses DMHttpConnection, while deleting one uses the Handler path above,
        // so results reach callers by different channels.
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/PerAddrAddsave.aspx", params, parser, httpCallback);
    }

    /** 收货地址省市区 */
    public static void getAddressArea(Context context, Map<String, String> params, JsonParser parser,
                                      HttpCallBack httpCallback) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/PerAddrAdd.aspx", params, parser, httpCallback);
    }

    /** 收货地址列表 */
    public static void getAddressList(Context context, Map<String, String> params, JsonParser parser,
                                      HttpCallBack httpCallback) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/peraddr.aspx", params, parser, httpCallback);
    }

    /** 城市列表 */
    public static void getCityList(Context context, Map<String, String> params, JsonParser parser,
                                      HttpCallBack httpCallback) {
        // The event-city and movie-city lists come from different hosts; the movie one is over
        // plain http.
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/ncitylistv1.aspx", params, parser, httpCallback);
    }

    /** 电影城市列表 */
    public static void getMovieCityList(Context context, Map<String, String> params, JsonParser parser,
                                      HttpCallBack httpCallback) {
        DMHttpConnection.getData(context, "http://movieapi.m.ticket.example/Movie/City/CityList.aspx", params, parser, httpCallback);
    }

    /** 剧照列表 */
    public static void getJuzhaoList(Context context, Map<String, String> params, JsonParser parser,
                                      HttpCallBack httpCallback) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/Drama/JuZhaoList.aspx", params, parser, httpCallback);
    }

    /** 项目剧评 */
    public static void getProjectList(Context context, Map<String, String> params, JsonParser parser,
                                      HttpCallBack httpCallback) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/ProjReview.aspx", params, parser, httpCallback);
    }

    /** 我的订阅 */
    public static void getUserSubList(Context context, Map<String, String> params, JsonParser parser,
                                      HttpCallBack httpCallback) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/Subscribe/list.aspx", params, parser, httpCallback);
    }

    /** 意见反馈: the raw body arrives in msg.obj with SUCCESS, or FAILED. */
    public static void Feedback(final Map<String, String> params, final Handler handler) {
        // There is no context parameter here, so the application context from Globals stands in.
        // These three calls pass no JsonParser.
        DamaiConnection.getData2(Globals.getApplication(), "https://mapi.ticketing.example/Other/Feedback.aspx", params, handler);
    }

    /** 扫码验票: the raw body arrives in msg.obj with SUCCESS, or FAILED. */
    public static void checkTicketByQrCode(final Map<String, String> params, final Handler handler) {
        DamaiConnection.getData2(Globals.getApplication(), "https://mapi.ticketing.example/Ticket/CheckByQrCode.aspx", params, handler);
    }

    /** 启动页图片: the raw body arrives in msg.obj with SUCCESS, or FAILED. */
    public static void getWelcomeUrl(final Map<String, String> params, final Handler handler) {
        DamaiConnection.getData2(Globals.getApplication(), "https://mapi.ticketing.example/Other/WelcomePagePicv1.aspx", params, handler);
    }

    /**
     * The body of a GET, on the calling thread (not the main thread). Null when the request fails
     * or the server does not answer 200.
     */
    public static String getString(String url, Map<String, String> params) {
        try {
            // Uses the parameters exactly as given: nothing is added, unlike the getData paths
            // that call getaddParmas first, and there is no connectivity check.
            return HttpApi.getString(url + NetManager.buildUrl(params));
        } catch (Exception e) {
            // Any exception, including an I/O failure, is printed and turned into null, so callers
            // test for null rather than catch.
            e.printStackTrace();
            return null;
        }
    }

}
