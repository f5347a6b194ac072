/*
 * Adds request signing to the gateway fetch. getaddParmas writes fixed client fields into the
 * caller's map. For listed login, registration, verification-code and order-gesture endpoints, or
 * any map holding a login key, it also adds a timestamp, device fields and an MD5 sign over the
 * sorted values, computed with an app secret that is removed afterwards. The handler form of
 * getData signs, sends through DamaiMtopHelper, falls back to the SD card cache and reports like
 * DamaiConnectionMTop. The callback form skips cache and parsing and posts the raw result to the
 * main thread.
 */
package cn.ixtanix.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppChannelUtil;
import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.common.util.DevicesUtil;
import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopRequest;

public class DamaiConnectionNew {
    public static final int SUCCESS = 100;
    public static final int CASH_SUCCESS = 300;
    public static final int CASH_304_SUCCESS = 304;
    public static final int CASH_FAIL = 301;
    public static final int FAILED = 101;
    private static int versionCode = -1;

    public static void getaddParmas(Context context, String url, Map<String, String> parmas) {
        // The value is stored in the static versionCode on each call, then written into the map as
        // text; for example, 5 becomes "5".
        versionCode = AppConfig.getVersionCode();
        // These fixed fields are put before createOrderAddSign runs, so they are part of the sign.
        // Any existing key with the same name is overwritten.
        parmas.put("channel_from", AppChannelUtil.getChannel(context));
        parmas.put("osType", "2");
        parmas.put("appType", "1");
        parmas.put("source", "10101");
        parmas.put("version", "" + versionCode);
        createOrderAddSign(url, parmas, context);
    }

    // 判断请求是否需要加签
    public static boolean urlContains(String url, Map<String, String> parmas) {
        // String.contains matches anywhere in url, so a URL carrying a query string still matches.
        // Both spellings of the login key are checked because map keys are case-sensitive.
        return (url.contains("https://mapi.ticketing.example/order/ValidateOrderGesture.aspx")
                || (url.contains("https://mapi.ticketing.example/user/RegAndLoginByMobileV1.aspx"))
                || (url.contains("https://mapi.ticketing.example/user/LoginVCodeV1.aspx"))
                || (url.contains("https://mapi.ticketing.example/user/QuickLogin/SendMessageV1.aspx"))
                || (url.contains("https://mapi.ticketing.example/user/RegByMobileSendVCodeV1.aspx"))
                || (url.contains("https://mapi.ticketing.example/user/RegByMobileSendVCode.aspx"))
                || (parmas.containsKey("loginkey"))
                || (parmas.containsKey("loginKey")));
    }

    public static void createOrderAddSign(String url, Map<String, String> parmas, Context mContext) {
        if (urlContains(url, parmas)) {
            // This is Unix time in whole seconds; for example, 12,345,678 ms becomes "12345".
            long time = (System.currentTimeMillis() / 1000);
            parmas.put("timestamp", time + "");
            // appSecret is in the map only while the sign is computed and is removed at the end of
            // this method.
            parmas.put("appSecret", DamaiConnection.getappSecret());
        } else {
            return;
        }
        // "1" is appended to the GUID text; for example, "abc" becomes "abc1".
        parmas.put("clientGUID", DevicesUtil.getClientGUID(Globals.getApplication()) + "1");
        parmas.put("systemVersion", DevicesUtil.getSystemVersion());
        parmas.put("phoneModels", DevicesUtil.getDeviceName());
        parmas.put("appClientKey", DamaiConnection.getExtraData("appClientKey"));

        HashMap<String, String> sparmasMap = new HashMap<String, String>();
        sparmasMap.putAll(parmas);
        // 请求参数来存放字段名
        ArrayList<String> sparmas = new ArrayList<String>();
        Set<String> stringSet = parmas.keySet();
        sparmas.addAll(stringSet);
        // Natural String order is case-sensitive, with uppercase before lowercase. So
        // "appClientKey" sorts before "appSecret", which sorts before "appType".
        Collections.sort(sparmas);
        // The key list was copied before this put, so the new sign value is not part of its own
        // hash. The hash text is lowercased.
        parmas.put("sign", setJavaStringBuilder(sparmas, parmas).toLowerCase());
        parmas.remove("appSecret");
    }

