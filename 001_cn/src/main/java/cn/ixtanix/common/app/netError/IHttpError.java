/*
 * Optional hook RxSubscriber calls on HttpException errors with code "1003".
 */
package cn.ixtanix.common.app.netError;

public interface IHttpError {
    void onHttpError(String errorCode, String errorMsg);
}
