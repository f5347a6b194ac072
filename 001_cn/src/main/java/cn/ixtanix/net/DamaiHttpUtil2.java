package cn.ixtanix.net;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.common.parser.JsonParser;

import java.util.Map;

public class DamaiHttpUtil2 implements DamaiDataAccessApi {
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
        DMHttpConnection.getData(context, url, params, parser, httpCallback);
    }

}
