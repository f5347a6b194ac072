/*
 * Declares the pay operations a pluggable implementation must supply, together with six distinct
 * integer codes running from 1100 to 1105.
 */
package com.youku.middlewareservice.provider.youku.pay;

import android.app.Activity;
import android.os.Handler;

public interface PayManagerProvider {
    /**
     * Interface fields are implicitly public, static and final, so these codes are shared
     * constants rather than per-instance state.
     */
    public int ALIPAY_PAY_FAIL = 1101;
    public int ALIPAY_PAY_QUERY = 1103;
    public int ALIPAY_PAY_QUERY_FAIL = 1102;
    public int ALIPAY_PAY_SUCCESS = 1100;
    public int CREATE_ORDER_FAIL = 1104;
    public int CREATE_ORDER_SUCCESS = 1105;

    void clear();

    void doPay(Activity activity, Handler handler, String str, String str2);

    void doPayMtop(String str, Activity activity, Handler handler, String str2, String str3, String str4, String str5);

    void zpdClear();

    void zpdDoPay(Activity activity, Handler handler, String str, String str2);
}
