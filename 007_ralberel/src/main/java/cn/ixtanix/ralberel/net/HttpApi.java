/*
 * Wraps the xUtils HTTP API for the SDK's network calls. The public get and post variants check
 * the URL and connectivity, copy the map into query or body parameters, and pass them to
 * netGetConnection or netPostConnection. Those two methods attach a JSON User-Agent built by
 * setUA_header and set timeouts and caching. They then pick HttpFileCallBack for an
 * OnNetFileFinish listener or HttpCallBack for any other listener. The callback adapters forward
 * library events to the listener, calling onNetFinish before each outcome. A string response whose
 * "code" is "102" shows a toast and finishes all activities instead of reaching the listener, and
 * getSysn applies the same check to a request whose result it returns directly.
 */
package cn.ixtanix.ralberel.net;

import com.ralberel.utils.NetWorkUtil;
import android.content.Context;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.utils.LogUtils;
import cn.ixtanix.ralberel.utils.PreferencesUtils;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpApi {
    /**
     * Applied as the connect timeout on every request, and as the read timeout on GET requests and
     * in getSysn.
     */
    public static final int CONNET_TIME = 5000;
    public static final String ENCODING = "UTF-8";
    /**
     * Sent as data_version inside the User-Agent JSON built by setUA_header.
     */
    public static final String WALLET_VERSION = "2.3.0";

    /**
     * Asynchronous GET that URL-encodes each value as UTF-8 before adding it to the query. An
     * empty URL or no network ends at once with onFail and then onFinish, and onStart and
     * onNetFinish are not called on those paths. A null map sends no parameters. Example: the
     * value "a b&c" is handed to the library as "a+b%26c".
     */
    public static void get(final Context context, String Url, Map<String, String> map, final OnNetFinish listener) {
        if (StringUtils.isEmpty(Url)) {
            if (listener != null) {
                listener.onFail(context.getResources().getString(R.string.tw_url_empty));
                listener.onFinish();
            }
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onFail(context.getResources().getString(R.string.tw_net_error));
                listener.onFinish();
            }
            return;
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }

        RequestParams params = new RequestParams(Url);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry == null) {
                continue;
            }
            try {
                // If encoding throws, for example on a null value, only that entry is dropped and
                // the rest are still sent.
                params.addQueryStringParameter(entry.getKey(), URLEncoder.encode(entry.getValue(), ENCODING));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        netGetConnection(context, params, listener);
    }

    /**
     * Asynchronous POST that adds the values unchanged as body parameters. It matches post except
     * that an exception from adding one entry is caught here, and only that entry is skipped.
     */
    public static void postNoEncode(final Context context, String Url, Map<String, String> map, final OnNetFinish listener) {
        if (StringUtils.isEmpty(Url)) {
            if (listener != null) {
                listener.onFail(context.getResources().getString(R.string.tw_url_empty));
                listener.onFinish();
            }
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onFail(context.getResources().getString(R.string.tw_net_error));
                listener.onFinish();
            }
            return;
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }

        RequestParams params = new RequestParams(Url);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry == null) {
                continue;
            }
            try {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        netPostConnection(context, params, listener);

    }

    /**
     * Same checks and flow as get, but the values go into the query string exactly as given, with
     * no URLEncoder step.
     */
    public static void getNoEncode(final Context context, String Url, Map<String, String> map, final OnNetFinish listener) {
        if (StringUtils.isEmpty(Url)) {
            if (listener != null) {
                listener.onFail(context.getResources().getString(R.string.tw_url_empty));
                listener.onFinish();
            }
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onFail(context.getResources().getString(R.string.tw_net_error));
                listener.onFinish();
            }
            return;
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }


        RequestParams params = new RequestParams(Url);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry == null) {
                continue;
            }
            try {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        netGetConnection(context, params, listener);
    }

    /**
     * Asynchronous POST that sends each entry as a body parameter. Unlike postNoEncode, nothing
     * here catches an exception from addBodyParameter, so such an exception reaches the caller
     * before any request starts.
     */
    public static void post(final Context context, String Url, Map<String, String> map, final OnNetFinish listener) {
        if (StringUtils.isEmpty(Url)) {
            if (listener != null) {
                listener.onFail(context.getResources().getString(R.string.tw_url_empty));
                listener.onFinish();
            }
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onFail(context.getResources().getString(R.string.tw_net_error));
                listener.onFinish();
            }
            return;
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }

        RequestParams params = new RequestParams(Url);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry == null) {
                continue;
            }
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        netPostConnection(context, params, listener);
    }

    /**
     * Overload with no parameters. The null map becomes an empty map inside the full method, and
     * the post overload below works the same way.
     */
    public static void get(Context context, String Url, final OnNetFinish listener) {
        get(context, Url, null, listener);
    }

    public static void post(Context context, String Url, final OnNetFinish listener) {
        post(context, Url, null, listener);
    }

    /**
     * Returns the response body as a string, with no URL or network check first. The map goes in
     * as body parameters, and the request gets the same header and timeouts as netGetConnection.
     * The result is an empty string when the call throws, when the body is not JSON or lacks
     * "code", or when "code" is "102".
     */
    public static String getSysn(String url, Map<String, String> map) {
        String result = "";
        if (map == null) {
            map = new HashMap<String, String>();
        }
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry == null) {
                continue;
            }
            try {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        params.setHeader("User-Agent", setUA_header());
        params.setConnectTimeout(CONNET_TIME);
        params.setReadTimeout(CONNET_TIME);
        params.setCacheMaxAge(0);
        params.setMaxRetryCount(1);
        try {
            String ret = x.http().getSync(params, String.class);
            if (!StringUtils.isEmpty(ret)) {
                JSONObject jsonValue = new JSONObject(ret);

                // getString throws when the field is missing, and the catch below then turns the
                // result into "".
                String code = jsonValue.getString("code");
                // Code "102" shows the tw_damai_token_lose toast and finishes all activities
                // through ActivityManager. The result stays "", so the caller receives an empty
                // string.
                if (!StringUtils.isEmpty(code) && "102".equals(code)) {
                    ToastUtils.showToast(WalletSdk.mContext, R.string.tw_damai_token_lose);
                    ActivityManager.getSingleInstance().finishAll();
                } else {

                    result = ret;
                }

            } else {
                // An empty body is returned as it was received.
                result = ret;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * Shared GET sender. Constructing either callback calls the listener's onStart at once, before
     * the request is queued.
     */
    private static void netGetConnection(final Context context, RequestParams params,
                                         final OnNetFinish listener) {
        Callback.CommonCallback<String> httpCallBack = null;
        Callback.CommonCallback<File> httpFileCallBack = null;
        if (listener instanceof OnNetFileFinish) {
            httpFileCallBack = new HttpFileCallBack((OnNetFileFinish) listener);
        } else {
            httpCallBack = new HttpCallBack(listener);
        }

        // The User-Agent is rebuilt on each call, so a token saved to preferences after an earlier
        // request is picked up by the next request.
        params.setHeader("User-Agent", setUA_header());
        params.setConnectTimeout(CONNET_TIME);
        params.setReadTimeout(CONNET_TIME);
        params.setCacheMaxAge(0);
        params.setMaxRetryCount(1);

        // When x.task() returns null, the request is not issued here and no later callback
        // arrives.
        if (x.task() != null) {
            // Only one of the two callbacks is non-null, and the same instanceof test as above
            // chooses which one is passed.
            if (listener instanceof OnNetFileFinish) {
                x.http().get(params, httpFileCallBack);
            } else {
                x.http().get(params, httpCallBack);
            }
        }
    }

    /**
     * POST counterpart of netGetConnection. It sets the header, the connect timeout and the cache
     * age, but not the read timeout or retry count that the GET path sets.
     */
    private static void netPostConnection(final Context context, RequestParams params, final OnNetFinish listener) {
        Callback.CommonCallback<String> httpCallBack = null;
        Callback.CommonCallback<File> httpFileCallBack = null;

        if (listener instanceof OnNetFileFinish) {
            httpFileCallBack = new HttpFileCallBack((OnNetFileFinish) listener);
        } else {
            httpCallBack = new HttpCallBack(listener);
        }
        params.setHeader("User-Agent", setUA_header());
        params.setConnectTimeout(CONNET_TIME);
        params.setCacheMaxAge(0);

        if (x.task() != null) {
            if (listener instanceof OnNetFileFinish) {
                x.http().post(params, httpFileCallBack);
            } else {
                x.http().post(params, httpCallBack);
            }
        }
    }

    /**
     * Builds the JSON string sent as the User-Agent header. The token, merchant token and user id
     * are read from preferences through WalletSdk.mContext and default to "". Example: with
     * nothing stored, the header carries merchant_id "1", token "", merchant_token "", user_id "",
     * device "android" and data_version "2.3.0".
     */
    public static String setUA_header() {
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("merchant_id", "1");
            jsonValue.put("token", PreferencesUtils.getString(WalletSdk.mContext, "token", ""));
            jsonValue.put("merchant_token", PreferencesUtils.getString(WalletSdk.mContext, "merchant_token", ""));
            jsonValue.put("user_id", PreferencesUtils.getString(WalletSdk.mContext, "userId", ""));
            jsonValue.put("device", "android");
            jsonValue.put("data_version", WALLET_VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the header value becomes an empty string.
            return "";
        }
        return jsonValue.toString();
    }

    /**
     * Adapter used when the listener is an OnNetFileFinish, so the result arrives as a File.
     */
    public static class HttpFileCallBack implements Callback.CommonCallback<File> {
        OnNetFileFinish linistener = null;

        /**
         * onStart fires here, at construction, so any progress state the listener starts is
         * already running before the library receives the request.
         */
        public HttpFileCallBack(OnNetFileFinish listener) {
            linistener = listener;
            if (listener != null) {
                linistener.onStart();
            }
        }

        public void onSuccess(File file) {
            // A null file only triggers onFail here, and onNetFinish follows later from
            // onFinished.
            if (file == null) {
                LogUtil.d("result null");
                if (linistener != null) {
                    linistener.onFail("result null");
                }
                return;
            }

            // Exceptions thrown by the listener are caught and logged, so an error inside
            // onSuccess does not reach the library or turn into onError.
            try {
                if (linistener != null) {
                    linistener.onNetFinish();
                    linistener.onSuccess(file);
                }
            } catch (Exception exception) {
                LogUtils.d("OnSuccess Exception");
            }
        }

        @Override
        public void onError(Throwable e, boolean isOnCallback) {
            // The failure text passed on is the throwable's toString.
            try {
                if (linistener != null) {
                    linistener.onNetFinish();
                    linistener.onFail(e.toString());
                }
            } catch (Exception exception) {
                LogUtils.d("OnFailure Exception");
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
            try {
                if (linistener != null) {
                    linistener.onNetFinish();
                    linistener.onCancelled();
                }
            } catch (Exception exception) {
                LogUtils.d("OnCancelled Exception");
            }
        }

        /**
         * Runs after each outcome callback, so the listener receives onNetFinish a second time and
         * must tolerate that repeat.
         */
        public void onFinished() {
            try {
                if (linistener != null) {
                    linistener.onNetFinish();
                    linistener.onFinish();
                }
            } catch (Exception exception) {
                LogUtils.d("onFinish Exception");
            }
        }
    }

    /**
     * Adapter for string responses. It parses the body as JSON and checks "code" before the
     * listener sees it.
     */
    public static class HttpCallBack implements Callback.CommonCallback<String> {
        OnNetFinish linistener = null;

        public HttpCallBack(OnNetFinish listener) {
            linistener = listener;
            if (listener != null) {
                linistener.onStart();
            }
        }

        /**
         * A body reaches onSuccess only if it parses as JSON with a "code" other than "102".
         * Example: {"code":"0"} is passed on. {"code":"102"} or {"code":102} shows the toast and
         * finishes the activities, and the listener then receives only onNetFinish and onFinish
         * from onFinished.
         */
        public void onSuccess(String result) {
            if (result == null) {
                LogUtil.d("result null");
                if (linistener != null) {
                    linistener.onFail("result null");
                }
                return;
            }

            try {
                JSONObject jsonValue = new JSONObject(result);
                String code = jsonValue.getString("code");

                if (!StringUtils.isEmpty(code) && "102".equals(code)) {
                    ToastUtils.showToast(WalletSdk.mContext, R.string.tw_damai_token_lose);
                    ActivityManager.getSingleInstance().finishAll();
                } else {

                    if (linistener != null) {
                        linistener.onNetFinish();
                        linistener.onSuccess(result);
                    }
                }
            } catch (Exception exception) {
                // A body that is not JSON or has no "code" ends here. The listener is told
                // through onFail, as for a network error, then gets onNetFinish and onFinish
                // from onFinished.
                LogUtils.d("OnSuccess Exception");
                onError(exception, false);
            }
        }

        /**
         * Also called directly from onSuccess with isOnCallback set to false when the body cannot
         * be handled as JSON.
         */
        @Override
        public void onError(Throwable e, boolean isOnCallback) {
            try {
                if (linistener != null) {
                    linistener.onNetFinish();
                    linistener.onFail(e.toString());
                }
            } catch (Exception exception) {
                LogUtils.d("OnFailure Exception");
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
            try {
                if (linistener != null) {
                    linistener.onNetFinish();
                    linistener.onCancelled();
                }
            } catch (Exception exception) {
                LogUtils.d("OnCancelled Exception");
            }
        }

        /**
         * As in HttpFileCallBack, onNetFinish is called again here after the outcome callback.
         */
        public void onFinished() {
            try {
                if (linistener != null) {
                    linistener.onNetFinish();
                    linistener.onFinish();
                }
            } catch (Exception exception) {
                LogUtils.d("onFinish Exception");
            }
        }
    }
}
