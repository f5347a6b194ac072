/*
 * Generic result callback: onSuccess delivers the data, and onFail delivers an error code and a
 * message.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

public interface SimpleCallBack<D> {
    void onSuccess(D data);

    void onFail(String errorCode, String errorMsg);
}
