/*
 * Optional hook RxSubscriber calls for unclassified errors with code "1000".
 */
package cn.ixtanix.common.app.netError;

public interface IUnKnowError {
    void onUnKnowError(String errorCode, String errorMsg);
}
