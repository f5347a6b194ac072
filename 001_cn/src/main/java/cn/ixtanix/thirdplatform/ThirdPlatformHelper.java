package cn.ixtanix.thirdplatform;

/**
 * The app's keys with the third platforms it shares to.
 */
public class ThirdPlatformHelper {
    private static final ThirdPlatformHelper INSTANCE = new ThirdPlatformHelper();

    public static ThirdPlatformHelper getInstance() {
        return INSTANCE;
    }

    /** The Weibo app key, as the Weibo share screen names it. */
    public String weiboAppID() {
        return "YOUR_WEIBO_APP_KEY";
    }
}
