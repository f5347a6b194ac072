/*
 * Wraps HttpCallBack so that each override first runs the base handling, then acts only when the
 * type given at construction is 0. In that case it records cache and network success in two flags
 * and shows a network-error toast on failure. For every type, OnNetFinish notifies the
 * OnOrderredBoxClickListener, which must therefore be non-null.
 */
package cn.ixtanix.utils;

import android.content.Context;

import cn.ixtanix.net.HttpCallBack;

public class OrderBoxHttpCallBack extends HttpCallBack {
	boolean readCashSuccess = false;
	boolean connectSuccess = false;
	int type = 0;
	private Context mContext = null;

	private OnOrderredBoxClickListener orderredBoxClickListener;// 请求结束时回调

	public OrderBoxHttpCallBack(Context context, int orderredBoxType, OnOrderredBoxClickListener orderredBoxClickListener) {
		type = orderredBoxType;
		readCashSuccess = false;
		mContext = context;
		this.orderredBoxClickListener = orderredBoxClickListener;
	}

	public interface OnOrderredBoxClickListener {
		void onOk();

	}

	@Override
	public void OnReadCacheSuccess(int taskid, String jsonString) {
		super.OnReadCacheSuccess(taskid, jsonString);
		if (type == 0)
			readCashSuccess = true;
	}

	@Override
	public void OnNetNewDataSuccess(int taskid, String jsonString) {
		super.OnNetNewDataSuccess(taskid, jsonString);
		if (type == 0)
			connectSuccess = true;
	}

	@Override
	public void OnNetNotModifySuccess(int taskid, String jsonString) {
		super.OnNetNotModifySuccess(taskid, jsonString);

		if (type == 0) {
		}
	}

	@Override
	public void OnNetFail(int taskid, String jsonString) {
		super.OnNetFail(taskid, jsonString);
		if (type == 0) {
			Toastutil.showToastNetError(mContext);
		}
	}

	@Override
	public void OnNetFinish(int taskid, String jsonString) {
		super.OnNetFinish(taskid, jsonString);
		// Runs after super.OnNetFinish, so the listener sees the state left by the base class's
		// finish handling.
		orderredBoxClickListener.onOk();
	}
}
