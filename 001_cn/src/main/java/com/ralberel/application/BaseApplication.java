/*
 * Application subclass that keeps process-wide state in static fields and lazily creates shared
 * helpers (HTTP client, bitmap loader, database, thread pool) under synchronization. onCreate
 * records the instance and installs the crash handler, so getInstanceBaseApplication normally
 * returns that running instance. The countdown timer and several helpers read the static mContext,
 * which this class never assigns, so it must be non-null before they are used. setUA_header packs
 * the token and ids into a JSON string that every HTTP client fetch installs as its User-Agent.
 */
package com.ralberel.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.ralberel.utils.CrashHandler;
import com.ralberel.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {

	public ExecutorService mExecutor = null;

	protected BitmapUtils mBitmapUtils;

	protected HttpUtils_2 mHttpUtils;

	protected DbUtils mdDbUtils;

	protected static BaseApplication mBaseApplication;

	public static Context mContext;

	public static String time;

	public static long compairTime;

	public static long detailTime;

	public static String orderId;

	public static boolean isBeginRefresh;

	public static boolean isEndRefresh;

	public static Activity mIndexActivity;

	// 保存Activity
	public static List<Activity> activityList = new ArrayList<Activity>();

	public static int countIndex = 0;

	public static boolean isCountTime = true;

	public static String token = "";

	public static String managerId = "YOUR_MERCHANT_TOKEN";

	public static boolean isAnimation = false;

	public static int typeFlag = -1;

	/**
	 * One minute: 1 * 60 * 1000 = 60000 ms.
	 */
	protected long times = 1 * 60 * 1000;

	public MCountDownTimer mCountTimer;

	/**
	 * Cancels any earlier timer before replacing it, so only one countdown sends broadcasts; the
	 * new timer is returned unstarted and the caller must call start().
	 */
	public CountDownTimer getInstanceTimer(long times, long intervals) {
		if (mCountTimer != null) {
			mCountTimer.cancel();
		}
		mCountTimer = new MCountDownTimer(times, intervals);
		return mCountTimer;
	}

	public class MCountDownTimer extends CountDownTimer {

		public MCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Intent mIntent = new Intent("com.example.refresh");
			// Sends whole seconds, truncated, so 59999 ms left gives 59.
			mIntent.putExtra("time", millisUntilFinished / 1000);
			mContext.sendBroadcast(mIntent);
		}

		@Override
		public void onFinish() {
			Intent mIntent = new Intent("com.example.finish.refresh");
			mContext.sendBroadcast(mIntent);
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		mBaseApplication = this;
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

	public synchronized DbUtils getInstanceDbUtils() {
		if (mdDbUtils == null) {
			mdDbUtils = DbUtils.create(mContext);
		}
		return mdDbUtils;
	}

	public ExecutorService getExcutorService() {
		// The lock makes concurrent first callers share one cached thread pool instead of creating
		// two.
		synchronized (this) {
			if (mExecutor == null) {
				mExecutor = Executors.newCachedThreadPool();
			}
		}
		return mExecutor;
	}

	public synchronized BitmapUtils getInstanceBitmapUtils() {
		if (mBitmapUtils == null) {
			mBitmapUtils = new BitmapUtils(mContext);
		}

		return mBitmapUtils;
	}

	public synchronized HttpUtils_2 getInstanceHttpUtils() {
		if (mHttpUtils == null) {
			mHttpUtils = new HttpUtils_2(40000);

		}
		// Reapplied on every call, so the User-Agent reflects the current token and stored userId,
		// not those present when the client was first built.
		mHttpUtils.configCurrentHttpCacheExpiry(0);
		mHttpUtils.configUserAgent(setUA_header());
		return mHttpUtils;
	}

	public static synchronized BaseApplication getInstanceBaseApplication() {
		// Only reached if onCreate has not run yet; a plain constructed object is not attached to
		// any Android context.
		if (mBaseApplication == null) {
			mBaseApplication = new BaseApplication();
		}
		return mBaseApplication;
	}

	/**
	 * 
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 */

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 
	 * 移除单个的Activity
	 * 
	 * @param activity
	 */

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 
	 * 遍历所有Activity并finish
	 * 
	 */

	public void exit() {

		// Skips activities already finishing, and leaves them in the list, since the process is
		// ended right after.
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		System.exit(0);
	}

	public static String setUA_header() {

		JSONObject params = new JSONObject();
		try {

			params.put("merchant_id", "1");
			params.put("token", token);
			params.put("merchant_token", managerId);
			// Reads the stored user id through mContext, defaulting to an empty string when
			// absent.
			params.put("user_id", PreferencesUtils.getString(mContext, "userId", ""));
			params.put("data_version", "");

		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error the header becomes an empty string rather than partial JSON.
			return "";
		}

		return params.toString();
	}

}