    private static String setJavaStringBuilder(ArrayList<String> sparmas, Map<String, String> parmas) {
        StringBuilder sb = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < sparmas.size(); i++) {
            String key = sparmas.get(i);
            // Only values are concatenated, in sorted key order and with no separator. For
            // example, {appType=1, osType=2, version=5} hashes the text "125". A null value is
            // appended as the four letters "null".
            String value = parmas.get(key);
            sb.append(key);
            values.append(value);
        }
        String md5 = StringUtil.getMD5Str(values.toString());
        return md5;
    }

    /**
     * Follows the same flow as DamaiConnectionMTop.getData, but the map is prepared by this
     * class's getaddParmas. handler and jsonParser are used without null checks, so callers supply
     * both.
     */
    public static void getData(final Context context, final String url, final Map<String, String> parmas,
                               final JsonParser jsonParser, final Handler handler, final boolean useCash,
                               final MtopRequest request) {
        if (!AppConfig.MtopEnabled()) {
            DamaiConnection.getData(context, url, parmas, jsonParser, handler, useCash);
            return;
        }
        Globals.getInstanceExe().execute(new Thread(new Runnable() {
            @Override
            public void run() {
                if (parmas == null) {
                    handler.sendEmptyMessage(FAILED);
                } else {
                    DamaiConnectionNew.getaddParmas(context, url, parmas);// 加签

                    String s = url + NetManager.buildUrl(parmas);
                    String mStringresult = "";
                    if (NetWorkUtil.isNetworkAvailable(context))
                    {
                        mStringresult = DamaiMtopHelper.getInstance().sendMtopRequest(context, parmas, request);
                    }
                    // The cache is looked up with the URL built from the signed map, so any
                    // timestamp and sign added above are part of the lookup key.
                    if (mStringresult == null || TextUtils.isEmpty(mStringresult)) {
                        // no response, fall back to the SD card cache
                        SDCardCacheEntity mEntity = DMHttpConnection.readCacheDirectly(s, context);
                        if (mEntity != null && mEntity.data != null) {
                            mStringresult = mEntity.data;
                        }
                        if (dealStringresult(mStringresult, jsonParser, handler)) {
                            return;
                        }
                    } else {
                        Message message = Message.obtain();
                        // The marker gets what 540 with no obj, before any parsing.
                        if (mStringresult.equals("response_error_net_limit")) {
                            message.what = 540;
                            handler.sendMessage(message);
                            return;
                        }
                        int res = jsonParser.parser(mStringresult);
                        message.obj = mStringresult;
                        if (res == 1) {
                            message.what = SUCCESS;
                            handler.sendMessage(message);
                            return;
                        }
                        message.what = FAILED;
                        handler.sendMessage(message);
                        return;
                    }
                    if (dealStringresult(mStringresult, jsonParser, handler)) {
                        return;
                    }
                }
            }
        }));
    }

    /**
     * The callback form of getData: the raw answer on the main thread, SUCCESS with the body or
     * FAILED with "". Through the gateway (mtop) when it is on, else DamaiConnection's http call.
     */
    public static void getData(final Context context, final String url, final Map<String, String> parmas,
                               final DamaiConnection.ICallback callback, final MtopRequest request) {
        // This is checked on the caller's thread; request is then not used.
        if (!AppConfig.MtopEnabled()) {
            DamaiConnection.getData(context, url, parmas, callback);
            return;
        }
        // The handler is bound to the main looper, so callback runs on the main thread whichever
        // thread called.
        final Handler main = new Handler(android.os.Looper.getMainLooper());
        Globals.getInstanceExe().execute(new Runnable() {
            @Override
            public void run() {
                DamaiConnectionNew.getaddParmas(context, url, parmas);
                // This form has no connectivity check, no cache fallback and no net-limit check.
                // The marker, being non-empty, reaches the callback as SUCCESS.
                final String result = DamaiMtopHelper.getInstance().sendMtopRequest(context, parmas, request);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // TextUtils.isEmpty treats null as empty, so a null result gives FAILED
                        // with null passed as the body.
                        callback.onResponse(TextUtils.isEmpty(result) ? FAILED : SUCCESS, result);
                    }
                });
            }
        });
    }

    /**
     * Same contract as DamaiConnectionMTop.dealStringresult: one message per call, and the return
     * value is always true.
     */
    private static boolean dealStringresult(String mStringresult, JsonParser jsonParser, Handler handler) {
        if (mStringresult != null && !TextUtils.isEmpty(mStringresult)) {
            int res = jsonParser.parser(mStringresult);
            Message message = Message.obtain();
            message.obj = mStringresult;
            if (res == 1) {
                message.what = SUCCESS;
                handler.sendMessage(message);
                return true;
            } else {
                message.what = FAILED;
                handler.sendMessage(message);
                return true;
            }
        } else {
            handler.sendEmptyMessage(FAILED);
            return true;
        }
    }
}
