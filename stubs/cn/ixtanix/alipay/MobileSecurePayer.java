// Stand-in for the Alipay secure-pay client (the Alipay SDK's MobileSecurePayer, shipped in the
// app's cn.ixtanix.alipay package): no Alipay service is bound here, so no request is taken
// (nothing is paid or authorized).
package cn.ixtanix.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

    public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
        return false;
    }

    public boolean pay(String msp, String strOrderInfo, Handler callback, int myWhat, Activity activity) {
        return false;
    }
}
