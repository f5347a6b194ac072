/*
 * Runs the same fetch, parse and report flow as DamaiConnectionClassic.getData, but sends the
 * request through DamaiMtopHelper with a caller-built MtopRequest. When AppConfig reports the
 * gateway off, the whole call is handed to DamaiConnection.getData instead. The URL built from the
 * parameters is still used as the SD card cache key. Messages carry the response text in obj. A
 * null jsonParser switches to a raw mode that returns the body unparsed.
 */
package cn.ixtanix.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.parser.JsonParser;
import com.ralberel.utils.NetWorkUtil;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class DamaiConnectionMTop {
    public static final int SUCCESS = 100;
    public static final int CASH_SUCCESS = 300;
    public static final int CASH_304_SUCCESS = 304;
    public static final int CASH_FAIL = 301;
    public static final int FAILED = 101;
    private static int versionCode = -1;

    public static void getData(final Context context, final String url, final Map<String, String> parmas,
                               final JsonParser jsonParser, final Handler handler, final boolean useCash,
                               final MtopRequest request) {
        // This is checked on the caller's thread. In that case request is ignored and useCash is
        // passed on.
        if (!AppConfig.MtopEnabled()) {
            DamaiConnection.getData(context, url, parmas, jsonParser, handler, useCash);
            return;
        }
        Globals.getInstanceExe().execute(new Thread(new Runnable() {
            @Override
            public void run() {
                // parmas feeds both the gateway call and the cache key, so a null map ends at once
                // with FAILED.
                if (parmas == null) {
                    handler.sendEmptyMessage(FAILED);
                    return;
                } else {
                    DamaiConnection.getaddParmas(context, url, parmas);
                    String s = url + NetManager.buildUrl(parmas);
                    String mStringresult = "";
                    if (NetWorkUtil.isNetworkAvailable(context))
                    {
                        // The gateway receives the parameter map, not s; s is used only for the
                        // cache lookup.
                        mStringresult = DamaiMtopHelper.getInstance().sendMtopRequest(context, parmas, request);
                    }
                    // If handler is null, nothing is sent at all, whatever the result.
                    if (jsonParser != null && handler != null) {
                        if (mStringresult == null || TextUtils.isEmpty(mStringresult)) {
                            // no response, fall back to the SD card cache
                            SDCardCacheEntity mEntity = DMHttpConnection.readCacheDirectly(s, context);
                            if (mEntity != null && mEntity.data != null) {

                                mStringresult = mEntity.data;
                            }
                            // dealStringresult returns true on every path, so the task ends here
                            // after one message.
                            if (dealStringresult(mStringresult, jsonParser, handler)) {
                                return;
                            }
                        } else if (mStringresult.equals("response_error_net_limit")) {
                            handler.sendEmptyMessage(540);
                            return;
                        } else {
                            int res = jsonParser.parser(mStringresult);
                            // Message.obtain gives a message with no target; handler.sendMessage
                            // sets it. obj holds the text for both SUCCESS and FAILED, so a
                            // receiver can inspect a body the parser rejected.
                            Message message = Message.obtain();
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
                    } else if (jsonParser == null && handler != null) {
                        // This path does no parsing and has no cache fallback. Any non-empty body,
                        // the net-limit marker included, is sent as SUCCESS with the text in obj.
                        if (mStringresult == null || TextUtils.isEmpty(mStringresult)) {
                            handler.sendEmptyMessage(FAILED);
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = SUCCESS;
                            msg.obj = mStringresult;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Sends one message and returns true on every branch. It sends SUCCESS or FAILED with the text
     * in obj when there is a body, and a plain FAILED when the body is null or empty. jsonParser
     * must be non-null whenever a body is present.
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
