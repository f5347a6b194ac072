/*
 * Base request listener whose onStart, onNetFinish, onFinish and onCancelled hooks do nothing by
 * default. Subclasses must implement onFail and onSuccess.
 */
package cn.ixtanix.ralberel.net;

public abstract class OnNetFinish {
    public Boolean isNet = true;

    public void onStart() {

    }

    public void onNetFinish() {

    }

    public void onFinish() {

    }

    public void onCancelled() {

    }

    public abstract void onFail(String error);

    public abstract void onSuccess(String data);

}
