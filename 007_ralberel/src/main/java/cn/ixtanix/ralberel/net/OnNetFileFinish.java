/*
 * Listener for file results, which HttpApi routes to HttpFileCallBack. Concrete subclasses must
 * also implement the inherited onSuccess(String).
 */
package cn.ixtanix.ralberel.net;

import java.io.File;

/**
 *
 * 网络请求回调方法
 */
public abstract class OnNetFileFinish extends OnNetFinish {

    public void onStart() {

    }

    public void onFinish() {

    }

    public void onNetFinish() {

    }

    public void onCancelled() {

    }

    public abstract void onFail(String error);

    public abstract void onSuccess(File file);

}
