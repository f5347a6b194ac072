package com.ralberel.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralberel.application.BaseApplication;
import com.ralberel.utils.ResourceUtils;

/**
 * All the activity parent class, where complete activity unity and general
 * interface initialization and some common methods.
 */

public abstract class BaseActivity extends FragmentActivity {

	protected LinearLayout base_activity_linearlayout;

	public RelativeLayout base_activity_header_headllytview;

	protected LayoutInflater mInflater;

	protected ImageView mBackIv;

	protected TextView mMainTv;

	protected TextView mRightTv;

	protected int width;

	protected int height;
	// The frame for sub title part
	protected View subView;

	protected LinearLayout mBackLlyt;

	protected View headerView;

	// global context
	protected Context mContext;

	// application context
	protected BaseApplication mBaseApplication;

	// tools for send request to server
	protected HttpUtils_2 mHttpUtils;

	protected DbUtils mdDbUtils;

	protected BitmapUtils mBitmapUtils;

	protected HttpHandler<String> mHttpHanler;

	protected LinearLayout.LayoutParams params = null;

	protected RelativeLayout.LayoutParams paramsHeaeView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The activity is registered first. The window feature is requested
		// before setContentView, since Android rejects it afterwards. findViews runs last, once
		// the header and sub view exist.
		super.onCreate(savedInstanceState);

