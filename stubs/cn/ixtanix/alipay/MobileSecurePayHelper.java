// Stand-in for the Alipay secure-pay helper (the Alipay SDK's MobileSecurePayHelper, shipped in
// the app's cn.ixtanix.alipay package): it looks for the Alipay secure-pay service, which is not
// installed here.
package cn.ixtanix.alipay;

import android.content.Context;

public class MobileSecurePayHelper {

    public MobileSecurePayHelper(Context context) {
    }

    public boolean detectMobile_sp() {
        return false;
    }

    public String getMsp(Context context) {
        return null;
    }
}
