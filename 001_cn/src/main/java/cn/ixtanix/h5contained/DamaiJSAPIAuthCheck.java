/*
 * Allows a JS API call only when the page URL starts with "http:"; an "https:" URL gets false.
 */
package cn.ixtanix.h5contained;

import android.taobao.windvane.jsbridge.WVJSAPIAuthCheck;

public class DamaiJSAPIAuthCheck implements WVJSAPIAuthCheck {

    @Override
    public boolean apiAuthCheck(String url, String plugin, String api, String jParams) {
        if (url.startsWith("http:")) return true;
        else return false;
    }
}
