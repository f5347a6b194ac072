/*
 * Sends one app-launch report per process through a holder-class singleton whose instance the JVM
 * creates on first getInstance() call. trackAppLaunch reads the stored mobile and security key,
 * passes the key through DamaiCryptUtil, and takes the second '|'-separated field as the user key.
 * reportAppLaunchUT then sends that key to UTHelper twice: once directly and once through a
 * Builder from DamaiUTKeyBuilder.
 */
package cn.ixtanix.app.user;

import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UTHelper;
import android.text.TextUtils;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.security.DamaiCryptUtil;

public class UTAppLaunchManager {

    /**
     * Set before the stored key is checked, so a launch with no token or a token without a usable
     * second field still counts as done.
     */
    private boolean mHaveExecute = false;

    private UTAppLaunchManager() {


    }

    private static class UTAppLaunchManagerHolder {
        private static final UTAppLaunchManager INSTANCE = new UTAppLaunchManager();
    }

    public static UTAppLaunchManager getInstance() {

        return UTAppLaunchManagerHolder.INSTANCE;
    }

    public void trackAppLaunch() {
        if (!mHaveExecute) {
            mHaveExecute = true;
            String oldMobile = DamaiShareperfence.getLoginMobile();
            String oldToken = DamaiShareperfence.getUserSecurityKey();
            if (!TextUtils.isEmpty(oldToken)) {
                String tempToken = DamaiCryptUtil.desedeDESede(oldToken);
                String showUserKey = null;
                // Example: "a|b" splits into ["a","b"] and reports "b". The pipe is escaped
                // because split takes a regex. "a|" yields ["a"], since split drops trailing empty
                // strings, so nothing is reported.
                if (!TextUtils.isEmpty(tempToken) && tempToken.contains("|")) {
                    String[] showUserKeyCut = tempToken.split("\\|");
                    if (showUserKeyCut.length > 1) {
                        showUserKey = showUserKeyCut[1];
                        reportAppLaunchUT(oldMobile, showUserKey);
                    }
                }
            }
        }
    }

    private void reportAppLaunchUT(String oldMobile, String showUserKey) {
        // With no stored mobile, both arguments become the user key.
        if (TextUtils.isEmpty(oldMobile)) {
            oldMobile = showUserKey;
        }
        UTHelper.getInstance().reportOther(oldMobile, showUserKey);
        DamaiUTKey.Builder damaiUTKey = DamaiUTKeyBuilder.getInstance().getAppLaunchBuild(oldMobile, showUserKey);
        UTHelper.getInstance().reportCustomLogin(damaiUTKey);


    }


}
