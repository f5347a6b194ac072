/*
 * Holds the Bugly app ID passed to Bugly.init by BuglySDKManager.
 */
package cn.ixtanix.app.buglySDK;

public class BuglyConstants {
    // 腾讯Bugly统一管理
    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
}
