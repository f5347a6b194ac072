/*
 * Maps each data request to a fixed endpoint and one of three transports. DMHttpConnection.getData
 * serves the calls taking an HttpCallBack. DamaiConnection.getData serves the Handler calls with a
 * useCash flag. DamaiConnectionNew.getData with an MtopRequest serves the handler-based project
 * list. Callers build the parameter maps; the only method here that writes into a caller's map is
 * the typed hot-list overload. A few endpoints are on other hosts, some over plain http.
 */
package cn.ixtanix.net;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.common.parser.PushTokenParser;
import cn.ixtanix.common.util.DevicesUtil;

import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class DamaiHttpUtil implements DamaiDataAccessApi {

    public static void getActivityList(Context context, Map<String, String> parmas, JsonParser parser,
                                       HttpCallBack callBack) {

        String firstUrl = "https://mapi.ticketing.example/hot201303/ActivityProject1.aspx";
        // The caller's map goes through as given, and DMHttpConnection makes the request and
        // reports to callBack.
        DMHttpConnection.getData(context, firstUrl, parmas, parser, callBack);
    }

    public static void getEventContentData(Context context, Map<String, String> parmas, JsonParser parser,
                                           HttpCallBack callBack) {

        String firstUrl = "https://mapi.ticketing.example/Activity/ActivityInfo.aspx";

        // The detail, comment, comment-sending and joining calls below share this shape: a fixed
        // endpoint plus the caller's map, handed to DMHttpConnection.
        DMHttpConnection.getData(context, firstUrl, parmas, parser, callBack);

    }

    public static void getEventCommentData(Context context, Map<String, String> parmas, JsonParser parser,
                                           HttpCallBack callBack) {

        String firstUrl = "https://mapi.ticketing.example/Activity/CommentList.aspx";

        DMHttpConnection.getData(context, firstUrl, parmas, parser, callBack);

    }

    public static void getpresentCommentData(Context context, Map<String, String> parmas, JsonParser parser,
                                             HttpCallBack callBack) {

        // Although this one sends a comment, it goes through the same getData helper as the reads,
        // so the comment content travels in parmas.
        String firstUrl = "https://mapi.ticketing.example/Activity/SendComment.aspx";

        DMHttpConnection.getData(context, firstUrl, parmas, parser, callBack);

    }

    public static void getEventJoinData(Context context, Map<String, String> parmas, JsonParser parser,
                                        HttpCallBack callBack) {

        String firstUrl = "https://mapi.ticketing.example/Activity/PartakeActivity.aspx";

        DMHttpConnection.getData(context, firstUrl, parmas, parser, callBack);

    }

    public static void getCategoryList(Context context, Map<String, String> parmas, JsonParser jsonParser,
                                       Handler handler, boolean useCash) {
        // The API name and version select the gateway method, and setNeedEcode and setNeedSession
        // are both false. The other MtopRequest settings are left as the library sets them.
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.damai.wireless.projectlist");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setNeedSession(false);
        // The URL is still needed. When the gateway is off, DamaiConnectionNew passes it to
        // DamaiConnection.getData, and otherwise it forms the SD card cache key.
        String url = "https://mapi.ticketing.example/ProjLst.aspx";
        // The map is filled in place by DamaiConnectionNew.getaddParmas. The reply comes back as
        // what 100 or 101 with the text in obj, or as 540 for the net-limit marker.
        DamaiConnectionNew.getData(context, url, parmas, jsonParser, handler, useCash, request);
    }

    /** The project list (keyword search "key", page "p", size "ps") through the callback form. */
    public static void getCategoryList(Context context, Map<String, String> parmas, JsonParser jsonParser,
                                       HttpCallBack callBack) {
        // Uses the same endpoint as the Handler overload, but with no MtopRequest; the reply goes
        // to callBack.
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/ProjLst.aspx", parmas, jsonParser, callBack);
    }

    public static void getCalendarList(Context context, Map<String, String> parmas, JsonParser jsonParser,
                                       Handler handler, boolean useCash) {

        String url = "https://mapi.ticketing.example/proj/Calendar.aspx";
        // Goes straight to DamaiConnection.getData with no MtopRequest, so this call never uses
        // the gateway.
        DamaiConnection.getData(context, url, parmas, jsonParser, handler, useCash);
    }

    public static void setPushToken(Context context) {
        // These values are read from saved preferences at call time and sent as stored.
        String loginkey = DamaiShareperfence.getLoginKey();
        String city = DamaiShareperfence.getCityId();

        // The device identifier from UTDevice serves as the token value.
        String token = UTDevice.getUtdid(context);
        // With a null context, no request is made and nothing is reported.
        if (context != null) {
            String url = "https://mapi.ticketing.example/message/settokenV1.aspx";
            Map<String, String> parmas = new HashMap<String, String>();
            parmas.put("token", token);
            parmas.put("from", "6");
            parmas.put("loginKey", loginkey);
            parmas.put("cityId", city);
            // This is the same GUID-plus-"1" form that DamaiConnectionNew.createOrderAddSign sends
            // as clientGUID.
            parmas.put("clientGUID", DevicesUtil.getClientGUID(context) + "1");
            PushTokenParser baseJsonParser = new PushTokenParser();
            // MyHttpCallBack overrides nothing, so the reply is handled only by HttpCallBack's own
            // behaviour and the caller of setPushToken learns nothing of the outcome.
            DMHttpConnection.getData(context, url, parmas, baseJsonParser, new MyHttpCallBack());
        }
    }

    /** 项目分类 */
    public static void getCategoryType(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        // The category endpoint has two entries: this one reports to callBack, and the next
        // reports to a Handler with useCash passed through.
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/ProjCategory.aspx", parmas, parser, callBack);
    }

    public static void getCategoryType(Context context, Map<String, String> parmas, JsonParser parser, Handler handler, boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/ProjCategory.aspx", parmas, parser, handler, useCash);
    }

    /** 影院列表 */
    public static void getChooseMovieData(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        // The cinema, district, movie list and movie banner calls use a separate movie host over
        // plain http.
        DMHttpConnection.getData(context, "http://movieapi.m.ticket.example/Movie/Cinema/CinemaList.aspx", parmas, parser, callBack);
    }

    /** 影院所在区域 */
    public static void getDistrict(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "http://movieapi.m.ticket.example/Movie/Cinema/District.aspx", parmas, parser, callBack);
    }

    /** 电影列表 */
    public static void getMovieProjectData(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "http://movieapi.m.ticket.example/Movie/Show/MovieList.aspx", parmas, parser, callBack);
    }

    /** 电影首页广告 */
    public static void getFilmMainBanner(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "http://movieapi.m.ticket.example/Movie/Show/Banner.aspx", parmas, parser, callBack);
    }

    /** 按经纬度查城市 */
    public static void getCityIdByLatLng(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/City/GetCityByLatLng.aspx", parmas, parser, callBack);
    }

    /** 项目评论列表 */
    public static void getCommentList(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/ProjComment.aspx", parmas, parser, callBack);
    }

    /** 城市热门推荐 */
    public static void getHotRectListByCityId(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/hot201303/HotRecommend.aspx", parmas, parser, callBack);
    }

    /** 全国排行榜: the hot list of one type (2 plays, 3, 4) */
    public static void getHotRectListByCityId(int type, Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        // Writes into the caller's map, replacing any earlier type entry, so the value stays there
        // if the map is reused. For example, type 2 is stored as "2".
        parmas.put("type", String.valueOf(type));
        // The ordinary city hot-list call then sends the map, type included, to the same endpoint.
        getHotRectListByCityId(context, parmas, parser, callBack);
    }

    /** 城市热门用户推荐 */
    public static void getHotUTRectListByCityId(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/hot201303/HotUTRecommend.aspx", parmas, parser, callBack);
    }

    /** 城市用户动态 */
    public static void getUTListByCityId(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/UT/UTListByCity.aspx", parmas, parser, callBack);
    }

    /** 项目用户动态 */
    public static void getUTListByProjectId(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/UT/UTListByProject.aspx", parmas, parser, callBack);
    }

    /** 首页推荐位 */
    public static void getMainAdvise(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/hot201303/Advise.aspx", parmas, parser, callBack);
    }

    /** 首页广告 */
    public static void getMainBanner(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/hot201303/Banner.aspx", parmas, parser, callBack);
    }

    /** 首页新广告位 */
    public static void getNewBanner(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/hot201303/NewBanner.aspx", parmas, parser, callBack);
    }

    /** 首页通知 */
    public static void getMainNotifyMessage(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/message/NotifyMessage.aspx", parmas, parser, callBack);
    }

    /** 我的提问 */
    public static void getMyQuestionList(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/ProjQuestion/MyQuestionList.aspx", parmas, parser, callBack);
    }

    /** 项目问答 */
    public static void getProjectQuestionById(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/ProjQuestion/QuestionList.aspx", parmas, parser, callBack);
    }

    /** 发表评论 */
    public static void submitComment(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/ProjCommentSend.aspx", parmas, parser, callBack);
    }

    /** 附近场馆 */
    public static void getNearVenue(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/Venue/NearVenue.aspx", parmas, parser, callBack);
    }

    /** 订单列表 */
    public static void getOrderList(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/Order/OrderList.aspx", parmas, parser, callBack);
    }

    /** 项目详情 */
    public static void getProjectById(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        // Project detail and its extra information are two endpoints, so a screen needing both
        // makes two requests.
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/nProj.aspx", parmas, parser, callBack);
    }

    /** 项目更多信息 */
    public static void getProjectMoreById(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/proj/ProjExpInfo.aspx", parmas, parser, callBack);
    }

    /** 验证码购票权限 */
    public static void getRightByVercode(Context context, Map<String, String> parmas, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/proj/RightByVercode.aspx", parmas, parser, callBack);
    }

    /** 收藏项目 */
    public static void getAddClooectById(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        // The collect, ordering, confirmation, reminder, venue and ticket-info calls below all
        // take a Handler and useCash and pass everything unchanged to DamaiConnection.getData.
        DamaiConnection.getData(context, "https://mapi.ticketing.example/proj/AddCollect.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 取消收藏 */
    public static void getDelClooectById(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/proj/DelCollect.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 支付宝登录签名 */
    public static void getAliSign(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/user/alipay/GetUserTokenURLV2.aspx", parmas, jsonParser, handler, useCash);
    }

    /** B2B2C立即购买下单 */
    public static void getB2B2CCreatOrder(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        // Each B2B2C order call has a plain twin below whose endpoint has the same name without
        // the B2B2C path prefix.
        DamaiConnection.getData(context, "https://mapi.ticketing.example/B2B2C/Order/CfmByBuyNowV4.aspx", parmas, jsonParser, handler, useCash);
    }

    /** B2B2C选座下单 */
    public static void getB2B2CCreatOrderSeat(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/B2B2C/Order/CfmByOLSeatV4.aspx", parmas, jsonParser, handler, useCash);
    }

    /** B2B2C选座确认 */
    public static void getB2B2COrderConfirmBySeatNew(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/B2B2C/Order/BuySeatV2.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 立即购买下单 */
    public static void getCreatOrder(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/Order/CfmByBuyNowV4.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 选座下单 */
    public static void getCreatOrderSeat(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/Order/CfmByOLSeatV4.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 极速购买 */
    public static void getSuperBuyNow(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/Order/SuperBuyNow.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 缺货登记 */
    public static void getGoodRegesiterByPriceId(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/proj/GoodRegister.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 开售提醒 */
    public static void getRemingById(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/proj/Reming.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 按票价和数量确认订单 */
    public static void getOrderConfirmByPriceAndSumNew(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/Order/BuyNowV2.aspx", parmas, jsonParser, handler, useCash);
    }

    /** B2B2C按票价确认订单 */
    public static void getOrderConfirmByPriceB2B2C(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/B2B2C/Order/BuyNowV2.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 选座确认订单 */
    public static void getOrderConfirmBySeatNew(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/Order/BuySeatV2.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 场馆详情 */
    public static void getProjectVenueDetailById(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/Venue/VenueInfo.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 项目图文介绍 */
    public static void getProjectWebDescById(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/NProjdesc.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 一票一证信息 */
    public static void getYPYZInfo(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://mapi.ticketing.example/Order/YPYZInfo.aspx", parmas, jsonParser, handler, useCash);
    }

    /** 座位图下单 */
    public static void getZWB2B2CCreatOrderSeat(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        // These two seat-map calls hit JSON endpoints on the gateway host but still go through
        // DamaiConnection.getData, not through an MtopRequest.
        DamaiConnection.getData(context, "https://gw.ticketing.example/createOrderV2.json", parmas, jsonParser, handler, useCash);
    }

    /** 座位图确认订单 */
    public static void getZWB2B2COrderConfirmBySeatNew(Context context, Map<String, String> parmas, JsonParser jsonParser, Handler handler,
                                       boolean useCash) {
        DamaiConnection.getData(context, "https://gw.ticketing.example/buyseatV1.json", parmas, jsonParser, handler, useCash);
    }

    /** 活动列表 */
    public static void getEventData(Context context, JsonParser parser, HttpCallBack callBack) {
        // The caller supplies no parameters, so a new empty HashMap is passed rather than null.
        getEventData(context, new HashMap<String, String>(), parser, callBack);
    }

    public static void getEventData(Context context, Map<String, String> params, JsonParser parser, HttpCallBack callBack) {
        DMHttpConnection.getData(context, "https://mapi.ticketing.example/Activity/ActivityList.aspx", params, parser, callBack);
    }

    /** 频道列表 */
    public static void getPindaoData(Context context, JsonParser parser, HttpCallBack callBack) {
        // This also passes a new empty map, this time for a fixed channel list on the gateway
        // host.
        DMHttpConnection.getData(context, "https://gw.ticketing.example/channel/190/list.json", new HashMap<String, String>(), parser, callBack);
    }

    /**
     * Adds no members; setPushToken is its only user in this class.
     */
    private static class MyHttpCallBack extends HttpCallBack {

    }

}
