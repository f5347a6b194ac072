/*
 * Wraps an HTTP callback so that each outcome runs the base handling and then closes the progress
 * dialog. The outcomes are cache read, new data, not-modified, failure and finish. The finish
 * event also calls httpDataOk on the supplied HttpDataCallBack, after the dialog step.
 */
package cn.ixtanix.login;

import android.app.Activity;

import cn.ixtanix.common.app.widget.DMProgressDialog;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.callback.HttpDataCallBack;

public class MyLoginCallBack extends HttpCallBack {

	private Activity activity;

	private HttpDataCallBack mHttpDataCallBack;

	DMProgressDialog progressDialog;

	/**
	 * activity must be non-null, since stopProgressDialog dereferences it on every callback;
	 * progressDialog may be null.
	 */
	public MyLoginCallBack(Activity activity,
			HttpDataCallBack httpDataCallBack, DMProgressDialog progressDialog) {
		this.activity = activity;
		mHttpDataCallBack = httpDataCallBack;
		this.progressDialog = progressDialog;
	}

	@Override
	public void OnReadCacheSuccess(int actionId, String result) {
		super.OnReadCacheSuccess(actionId, result);
		stopProgressDialog();
	}

	@Override
	public void OnNetNewDataSuccess(int actionId, String result) {
		super.OnNetNewDataSuccess(actionId, result);
		stopProgressDialog();
	}

	@Override
	public void OnNetNotModifySuccess(int actionId, String result) {
		super.OnNetNotModifySuccess(actionId, result);
		stopProgressDialog();
	}

	@Override
	public void OnNetFail(int actionId, String result) {
		super.OnNetFail(actionId, result);
		stopProgressDialog();
	}

	@Override
	public void OnNetFinish(int actionId, String result) {
		super.OnNetFinish(actionId, result);
		stopProgressDialog();
		// Runs after stopProgressDialog, so the data callback sees the dialog already dismissed
		// unless the activity was destroyed.
		mHttpDataCallBack.httpDataOk();
	}

	public void stopProgressDialog() {
		// A destroyed activity's window is gone, so dismiss is skipped.
		if (activity.isDestroyed()) {
			return;
		}
		// Clearing the field makes later calls no-ops, so the dialog is dismissed at most once
		// across the several callbacks that reach here.
		if (progressDialog != null) {
			this.progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
