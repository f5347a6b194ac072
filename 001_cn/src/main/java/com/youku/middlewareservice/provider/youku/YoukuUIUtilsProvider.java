/*
 * Declares tip display from a string or int with optional duration, black status bar text, and
 * toasts from any object.
 */
package com.youku.middlewareservice.provider.youku;

public interface YoukuUIUtilsProvider {

    void showTips(java.lang.String pTip, long pDuration);

    void showTips(int pTips, long pDuration);

    void showTips(java.lang.String pTip);

    void showTips(int pTips);

    void setStatusBarTextColorBlack(android.app.Activity activity, boolean pIsBlack);

    void showToast(java.lang.Object pMsgId);

}
