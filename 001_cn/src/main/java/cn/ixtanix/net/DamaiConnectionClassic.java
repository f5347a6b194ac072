/*
 * Fetches an endpoint on a worker task, parses the body with a JsonParser and reports the outcome
 * to an Android Handler as a message code. getData lets DamaiConnection.getaddParmas add to the
 * map, then builds the URL from url plus the encoded parameters. It tries the network first and
 * falls back to the SD card cache, looked up with that same URL string. getData2 has no cache and
 * no parser and hands the raw body to the handler. The two getHttpData overloads wrap
 * HttpApi.getString and turn any exception into null.
 */
package cn.ixtanix.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.parser.JsonParser;
import com.ralberel.utils.NetWorkUtil;

import java.util.Map;

class DamaiConnectionClassic {
    /**
     * Handler what codes. Of these five constants, this class sends only SUCCESS and FAILED, plus
     * the literal 540 for the net-limit marker.
     */
    public static final int SUCCESS = 100;
    public static final int CASH_SUCCESS = 300;
    public static final int CASH_304_SUCCESS = 304;
    public static final int CASH_FAIL = 301;
    public static final int FAILED = 101;

    /**
     * Each path that returns normally sends exactly one message: 100, 101 or 540. A null parmas or
     * jsonParser is caught inside the task, so the caller gets FAILED rather than an exception on
     * its own thread.
     */
    public static void getData(final Context context, final String url, final Map<String, String> parmas,
                               final JsonParser jsonParser, final Handler handler, final boolean useCash) {

        Globals.getInstanceExe().execute(new Thread(new Runnable() {
            @Override
            public void run() {

                if (parmas == null || jsonParser == null) {
                    handler.sendEmptyMessage(FAILED);
                    return;
                }

                // This runs before the URL is built, so whatever it adds to parmas becomes part of
                // s. s serves both as the request URL and as the cache lookup key.
                DamaiConnection.getaddParmas(context, url, parmas);
                String s = url + NetManager.buildUrl(parmas);
                String mStringresult = "";
                // When offline, mStringresult stays "" and the cache branch below is taken without
                // any request.
                if (NetWorkUtil.isNetworkAvailable(context))
                {
                    // The true flag goes to HttpApi as isneedgzip. A thrown exception comes back
                    // as null, which counts as no response.
                    mStringresult = getHttpData(s, true);
                }
                if (mStringresult == null || TextUtils.isEmpty(mStringresult)) {
                    // no response, fall back to the SD card cache
                    SDCardCacheEntity mEntity = DMHttpConnection.readCacheDirectly(s, context);
                    if (mEntity != null && mEntity.data != null) {

                        mStringresult = mEntity.data;
                    }

                    if (mStringresult != null && !TextUtils.isEmpty(mStringresult)) {
                        // The parser's int result picks the code: 1 gives SUCCESS (100) and any
                        // other value gives FAILED (101). For example, a cached body the parser
                        // rejects with 0 still ends in FAILED.
                        int res = jsonParser.parser(mStringresult);
                        if (res == 1) {
                            handler.sendEmptyMessage(SUCCESS);
                            return;
                        } else {
                            handler.sendEmptyMessage(FAILED);
                            return;
                        }
                    } else {
                        // empty result, FAILED is sent below
                    }
                } else if (mStringresult.equals("response_error_net_limit")) {
                    // A body equal to this marker string is sent as what 540 without being parsed.
                    handler.sendEmptyMessage(540);
                    return;
                } else {
                    int res = jsonParser.parser(mStringresult);
                    if (res == 1) {
                        handler.sendEmptyMessage(SUCCESS);
                        return;
                    }
                    handler.sendEmptyMessage(FAILED);
                    return;
                }
                if (mStringresult != null && !TextUtils.isEmpty(mStringresult)) {
                    int res = jsonParser.parser(mStringresult);
                    if (res == 1) {
                        handler.sendEmptyMessage(SUCCESS);
                    } else {
                        handler.sendEmptyMessage(FAILED);
                    }
                } else {
                    // This is reached only when neither the network nor the cache produced a
                    // non-empty body.
                    handler.sendEmptyMessage(FAILED);
                }
            }
        }));
    }

    /**
     * Unlike getData, the connectivity check runs on the caller's thread and sends FAILED at once
     * when offline. There is no cache fallback and no parser.
     */
    public static void getData2(final Context context, final String url, final Map<String, String> parmas,
                                final Handler handler) {
        if (NetWorkUtil.isNetworkAvailable(context) == false) {
            handler.sendEmptyMessage(FAILED);
            return;
        }
        Globals.getInstanceExe().execute(new Thread(new Runnable() {
            @Override
            public void run() {
                DamaiConnection.getaddParmas(context, url, parmas);
                String s = url + NetManager.buildUrl(parmas);
                // This overload checks connectivity a second time and calls HttpApi without the
                // gzip flag.
                String mStringresult = getHttpData(s);
                if (mStringresult != null && !TextUtils.isEmpty(mStringresult)) {
                    // obj carries the raw body, so the receiver parses it itself.
                    Message msg = handler.obtainMessage();
                    msg.what = SUCCESS;
                    msg.obj = mStringresult;
                    handler.sendMessage(msg);
                    return;
                } else {
                    handler.sendEmptyMessage(FAILED);
                    return;
                }
            }
        }));
    }

    /**
     * Returns null both when offline, as judged with the application context, and when HttpApi
     * throws.
     */
    public static String getHttpData(String s) {
        String mStringresult = null;
        if (NetWorkUtil.isNetworkAvailable(Globals.getApplication())) {
            try {
                mStringresult = HttpApi.getString(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mStringresult;
    }

    /**
     * There is no connectivity check here. Any exception is printed and becomes null.
     */
    public static String getHttpData(String s, boolean isneedgzip) {
        String mStringresult = null;

        try {
            mStringresult = HttpApi.getString(s, isneedgzip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStringresult;
    }
}
