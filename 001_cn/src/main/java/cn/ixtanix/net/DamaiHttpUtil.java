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
        DMHttpConnection.getData(context, firstUrl, parmas, parser, callBack);
    }

    public static void getEventContentData(Context context, Map<String, String> parmas, JsonParser parser,
                                           HttpCallBack callBack) {

        String firstUrl = "https://mapi.ticketing.example/Activity/ActivityInfo.aspx";

        DMHttpConnection.getData(context, firstUrl, parmas, parser, callBack);

    }

    public static void getEventCommentData(Context context, Map<String, String> parmas, JsonParser parser,
                                           HttpCallBack callBack) {

        String firstUrl = "https://mapi.ticketing.example/Activity/CommentList.aspx";

        DMHttpConnection.getData(context, firstUrl, parmas, parser, callBack);

    }

    public static void getpresentCommentData(Context context, Map<String, String> parmas, JsonParser parser,
                                             HttpCallBack callBack) {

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
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.damai.wireless.projectlist");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setNeedSession(false);
        String url = "https://mapi.ticketing.example/ProjLst.aspx";
        DamaiConnectionNew.getData(context, url, parmas, jsonParser, handler, useCash, request);
    }

    public static void getCalendarList(Context context, Map<String, String> parmas, JsonParser jsonParser,
                                       Handler handler, boolean useCash) {

        String url = "https://mapi.ticketing.example/proj/Calendar.aspx";
        DamaiConnection.getData(context, url, parmas, jsonParser, handler, useCash);
    }

    public static void setPushToken(Context context) {
        String loginkey = DamaiShareperfence.getLoginKey();
        String city = DamaiShareperfence.getCityId();

        String token = UTDevice.getUtdid(context);
        if (context != null) {
            String url = "https://mapi.ticketing.example/message/settokenV1.aspx";
            Map<String, String> parmas = new HashMap<String, String>();
            parmas.put("token", token);
            parmas.put("from", "6");
            parmas.put("loginKey", loginkey);
            parmas.put("cityId", city);
            parmas.put("clientGUID", DevicesUtil.getClientGUID(context) + "1");
            PushTokenParser baseJsonParser = new PushTokenParser();
            DMHttpConnection.getData(context, url, parmas, baseJsonParser, new MyHttpCallBack());
        }
    }

    private static class MyHttpCallBack extends HttpCallBack {

    }

}
