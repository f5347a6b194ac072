/*
 * Entry point for requests. The getData overloads route each URL to DamaiConnectionMTop or
 * DamaiConnectionClassic as DamaiMtopHelper decides. postData uploads form fields and files on the
 * shared executor and answers on the caller's thread, and several synchronous helpers fetch or
 * reuse saved content. getaddParmas adds fixed app fields, and createOrderAddSign adds a
 * timestamp, device fields and an MD5 sign for certain endpoints or login-key requests. The secret
 * for that sign comes from the security SDK's static data store through getExtraData.
 */
package cn.ixtanix.net;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppChannelUtil;
import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.common.util.DevicesUtil;
import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.util.StringUtil;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopRequest;

public class DamaiConnection {

	public static final int SUCCESS = 100; // 正常返回
	public static final int FAILED = 101; // 网络链接失败
	public static final int CASH_SUCCESS = 300; // 走缓存并且缓存读取成功
	public static final int CASH_304_SUCCESS = 304; 
	public static final int CASH_FAIL = 301; // 走缓存并且缓存读取失败
	private static int versionCode = -1;

	/**
	 * Fetched lazily by the first getExtraData call and reused afterward.
	 */
	private static SecurityGuardManager sgMgr;
	
	/**
	 * @param url
	 *            地址
	 * @param parmas
	 *            请求参数
	 */
	public static void getData(String url, Map<String, String> parmas,
			JsonParser jsonParser, Handler handler) {
		// Delegates with the application context and, through the next overload, useCash false.
		getData(Globals.getApplication(), url, parmas, jsonParser, handler);
	}

	public static void getData(final Context context, final String url,
			final Map<String, String> parmas, final JsonParser jsonParser,
			final Handler handler) {
		getData(context, url, parmas, jsonParser, handler,false);
	}

	public static void getData(final Context context, final String url,
			final Map<String, String> params, final JsonParser jsonParser,
			final Handler handler,boolean useCash) {
		// Routing depends only on the URL: DamaiMtopHelper decides and supplies the MtopRequest,
		// and other URLs go to DamaiConnectionClassic with useCash passed through.
		if(DamaiMtopHelper.getInstance().isMtopRequest(url)){
			MtopRequest request = DamaiMtopHelper.getInstance().getMtopRequest(url);
			DamaiConnectionMTop.getData(context, url, params,jsonParser,handler,useCash,request);
		}else{
			DamaiConnectionClassic.getData(context, url, params,jsonParser,handler,useCash);
		}
	}
	
	public static void getData2(final Context context, final String url,
			final Map<String, String> parmas, final Handler handler) {
		if(DamaiMtopHelper.getInstance().isMtopRequest(url)){
			MtopRequest request = DamaiMtopHelper.getInstance().getMtopRequest(url);
			// The Mtop path gets no parser and useCash false.
			DamaiConnectionMTop.getData(context, url, parmas,null,handler,false,request);
		}else{
			DamaiConnectionClassic.getData2(context, url, parmas,handler);
		}
	}
	
