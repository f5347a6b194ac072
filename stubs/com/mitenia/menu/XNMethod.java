// Stand-in for the XiaoNeng customer service SDK's run settings (com.mitenia.menu, outside code):
// the site, seller and this visitor's customer id that a left message carries. No customer
// service account is configured here, so site and seller are empty.
package com.mitenia.menu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XNMethod {
    public static RunParams runXNInfoEntity = new RunParams();

    public static void resetRunParams(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xn_run_params", Context.MODE_PRIVATE);
        String customerId = sp.getString("customerId", null);
        if (customerId == null) {
            customerId = "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            sp.edit().putString("customerId", customerId).apply();
        }
        runXNInfoEntity = new RunParams();
        runXNInfoEntity.customerId = customerId;
    }

    /** Settings for a chat about one item; the visitor keeps the customer id this device has. */
    public static void getInitParams(Context context, String appkey, String userid, String username,
            String sellerid, String settingid, String group, String itemparam, String erpparam,
            String customerContent, String targetname) {
        resetRunParams(context);
    }

    public static class RunParams {
        String customerId = "";

        public String getCustomerId() {
            return customerId;
        }

        public String getSellerId() {
            return "";
        }

        public String getSiteId() {
            return "";
        }
    }
}
