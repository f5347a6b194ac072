package cn.ixtanix.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.parser.JsonParser;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * The app's request entry point. A URL that DamaiMtopHelper maps to an mtop API goes through
 * DMHttpConnectionNew while mtop is enabled; every other URL goes through DMHttpConnectionClassic
 * (cached copy first, then the network). Results arrive with DMHttpConnectionNew's codes.
 */
public class DMHttpConnection {

	public static final int NO_NetworkConnected = DMHttpConnectionNew.NO_NetworkConnected;
	public static final int SUCCESS = DMHttpConnectionNew.SUCCESS;
	public static final int FAILED = DMHttpConnectionNew.FAILED;
	public static final int CASH_SUCCESS = DMHttpConnectionNew.CASH_SUCCESS;
	public static final int CASH_FAIL = DMHttpConnectionNew.CASH_FAIL;
	public static final int JIEXI_FAIL = DMHttpConnectionNew.JIEXI_FAIL;
	public static final int NET_304_SUCCESS = DMHttpConnectionNew.NET_304_SUCCESS;
	public static final int NET_FINISH = DMHttpConnectionNew.NET_FINISH;
	public static final String USE_CACHE = DMHttpConnectionNew.USE_CACHE;

	public interface ICallback {
		void onResponse(int code, String result);
	}

	public static void getData(Context context, String url, Map<String, String> params, JsonParser jsonParser,
			HttpCallBack callback) {
		getData(context, url, params, jsonParser, null, callback);
	}

	public static void getData(Context context, String url, Map<String, String> params, JsonParser jsonParser,
			Handler handler, HttpCallBack callback) {
		if (AppConfig.MtopEnabled() && DamaiMtopHelper.getInstance().isMtopRequest(url)) {
			getData(context, url, params, jsonParser, handler, callback,
					DamaiMtopHelper.getInstance().getMtopRequest(url));
		} else {
			DMHttpConnectionClassic.getData(context, url, params, jsonParser, handler, callback);
		}
	}

	/**
	 * With a request given, the call goes to mtop as that API whatever the URL.
	 */
	public static void getData(Context context, String url, Map<String, String> params, JsonParser jsonParser,
			Handler handler, HttpCallBack callback, MtopRequest request) {
		if (request == null) {
			getData(context, url, params, jsonParser, handler, callback);
			return;
		}
		DMHttpConnectionNew.getData(context, url, params == null ? new HashMap<String, String>() : params,
				jsonParser, handler, callback, request);
	}

	/**
	 * The raw body without a parser: code is SUCCESS with the body, or FAILED with null. The answer
	 * arrives on the main thread.
	 */
	public static void getData(Context context, String url, Map<String, String> params, final ICallback callback) {
		Context ctx = context != null ? context : Globals.getApplication();
		DamaiConnection.getData2(ctx, url, params == null ? new HashMap<String, String>() : params,
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						if (callback != null) {
							callback.onResponse(msg.what, msg.obj instanceof String ? (String) msg.obj : null);
						}
					}
				});
	}

	/**
	 * For the user's own data (tickets, orders): the classic path with USE_CACHE "false", so a
	 * failed request is not answered from the cached copy.
	 */
	public static void getMyData(Context context, String url, Map<String, String> params, JsonParser jsonParser,
			HttpCallBack callback) {
		Map<String, String> map = params == null ? new HashMap<String, String>() : params;
		map.put(USE_CACHE, "false");
		DMHttpConnectionClassic.getData(context, url, map, jsonParser, null, callback);
	}

	public static SDCardCacheEntity readCacheDirectly(String url, Context context) {
		return DMHttpConnectionClassic.readCacheDirectly(url, context);
	}
}
