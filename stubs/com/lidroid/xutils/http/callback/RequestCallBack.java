// Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack (outside code, not
// served): told on the main thread when a request starts, succeeds or fails.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
