/*
 * HTTP callback for an order box request. It hands failures and completion to the HttpCallBack
 * base class first, then adds its own behavior.
 */
package cn.ixtanix.trade.utils;

import android.content.Context;

import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.net.HttpCallBack;

public class OrderBoxHttpCallBack extends HttpCallBack {

	/**
	 * Only the value 0 enables the network error toast. Any other value fails without showing
	 * anything.
	 */
	private int type = 0;
	private Context mContext;
	private OnOrderredBoxClickListener orderredBoxClickListener;

	public OrderBoxHttpCallBack(Context context, int type, OnOrderredBoxClickListener orderredBoxClickListener) {
		this.type = type;
		this.mContext=context;
		this.orderredBoxClickListener=orderredBoxClickListener;
	}
	@Override
	public void OnNetFail(int errorId, String errString) {
		super.OnNetFail(errorId, errString);
		if(type==0) {
			ToastUtil.getInstance().showNetError(mContext);
		}
	}

	@Override
	public void OnNetFinish(int id, String msg) {
		super.OnNetFinish(id, msg);
		// The listener is used without a null check, so the constructor must be given a non-null
		// one.
		orderredBoxClickListener.onOk();
	}

	public interface OnOrderredBoxClickListener{
		public void onOk();
	}

}
