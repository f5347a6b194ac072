/*
 * Reports an app launch for a stored logged-in user. It reads the saved mobile and security key,
 * decrypts the key, takes the user code from it and sends two tracking reports. The singleton
 * holder and the mHaveExecute flag make every later call do nothing.
 */
package cn.ixtanix.common.user;

import android.text.TextUtils;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.ut.CommonUTHelper;
import cn.ixtanix.security.DamaiCryptUtil;

public class UTAppLaunchManager {


    private boolean mHaveExecute = false;

    private UTAppLaunchManager() {

    }

    public static UTAppLaunchManager getInstance() {
        return UTAppLaunchManagerHolder.INSTANCE;
    }

    public void trackAppLaunch() {
        if (!mHaveExecute) {
            // The flag is set before any check, so a launch with no stored key is not retried on a
            // later call.
            mHaveExecute = true;
            String useName = DamaiShareperfence.getLoginMobile();
            String userSecurityKey = DamaiShareperfence.getUserSecurityKey();
            if (!TextUtils.isEmpty(userSecurityKey)) {
                String userKey = DamaiCryptUtil.desedeDESede(userSecurityKey);
                if (!TextUtils.isEmpty(userKey) && userKey.contains("|")) {
                    // The pipe is escaped because split takes a regex. For "a|b" the array is
                    // ["a","b"] and the user code is "b".
                    String[] key = userKey.split("\\|");
                    if (key.length > 1) {
                        String userCode = key[1];
                        reportAppLaunchUT(useName, userCode);
                    }
                }
            }
        }
    }

    private void reportAppLaunchUT(String userMobile, String userCode) {
        // When no mobile is stored, the user code takes its place in both reports.
        if (TextUtils.isEmpty(userMobile)) {
            userMobile = userCode;
        }
        UTHelper.getInstance().reportOther(userMobile, userCode);
        UTHelper.getInstance().reportCustomUT(CommonUTHelper.getInstance().getClickCustomUTData(userMobile, userCode, null),
                UTConstance.CUSTOM_LOGIN, UTConstance.LOGIN_PAGE);
    }

    private static class UTAppLaunchManagerHolder {
        private static final UTAppLaunchManager INSTANCE = new UTAppLaunchManager();
    }
}
