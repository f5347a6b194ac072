package cn.ixtanix.app;

import android.content.Context;

import cn.ixtanix.common.AppConfig;

/**
 * The app's channel (ttid) and version, as the older code asks for them; the answers come from
 * cn.ixtanix.common.app.AppChannelUtil and AppConfig.
 */
public class AppChannelUtil {

    public static String getChannel(Context context) {
        return cn.ixtanix.common.app.AppChannelUtil.getChannel(context);
    }

    public static String getVersionName() {
        return AppConfig.getVersion();
    }

    public static int getVersionCode() {
        return AppConfig.getVersionCode();
    }
}
