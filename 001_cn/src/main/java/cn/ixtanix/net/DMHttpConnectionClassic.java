/*
 * Loads JSON for a URL in two passes, first from a cached file and then from the network, and
 * reports each pass through an optional Handler (as a status code) and an optional HttpCallBack on
 * the thread that called getData. getData completes and signs the parameters through getAddcodeUrl
 * and getParams. It then looks up the cache with readCacheDirectly, under a getMD5 name of the
 * full URL, and fetches with getHttpData on a shared executor. The cache result is posted before
 * the network fetch begins, and NET_FINISH follows the network result. Neither post is delivered
 * while an Activity context is finishing.
 */
package cn.ixtanix.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppChannelUtil;
import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.util.LogUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class DMHttpConnectionClassic {

	// 返回状态吗
	public static final int NO_NetworkConnected = 1000; // 网络不可用

	public static final int SUCCESS = 100; // 正常返回
	public static final int FAILED = 101; // 网络链接失败

	public static final int CASH_SUCCESS = 300; // 走缓存并且缓存读取成功
	public static final int CASH_FAIL = 301; // 走缓存并且缓存读取失败

	public static final int JIEXI_FAIL = 400; // 解析错误
	public static final int NET_304_SUCCESS = 304;//未更新新数据

	public static final int NET_FINISH = 1001; // 网络链接完成，成功后调动，说明有数据返回或者链接失败

	/**
	 * Refreshed from AppConfig on every getParams call, so it stays -1 only until the first
	 * request.
	 */
	private static int versionCode = -1;


	/**
	 * Key in the params map whose value "false" turns off the useCashedWhenEx flag passed to
	 * getHttpData; any other value, or no key, leaves it on.
	 */
	public static final String USE_CACHE = "useCache";

	
	/**
	 * Must be called on a thread with a Looper, because handlerCallback binds to it and both
	 * results are delivered there. OnPrepareNet runs synchronously before anything is queued.
	 * jsonParser must be non-null whenever a cached or 200 body arrives, since parser is called
	 * unguarded. A non-null parmas map gets the common fields written into it.
	 */
	public static void getData(final Context context, final String url,
							   final Map<String, String> parmas, final JsonParser jsonParser, final Handler handler, final HttpCallBack callback) {

		// These catches cover only the synchronous part (callback, Handler creation, submission);
		// anything thrown inside the queued Runnable is not caught here.
		try {

			if (callback != null) {
				callback.OnPrepareNet();
			}

			final Handler handlerCallback = new Handler();
			// The Thread object is only handed to the executor as a Runnable; its run delegates to
			// the inner Runnable on an executor thread, and no new thread is started here.
			Globals.getInstanceExe().execute(new Thread(
					new Runnable() {

						@Override
						public void run() {

							// Built on the background thread, so any signature timestamp is taken
							// when the task runs, not when getData was called.
							final String urlString = getAddcodeUrl(url, parmas);


							//联网访问前，先传递URL地址
							LogUtil.e("url", "url:" + urlString);
							if (callback != null)
								callback.setUrlAddress(urlString);

							// /////读取缓存

							String mStringresult = "";

							// A missing file, an unreadable object or empty data all yield null
							// here, which becomes CASH_FAIL below.
							final SDCardCacheEntity resultEntity = readCacheDirectly( urlString,context);
							if (resultEntity != null && !TextUtils.isEmpty(resultEntity.data))
								mStringresult = resultEntity.data;

							final String resultString=mStringresult;

							handlerCallback.post(new Runnable() {

								@Override
								public void run() {

									// Checked at delivery time on the caller's thread; for a
									// non-Activity context the result is always delivered.
									if (!(context instanceof Activity) || (context instanceof Activity && !((Activity) context).isFinishing()))// 判断context是否是activity的class
									{

										if (!TextUtils.isEmpty(resultString)) {
											// A parser result of 1 marks success; any other value
											// is reported as JIEXI_FAIL with the raw text.
											if (jsonParser.parser(resultString) == 1) {
												if (handler != null)
													handler.sendEmptyMessage(CASH_SUCCESS);
												if (callback != null)
													callback.OnReadCacheSuccess(
															CASH_SUCCESS, resultString);

											} else {// 解析不正确
												if (handler != null)
													handler.sendEmptyMessage(JIEXI_FAIL);
												if (callback != null)
													callback.OnReadCacheFail(
															JIEXI_FAIL, resultString);

											}

										} else {
											if (handler != null)
												handler.sendEmptyMessage(CASH_FAIL);
											if (callback != null)
												callback.OnReadCacheFail(
														CASH_FAIL, resultString);
										}

									}
								}
							});

							// /////下面联网访问

							boolean useCash = true;
							// useCash stays true unless the key is present with exactly "false";
							// for example "False" or "0" leave it true.
							if (parmas != null && parmas.size() > 0 && parmas.containsKey(USE_CACHE)) {
								if (parmas.get(USE_CACHE).equals("false")) {
									useCash=false;
								}
								else
								{
									useCash=true;
								}
							}

							// Blocks this executor thread; null means DMHttpApi.getString threw or
							// returned null, handled as FAILED below.
							final DMHttpResultEntity resultEntity2 = getHttpData(urlString, useCash);

							handlerCallback.post(new Runnable() {

								@Override
								public void run() {

									if (!(context instanceof Activity) || (context instanceof Activity && !((Activity) context).isFinishing()))// 判断context是否是activity的class
									{
										if (resultEntity2 != null) {
											String mStringresult = resultEntity2.date;

											LogUtil.i("gefy", "mStringresult===:"+mStringresult);


											// Only a 200 body is parsed; 304 is reported as not
											// modified with its body passed on unparsed.
											if (resultEntity2.resultCode == 200) {
												if (jsonParser.parser(mStringresult) == 1) {
													if (handler != null)
														handler.sendEmptyMessage(SUCCESS);
													if (callback != null)
														callback.OnNetNewDataSuccess(
																SUCCESS, mStringresult);

												} else {// 解析不正确
													if (handler != null)
														handler.sendEmptyMessage(JIEXI_FAIL);
													if (callback != null)
														callback.OnNetFail(
																JIEXI_FAIL, mStringresult);

												}

											}
											else if(resultEntity2.resultCode==304)
											{
												// /////缓存成功
												if (handler != null)
													handler.sendEmptyMessage(NET_304_SUCCESS);
												if (callback != null)
													callback.OnNetNotModifySuccess(
															NET_304_SUCCESS,
															resultEntity2.date);
											}
											else {// 联网过程中出错了，直接失败
												// Any other status reaches the Handler as
												// NO_NetworkConnected but the callback with its real
												// code, so a 500 arrives at OnNetFail as 500.
												if (handler != null)
													handler.sendEmptyMessage(NO_NetworkConnected);
												if (callback != null)
													callback.OnNetFail(
															resultEntity2.resultCode,
															resultEntity2.date);

											}

										} else {
											if (handler != null)
												handler.sendEmptyMessage(FAILED);
											if (callback != null)
												callback.OnNetFail(FAILED, "");


										}

										// Sent after every network outcome, but only when the
										// Activity check above passed.
										if (handler != null)
											handler.sendEmptyMessage(NET_FINISH);
										if (callback != null)
											callback.OnNetFinish(NET_FINISH, "");
									}

								}
							});

						}
					}));

		} catch (OutOfMemoryError e) {
			ThrowableExtension.printStackTrace(e);

		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * The request URL is url followed by NetManager.buildUrl of the map after getParams has
	 * completed and signed it.
	 */
	public static String getAddcodeUrl(String url, Map<String, String> parmas){
		Map<String,String> params=getParams(url, parmas);
		return url+ NetManager.buildUrl(params);
	}

	/**
	 * Overwrites any caller values under source, version, channel_from, osType and appType, then
	 * lets DamaiConnection.createOrderAddSign add signing fields. A null parmas is replaced by a
	 * new HashMap, so callers must use the returned map.
	 */
	public static Map<String, String> getParams(String url, Map<String, String> parmas)
	{
		Context context = Globals.getApplication();
		versionCode = AppConfig.getVersionCode();
		if(parmas == null)
		{
			parmas = new HashMap<String, String>();
		}
		parmas.put("source", "10101");
		parmas.put("version", "" + versionCode);
		// If getChannel throws, osType and appType are skipped as well, since they are put after
		// it in the same try.
		try {
			parmas.put("channel_from", AppChannelUtil.getChannel(context));
			parmas.put("osType", "2");
			parmas.put("appType", "1");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		DamaiConnection.createOrderAddSign(url, parmas, context);
		return parmas;
	}
	
	
	/**
	 * @param url
	 *            地址
	 */
	public static DMHttpResultEntity getHttpData(String url,boolean useCashedWhenEx) {
		// Stays null when DMHttpApi.getString throws, so callers see a failure as null rather than
		// an exception.
		DMHttpResultEntity result = null;
		try {
			result = DMHttpApi.getString(url, useCashedWhenEx);
		}  catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return result;
	}

	// 读取以URL的MD5为文件名保存的缓存对象
	public static SDCardCacheEntity readCacheDirectly(String mHttpUrlKey,  Context context) {
		// The file lives in the app's private files directory, named by the 16-character getMD5
		// string of the URL.
		String fileMD5Key = getMD5(mHttpUrlKey);
		String fullBinFilePath = null;
		// With a null context, file stays null and the FileInputStream constructor throws; the
		// catch below turns that into a null return.
		if (context != null) {
			fullBinFilePath = context.getFilesDir() + File.separator + fileMD5Key;
		}

		InputStream cacheIn = null;
		boolean cacheIsOpen = false;
		ObjectInputStream cacheObjIn = null;
		boolean objInIsOpen = false;
		try {
			File file = null;
			if(!TextUtils.isEmpty(fullBinFilePath))
				file = new File(fullBinFilePath);
			if (file != null && !file.exists()) {

				return null;
			}
			SDCardCacheEntity mSDCardCacheEntity = null;
			cacheIn = new FileInputStream(file);
			cacheIsOpen = true;
			cacheObjIn = new ObjectInputStream(cacheIn);
			objInIsOpen = true;
			// Expects a serialized SDCardCacheEntity; any other object type throws
			// ClassCastException, caught below and returned as null.
			mSDCardCacheEntity = (SDCardCacheEntity) cacheObjIn.readObject();
			if (mSDCardCacheEntity != null&&!TextUtils.isEmpty(mSDCardCacheEntity.data)) {
				return mSDCardCacheEntity;
			}
			return null;
		} catch (OutOfMemoryError e) {
			ThrowableExtension.printStackTrace(e);

		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			try {
				// The open flags make sure only streams that were actually created get closed.
				if (cacheIsOpen) {
					cacheIn.close();
				}
				if (objInIsOpen) {
					cacheObjIn.close();
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}

		return null;
	}

	/**
	 * Hashes the platform-default bytes of s with MD5, then maps each of the 16 digest bytes to
	 * one hex character taken from its low four bits only. Digest byte 0x3c becomes 'c' and 0xf5
	 * becomes '5'. A null s or a hashing failure returns null.
	 */
	public static final String getMD5(String s) {
		final String MD5 = "MD5";
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		try {
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance(MD5);

			mdInst.update(btInput);

			byte[] md = mdInst.digest();

			int j = md.length;
			char str[] = new char[j];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return null;
		}
	}
}
