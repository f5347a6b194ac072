/*
 * Sets up the update library and starts manual checks. initMtlUpdate gathers a channel string, a
 * storage directory and an environment number and passes them to Update4MTL. checkUpdate then
 * reports to a DefaultUpdateCallback.
 */
package cn.ixtanix.homepage.update;

import android.content.Context;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.util.FileUtil;

import com.alibaba.android.anynetwork.plugin.allinone.AllInOneANService;
import com.alibaba.android.update4mtl.Update4MTL;

import java.io.File;

public class UpdateUtil {
    /**
     * 匹配对应的渠道号以及AppId，根据对应的场景进行灰度设置
     */
    public static void initMtlUpdate(Context context) {
        String ttid = AppConfig.getTtid() + "@" + AppConfig.getMtlAppId() + "_android_" + AppConfig.getVersion();

        File filePath;
        // External app storage is used only when it is mounted writable; otherwise the internal
        // files dir is used.
        if (FileUtil.isExternalStorageAvailable() && !FileUtil.isExternalStorageReadOnly()) {
            filePath = context.getExternalFilesDir(null);
        } else {
            filePath = context.getFilesDir();
        }
        File file = new File(filePath, "mtlupdate");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The test environment maps to 2, prepare maps to 1, and any other mode stays 0.
        int env = 0;
        if (AppConfig.getEnv() == AppConfig.EnvMode.test) {
            env = 2;
        } else if (AppConfig.getEnv() == AppConfig.EnvMode.prepare) {
            env = 1;

        }
        Update4MTL.a()
                .a(context, file.getAbsolutePath())
                .a(context, AppConfig.getMtlAppId(), ttid, env, "AllInOne", new AllInOneANService(context));
    }
    /**
     * 手动检查更新
     */
    public static void checkUpdate(Context context) {
        // The callback has all three flags on: the check counts as manual, and both patch and MD5
        // are enabled.
        Update4MTL.a().a(context, null, new DefaultUpdateCallback(true, true, true));

    }
}