	/**
	 * post上传文件和form表单
	 * 
	 * @param url
	 *            提交的地址
	 * @param textMap
	 *            普通Map对象 key，value键对数据
	 * @param fileMap
	 *            上传文件对象 key，value键对数据
	 * 
	 */
	public static void postData(final String url,
			final Map<String, String> textMap, final Map<String, String> fileMap,
			final ICallback iCallback) {

		// 如果没有网络，直接返回失败
		if (!NetWorkUtil.isNetworkAvailable(Globals.getApplication()) && iCallback != null) {
			// With no network but a null iCallback, the condition is false, so the upload still
			// runs below and its result is then ignored.
			iCallback.onResponse(FAILED, null);
		} else {
			// Bound to the calling thread's Looper, so postData must run on a thread that has one;
			// the result is posted back there.
			final Handler handler = new Handler();
			Globals.getInstanceExe().execute(new Thread(new Runnable() {
				@Override
				public void run() {

					final String result = HttpPostUploadUtil.formUpload(url,
							textMap, fileMap);
					
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (iCallback == null)
								return;
							// A null or empty upload result is reported as FAILED; any other text
							// counts as SUCCESS without parsing.
							if (StringUtil.isNullOrEmpty(result))
								iCallback.onResponse(FAILED, result);
							else
								iCallback.onResponse(SUCCESS, result);
						}
					});
					
				}
			}));
		}

	}

	/**
	 * GET 请求 url, 返回响应内容; 失败时返回 null
	 */
	public static String getHttpData(String url) {
		return DamaiConnectionClassic.getHttpData(url);
	}

	/**
	 * 选座数据 (看台列表、座位图、座位状态等): 同步 GET url 的内容. refresh 为 false 时先用本地保存的
	 * 上次内容, 没有才联网; 为 true 时总是联网. 取不到时返回 null (在子线程调用)
	 */
	public static String getSeatLocalData(Context context, String url, boolean refresh) {
		// With refresh false, a saved non-empty entry for this exact URL is returned and no
		// request is made.
		if (!refresh) {
			SDCardCacheEntity cached = DMHttpConnection.readCacheDirectly(url, context);
			if (cached != null && cached.data != null && cached.data.length() > 0) {
				return cached.data;
			}
		}
		return getHttpData(url);
	}

	/**
	 * 同 getSeatLocalData: useLocalCache 为 true 时先用本地保存的内容
	 */
	public static String getHttpDataIsUseLocalCache(String url, boolean useLocalCache) {
		// The flag is inverted: useLocalCache true means refresh false.
		return getSeatLocalData(Globals.getApplication(), url, !useLocalCache);
	}

	/**
	 * 同步 GET: url 加上公共参数和 params, 返回响应内容; 失败时返回 null (在子线程调用)
	 */
	public static String getData(String url, Map<String, String> params) {
		// params must be non-null and mutable, because common and sign fields are written into it
		// before the query is built; the caller's map keeps them afterward.
		getaddParmas(Globals.getApplication(), url, params);
		return getHttpData(url + NetManager.buildUrl(params));
	}

	/**
	 * post上传文件和form表单, 返回内容交给 jsonParser 解析: 解析成功发 SUCCESS, 否则发 FAILED
	 */
	public static void postData(String url, Map<String, String> textMap, Map<String, String> fileMap,
			final JsonParser jsonParser, final Handler handler) {
		postData(url, textMap, fileMap, new ICallback() {
			@Override
			public void onResponse(int code, String result) {
				// handler must be non-null; the parser runs only on SUCCESS, so a FAILED null
				// result never reaches it.
				handler.sendEmptyMessage(code == SUCCESS && jsonParser.parser(result) == 1 ? SUCCESS : FAILED);
			}
		});
	}

	/**
	 * map must be non-null; caller values under these five keys are replaced before signing.
	 */
	public static void getaddParmas(Context context ,String url,Map<String, String> map){
		versionCode = AppConfig.getVersionCode();
		map.put("channel_from", AppChannelUtil.getChannel(context));
		map.put("osType", "2");
		map.put("appType", "1");
		map.put("source", "10101");
		map.put("version", "" + versionCode);
		createOrderAddSign(url,map,context);	
	}
	
	/**
	 * 判断请求是否需要加签名参数
	 */
	public static boolean urlContains(String url, Map<String, String> map){
	    // Matching is by substring, so a listed endpoint still matches with a query string
	    // attached; either spelling of the login key also turns signing on.
	    return url.contains("https://mapi.ticketing.example/order/ValidateOrderGesture.aspx") ||
	    		url.contains("https://mapi.ticketing.example/user/RegAndLoginByMobileV1.aspx") ||
	    		url.contains("https://mapi.ticketing.example/user/LoginVCodeV1.aspx") ||
	    		url.contains("https://mapi.ticketing.example/user/QuickLogin/SendMessageV1.aspx") ||
	    		url.contains("https://mapi.ticketing.example/user/RegByMobileSendVCodeV1.aspx") ||
	    		url.contains("https://mapi.ticketing.example/user/RegByMobileSendVCode.aspx") ||
	    		map.containsKey("loginkey") ||
	    		map.containsKey("loginKey");
	}
	
	/**
	 * 加时间戳、设备信息及签名参数
	 */
	public static void createOrderAddSign(String url, Map<String, String> map, Context mContext) {
		
		if (urlContains(url, map)) {

			// Seconds since the epoch, truncated; 1700000000123 ms becomes "1700000000".
			map.put("timestamp", "" + System.currentTimeMillis() / 1000);
			// Added only so it takes part in the sign; it is removed again once the sign is
			// computed, so it is not sent.
			map.put("appSecret", getappSecret());
			// The character "1" is appended to the device GUID.
			map.put("clientGUID", DevicesUtil.getClientGUID(Globals.getApplication()) + "1");
			map.put("systemVersion", DevicesUtil.getSystemVersion());
			map.put("phoneModels", DevicesUtil.getDeviceName());
			map.put("appClientKey", getExtraData("appClientKey"));

			HashMap<String, String> MD5Map = new HashMap<String, String>();
			MD5Map.putAll(map);
			ArrayList<String> list = new ArrayList<String>();
			Set<String> keys = map.keySet();
			list.addAll(keys);
			// Natural String order is case-sensitive, so uppercase keys sort first; "Version"
			// would precede "appType".
			Collections.sort(list);
			// The list was copied before this put, so "sign" itself is not hashed; the hash is
			// lowercased.
			map.put("sign", setJavaStringBuilder(list, map).toLowerCase());
			map.remove("appSecret");

		}

	}
	
	/**
	 * Only the values are hashed, joined in sorted key order with no separators: keys [a, b] with
	 * values "1" and "2" hash the string "12". A null value contributes the text "null".
	 */
	public static String setJavaStringBuilder(ArrayList<String> list, Map<String, String> map) {
		StringBuilder keyString = new StringBuilder();
		StringBuilder valueString = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			String key = list.get(i);
			String value = map.get(key);
			keyString.append(key);
			valueString.append(value);
		}

		return StringUtil.getMD5Str(valueString.toString());

	}
	
	/**
	 * Each character of the stored value is lowered by one code unit, so "bcd" would give "abc"; a
	 * missing value gives an empty secret.
	 */
	public static String getappSecret() {
		StringBuffer sb = new StringBuffer();
		String appSecretKey = getExtraData("appsecret");
		for (int i = 0; i < appSecretKey.length(); i++) {
			char c = appSecretKey.charAt(i);
			c--;
			sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * The raw body without a parser, answered on the main thread: code is SUCCESS with the body,
	 * FAILED with the refusal's error where the body refuses ("os" false), or FAILED with null.
	 */
	public static void getData(Context context, String url, Map<String, String> params, final ICallback callback) {
		// Only a SUCCESS body is checked, and a refusal replaces both code and text:
		// {"os":false,"error":"x"} arrives as FAILED with "x", while {"os":true} passes through as
		// SUCCESS with the body.
		DMHttpConnection.getData(context, url, params, new DMHttpConnection.ICallback() {
			@Override
			public void onResponse(int code, String result) {
				if (callback != null) {
					String refusal = code == SUCCESS ? refusal(result) : null;
					callback.onResponse(refusal == null ? code : FAILED, refusal == null ? result : refusal);
				}
			}
		});
	}

	/** The error of a body that refuses ({"os":false,"error":...}), or null. */
	private static String refusal(String body) {
		try {
			JSONObject json = new JSONObject(body);
			// A body without "os", with "os" true, or that is not a JSON object yields null; a
			// refusal lacking "error" yields an empty string.
			return json.has("os") && !json.optBoolean("os") ? json.optString("error") : null;
		} catch (JSONException e) {
			return null;
		}
	}

	public interface ICallback {

		public void onResponse(int code, String result);

	}
		
	/**
	 * Returns "" when the manager, the component or the value is missing; only the key name is
	 * printed, not the value.
	 */
	protected static String getExtraData(String key) {
		String extraData = "";
		if (sgMgr == null) {
			sgMgr = SecurityGuardManager.getInstance(Globals.getApplication());
		}
		if (sgMgr != null) {
			IStaticDataStoreComponent sdsComp = sgMgr.getStaticDataStoreComp();
			if (sdsComp != null) {
				extraData = sdsComp.getExtraData(key);
				if (extraData != null) {
					System.out.println("Get extra data: " + key);
				} else {
					extraData = "";
				}
			}
		}

		return extraData;
	}
}
