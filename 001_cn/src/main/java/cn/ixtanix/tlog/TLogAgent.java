/*
 * initTlog sets up TLog in a fixed order. First the TLogController.b() instance is configured with
 * a flag, a string and the context. Then TLogInitializer receives the app key, device id, version
 * and channel, is linked to that controller, and is given the host name and log subfolder.
 */
package cn.ixtanix.tlog;

import android.content.Context;

import cn.ixtanix.common.AppConfig;

import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;
import com.ut.device.UTDevice;

public class TLogAgent {
    /**
     * 初始化Tlog
     *
     * @param context
     */
    public static void initTlog(Context context) {
        TLogController.b().a(true); //开启Tlog功能
        TLogController.b().b("ERROR");
        TLogController.b().a(context); //初始化Tlog
        TLogInitializer.a(AppConfig.getAppKey()); //设置appKey
        TLogInitializer.b(UTDevice.getUtdid(context)); //设置UTDID
        TLogInitializer.d(AppConfig.getVersion()); //设置app版本名
        TLogInitializer.c(AppConfig.getTtid()); //设置渠道号
        TLogInitializer.e("hehe");
        TLogInitializer.a(TLogController.b()); //初始化TLogInitializer
        TLogInitializer.a(context, "logs", "DAMAI");  //设置当前业务的宿主APP名及Tlog目录下的子目录

        // After setup, four sample messages are written, all under the tag "error".
        TLog.e("error", "this is a error msg.");
        TLog.b("error", "this is a debug msg.");
        TLog.c("error", "this is a info msg.");
        TLog.d("error", "this is a warning msg.");
    }
}
