/*
 * Records cache and network success and shows a network-error toast, but only when type is 0; any
 * other type skips all of that. Every type still calls the listener's onOk when the request
 * finishes.
 */
package cn.ixtanix.net.callback;

import android.content.Context;

import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.net.HttpCallBack;

public class MyBaseHttpCallBack extends HttpCallBack {
    private Context mContext;
    /**
     * Both flags start false, are set to true here only when type is 0, and are never reset. They
     * report whether a cache read or network fetch has succeeded at least once.
     */
    boolean readCashSuccess;//是否读取缓存成功
    boolean connectSuccess;//是否获取网络新数据成功
    int type;

    public interface OnOrderredBoxClickListener {

        public void onOk();
    }

    private OnOrderredBoxClickListener orderredBoxClickListener;

    public MyBaseHttpCallBack(Context context, int type, OnOrderredBoxClickListener listener) {
        this.mContext = context;
        this.type = type;
        this.orderredBoxClickListener = listener;
    }

    @Override
    public void OnReadCacheSuccess(int code, String result) {
        super.OnReadCacheSuccess(code, result);
        if (type == 0) {
            readCashSuccess = true;
        }
    }

    @Override
    public void OnNetNewDataSuccess(int code, String result) {
        super.OnNetNewDataSuccess(code, result);
        if (type == 0) {
            connectSuccess = true;
        }
    }

    @Override
    public void OnNetNotModifySuccess(int code, String result) {
        super.OnNetNotModifySuccess(code, result);
        if (type == 0) {
        }
    }
    @Override
    public void OnNetFail(int code, String result) {
        super.OnNetFail(code, result);
        if (type == 0) {
            ToastUtil.getInstance().showNetError(mContext);
        }
    }

    @Override
    public void OnNetFinish(int code, String result) {
        super.OnNetFinish(code, result);
        // Runs for every type, after super's handling; the listener passed to the constructor must
        // not be null.
        orderredBoxClickListener.onOk();
    }
}
