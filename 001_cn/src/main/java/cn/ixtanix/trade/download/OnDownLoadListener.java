/*
 * Callbacks that turn downloaded bytes into a result, then report success, failure or a limit.
 */
package cn.ixtanix.trade.download;

public interface OnDownLoadListener<T> {
    T callSubThread(byte[] data) throws Exception;

    void onFail(int code, String message);

    void onLimit();

    void onSuccess(T result);
}
