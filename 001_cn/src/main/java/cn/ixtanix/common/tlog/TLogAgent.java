/*
 * Sets up remote logging and push binding at startup. The log controller singleton is opened, set
 * to ERROR and initialised, then given to the initializer along with the app key, device id,
 * version and channel. ACCS is then keyed and bound with a push receiver. Any exception is printed
 * and swallowed, so the remaining steps are silently skipped.
 */
package cn.ixtanix.common.tlog;

import android.content.Context;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.push.PushAgent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.accs.ACCSManager;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;
import com.ut.device.UTDevice;

public class TLogAgent {
    /**
     * 日志系统初始化
     */
    public static void initTlog(Context ctx) {
        try {
            TLogController.getInstance().openLog(true);
            TLogController.getInstance().setLogLevel("ERROR");
            TLogController.getInstance().init(ctx);
            TLogInitializer.setAppKey(AppConfig.getAppKey());
            TLogInitializer.setUtdid(UTDevice.getUtdid(ctx));
            TLogInitializer.setAppVersion(AppConfig.getVersion());
            TLogInitializer.setTTID(AppConfig.getTtid());
            // The initializer receives the same singleton configured above, so the ERROR level set
            // earlier is the one it uses.
            TLogInitializer.setTLogController(TLogController.getInstance());
            TLogInitializer.init(ctx, "logs", "DAMAI");
            ACCSManager.setAppkey(ctx, AppConfig.getAppKey(), 0);
            ACCSManager.bindApp(ctx, AppConfig.getAppKey(), AppConfig.getTtid(), new PushAgent.AgooReceiver());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void setUserCode(String userCode) {
        TLogInitializer.setUserNick(userCode);
    }
}