		// set the specific style
		BaseApplication.getInstanceBaseApplication().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtils.getLayoutId(this, "base_activity_layout"));
		initParentView();
		findViews();
	}

	// 销毁activity的事件
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public void hideHeadView() {
		base_activity_header_headllytview.setVisibility(View.GONE);
	}

	/**
	 * Sets up the common frame with the header bar and the sub view supplied
	 * by the inheriting class.
	 */

	protected void initParentView() {

		// Sets up the shared frame. The header views are assigned here, so subclasses may use them
		// in findViews but not inside setContentView().
		mContext = this;

		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();

		// Get the reference of basic frame
		base_activity_linearlayout = (LinearLayout) findViewById(ResourceUtils
				.getId(this, "base_activity_linearlayout"));

		// Set the base layout for the base activity
		mInflater = LayoutInflater.from(this);

		// Set the sub layout for base activity
		subView = setContentView();

		// Set the title bar of other activities.
		headerView = mInflater.inflate(ResourceUtils.getLayoutId(this,
				"base_activity_header_layout"), null);

		base_activity_header_headllytview = (RelativeLayout) headerView
				.findViewById(ResourceUtils.getId(this,
						"base_activity_header_headllytview"));

		mBackIv = (ImageView) headerView.findViewById(ResourceUtils.getId(
				this, "base_header_left_iv"));

		mBackLlyt = (LinearLayout) headerView.findViewById(ResourceUtils
				.getId(this, "base_header_left_llyt"));

		mMainTv = (TextView) headerView.findViewById(ResourceUtils.getId(this,
				"base_header_main_tv"));
		mRightTv = (TextView) headerView.findViewById(ResourceUtils.getId(this,
				"base_header_right_tv"));

		// Add title bar and main area to the base activity
		paramsHeaeView = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height / 11);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// The header is added before the sub view so it sits above the body in the vertical frame.
		base_activity_linearlayout.addView(headerView, paramsHeaeView);

		base_activity_linearlayout.addView(subView, params);

		// The utilities are fetched only after the layout is built. They are still null while the
		// subclass's setContentView() runs.
		mBaseApplication = BaseApplication.getInstanceBaseApplication();
		mHttpUtils = mBaseApplication.getInstanceHttpUtils();
		mBitmapUtils = mBaseApplication.getInstanceBitmapUtils();
		mdDbUtils = mBaseApplication.getInstanceDbUtils();

	}

	/**
	 * initial interface about get method.
	 * 
	 * @param path
	 *            The path of get request
	 * @param columnName
	 *            The names of get parameters
	 * @param columnValue
	 *            The values of get parameters
	 */

	protected void initDataGet(String path, String[] columnName,
			String[] columnValue) {

		// columnValue must be at least as long as columnName. An empty columnName sends the bare
		// path with no "?".
		int length = columnName.length; // Use for the length of parameters
		StringBuilder mStringBuilder = new StringBuilder();
		// Add the general path of get method
		if (length != 0) {
			mStringBuilder.append(path + "?");
			for (int i = 0; i < length; i++) {
				// Joins the pairs as "path?a=1&b=2", with no trailing "&" after the last pair.
				if (i < length - 1) {
					mStringBuilder.append(columnName[i] + "=" + encodeValue(columnValue[i])
							+ "&");
				} else {
					mStringBuilder.append(columnName[i] + "=" + encodeValue(columnValue[i]));
				}
			}
		} else {
			mStringBuilder.append(path);
		}
		try {
			RequestParams mRequestParams = new RequestParams();
			// A fresh header is built per request, so token changes since the last call are sent.
			mRequestParams.addHeader("User-Agent",
					BaseApplication.setUA_header());
			mHttpHanler = mHttpUtils.send(HttpRequest.HttpMethod.GET,
					mStringBuilder.toString(), mRequestParams,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							initDataOnSuccess(responseInfo.result);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							initDataOnFailure(msg);
						}

					});
		} catch (Exception e) {
			// Exceptions thrown while sending go to initDataException, not initDataOnFailure.
			StringBuilder mBuilder = new StringBuilder();
			mBuilder.append("Exception====");
			mBuilder.append(e.toString());
			mBuilder.append("====");
			mBuilder.append(android.util.Log.getStackTraceString(e));
			mBuilder.append("====");
			mBuilder.append(e.getMessage());
			if (e.getCause() != null) {
				mBuilder.append(e.getCause());
			}
			initDataException(mBuilder.toString());
		}
	}

	private static String encodeValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * initial interface about post method.
	 * 
	 * @param path
	 *            The path of post request
	 * @param columnName
	 *            The names of post parameters
	 * @param columnValue
	 *            The values of post parameters
	 */

	protected void initDataPost(String path, String[] columnName,
			String[] columnValue) {

		final RequestParams mRequestParams = new RequestParams();

		// Each name is paired with the value at the same index, so columnValue needs at least as
		// many entries.
		int lenght = columnName.length;

		for (int i = 0; i < lenght; i++) {
			mRequestParams.addBodyParameter(columnName[i], columnValue[i]);
		}

		try {
			mHttpHanler = mHttpUtils.send(HttpRequest.HttpMethod.POST, path,
					mRequestParams, new RequestCallBack<String>() {

						// The interface of the request success
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							initDataOnSuccess(responseInfo.result);

						}

						@Override
						public void onStart() {
							super.onStart();
							initDataOnStart();
						}

						// The interface of request failure
						@Override
						public void onFailure(HttpException error, String msg) {
							initDataOnFailure(msg);

						}

					});
		} catch (Exception e) {
			StringBuilder mBuilder = new StringBuilder();
			mBuilder.append("Exception====");
			mBuilder.append(e.toString());
			mBuilder.append("====");
			mBuilder.append(android.util.Log.getStackTraceString(e));
			mBuilder.append("====");
			mBuilder.append(e.getMessage());
			if (e.getCause() != null) {
				mBuilder.append(e.getCause());
			}
			initDataException(mBuilder.toString());
		}

	}

	/**
	 * build components for public use
	 */

	protected <T extends View> T findId(int resId) {

		// This cast is unchecked. A wrong target type fails with ClassCastException where the
		// result is assigned.
		return (T) findViewById(resId);
	}

	/**
	 * Returns the body view placed under the header. It is called during onCreate, before
	 * findViews.
	 */
	protected abstract View setContentView();

	/**
	 * Called after initParentView, once header and body views exist.
	 */
	protected abstract void findViews();

	protected abstract void initDataOnStart();

	/**
	 * Receives the message from a failed request.
	 */
	protected abstract void initDataOnFailure(String msg);

	protected abstract void initDataOnSuccess(String response);

	/**
	 * Receives the text built when sending a request throws.
	 */
	protected abstract void initDataException(String error);

}
