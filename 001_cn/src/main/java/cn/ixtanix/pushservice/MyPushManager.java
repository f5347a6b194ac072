package cn.ixtanix.pushservice;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * 推送开关: 设置页打开推送时启动个推服务, 关闭时停止.
 */
public class MyPushManager {

    public static void initPush(Context context) {
        PushManager.getInstance().initialize(context.getApplicationContext());
    }

    public static void stopPush(Context context) {
        PushManager.getInstance().stopService(context.getApplicationContext());
    }
}
