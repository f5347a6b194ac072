/*
 * Keeps the activity, parser and callback fixed at construction, plus the URL and parameters set
 * through setRequestParams. loadPage passes all five to DMHttpConnection.getData. setRequestParams
 * must run before loadPage; calling it again with new parameters before the next loadPage requests
 * another page.
 */
package cn.ixtanix.utils;

import android.app.Activity;

import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;

import java.util.HashMap;
import java.util.List;

/**
 * 列表页面 分页加载
 */
public abstract class PageListRequest<T> {

	private Activity mActivity;
	private String baseUrl;
	private HashMap<String, String> mHttpParams;
	private CommonParser mCouponParser;
	private HttpCallBack mCallBack;

	private List<T> pageData;

	public PageListRequest(Activity activity, CommonParser parser, HttpCallBack callBack) {
		this.mActivity = activity;
		this.mCouponParser = parser;
		this.mCallBack = callBack;
	}

	public void setRequestParams(String url, HashMap<String, String> params) {
		this.baseUrl = url;
		this.mHttpParams = params;
	}

	public void loadPage() {
		DMHttpConnection.getData(mActivity, baseUrl, mHttpParams, mCouponParser, mCallBack);
	}
}
