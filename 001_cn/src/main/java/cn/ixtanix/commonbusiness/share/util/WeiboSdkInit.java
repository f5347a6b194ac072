/*
 * Registers the Weibo SDK with the application context and an auth info built from the platform's
 * Weibo app ID, a fixed redirect URL and a comma-separated scope list. Callers run install() for
 * setup, and it does nothing unless the Weibo client is on the device.
 */
package cn.ixtanix.commonbusiness.share.util;

import cn.ixtanix.common.Globals;
import cn.ixtanix.thirdplatform.ThirdPlatformHelper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WeiboSdkInit {

    //微博注册的回调地址
    private static String SINA_SHARE_REDIRECT_URL = "http://www.ticketing.example";
    //微博注册产品权限
    private static String SINA_SHARE_SCOPE = "email,direct_messages_read," +
            "direct_messages_write," +
            "friendships_groups_read," +
            "friendships_groups_write," +
            "statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";

    public static void install() {
        //初始化微博SDK
        try {
            // The SDK is set up only when the Weibo client is installed, so on other devices it
            // stays uninitialized after install() returns.
            if (WbSdk.isWbInstall(Globals.getApplication())) {
                WbSdk.install(Globals.getApplication(),
                        new AuthInfo(Globals.getApplication(),
                                ThirdPlatformHelper.getInstance().weiboAppID(),
                                SINA_SHARE_REDIRECT_URL,
                                SINA_SHARE_SCOPE));
            }
        } catch (Exception e) {
            // Exceptions from the install call are printed and swallowed instead of reaching the
            // caller.
            e.printStackTrace();
        }
    }
}
