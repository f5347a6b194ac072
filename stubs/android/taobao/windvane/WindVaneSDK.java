// Stand-in for the WindVane web container SDK (not served): the SDK's entry; keeps the env mode and the app params it is started with.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {
    private static EnvEnum envMode = EnvEnum.ONLINE;
    private static WVAppParams appParams;

    public static void setEnvMode(EnvEnum mode) {
        envMode = mode;
    }

    public static void init(Context context, String cacheDir, int cacheSize, WVAppParams params) {
        appParams = params;
    }
}
