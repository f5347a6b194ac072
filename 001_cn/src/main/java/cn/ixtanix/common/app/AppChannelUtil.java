/*
 * Supplies the app's distribution channel, which is one fixed string.
 */
package cn.ixtanix.common.app;

import android.content.Context;

public class AppChannelUtil {

    /**
     * 获取app的渠道来源，固定返回同一渠道
     */
    public static String getChannel(Context context) {
        // The context is ignored; every call returns this value.
        String channel = "damai_market";

        return channel;
    }

}
