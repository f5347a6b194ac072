/*
 * Optional hook RxSubscriber calls with a ServerException's code and message.
 */
package cn.ixtanix.common.app.netError;

public interface IServrError {
    void onServerError(String errorCode, String errorMsg);
}
