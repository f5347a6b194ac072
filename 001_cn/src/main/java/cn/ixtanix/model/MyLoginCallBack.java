/*
 * HttpCallBack subclass that ties an HTTP request to a progress dialog on an Activity. Each
 * callback runs the parent's handling first and then dismisses the dialog. A network failure also
 * shows a short error toast. OnNetFinish then notifies the supplied HttpDataCallBack through
 * httpDataOk. startProgressDialog creates the dialog lazily and shows it. stopProgressDialog
 * dismisses it and clears the field, so the next start builds a new dialog.
 */
package cn.ixtanix.model;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.utils.HttpDataCallBack;
import cn.ixtanix.view.MyProgressDialog;

public class MyLoginCallBack extends HttpCallBack {

	private Activity activity;
	private HttpDataCallBack mHttpDataCallBack;
	MyProgressDialog progressDialog;

	/**
	 * The dialog argument may be null; startProgressDialog then creates one from the activity.
	 */
	public MyLoginCallBack(Activity mActivity,
			HttpDataCallBack mHttpDataCallBack,
			MyProgressDialog dialog) {
		this.activity = mActivity;
		this.mHttpDataCallBack = mHttpDataCallBack;
		this.progressDialog = dialog;

	}

	@Override
	public void OnReadCacheSuccess(int i, String object) {
		super.OnReadCacheSuccess(i, object);
		stopProgressDialog();
	}

	@Override
	public void OnNetNewDataSuccess(int i, String object) {
		super.OnNetNewDataSuccess(i, object);
		stopProgressDialog();
	}

	@Override
	public void OnNetNotModifySuccess(int i, String object) {
		super.OnNetNotModifySuccess(i, object);
		stopProgressDialog();
	}

	@Override
	public void OnNetFail(int i, String object) {
		super.OnNetFail(i, object);
		stopProgressDialog();
		Toast.makeText(activity, "网络链接错误，请稍后重试", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void OnNetFinish(int i, String object) {
		super.OnNetFinish(i, object);
		stopProgressDialog();
		mHttpDataCallBack.httpDataOk();
	}

	/**
	 * Returns without showing anything while the activity is finishing, since a dialog cannot be
	 * shown on a finishing window.
	 */
	public void startProgressDialog() {
		if (activity.isFinishing())
			return;

		if (progressDialog == null) {
			progressDialog = MyProgressDialog.createDialog(activity);
			progressDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

						}
					});
		}
		progressDialog.show();
	}

	/**
	 * Does nothing once the activity is destroyed; Activity.isDestroyed requires API level 17.
	 */
	public void stopProgressDialog() {
		if (activity.isDestroyed())
			return;
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field makes repeated stops harmless and makes startProgressDialog build
			// a fresh dialog.
			progressDialog = null;
		}
	}

}
