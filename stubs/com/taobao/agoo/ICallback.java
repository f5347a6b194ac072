// Stand-in for the agoo push SDK's ICallback (com.taobao.agoo).
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorMessage);
}
