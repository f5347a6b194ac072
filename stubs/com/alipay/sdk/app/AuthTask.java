// Stand-in for the Alipay SDK's account authorisation (com.alipay.sdk.app.AuthTask): no Alipay
// account is ever signed in here, so every authorisation comes back as cancelled by the user
// (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** Authorises with the signed auth info; isShowLoading shows the SDK's own loading view. */
    public Map<String, String> a(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
