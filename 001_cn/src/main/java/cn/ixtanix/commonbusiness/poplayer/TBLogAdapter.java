/*
 * Forwards PopLayer info and error logs to the PopLayer debug console, but prints only while the
 * debug activity reports that debugging has started; otherwise messages are dropped.
 */
package cn.ixtanix.commonbusiness.poplayer;

import android.app.Application;

import com.alibaba.poplayer.norm.ILogAdapter;
import com.alibaba.poplayer.utils.ConsoleLogger;
import com.alibaba.poplayerconsole.PopLayerConsole;
import com.alibaba.poplayerconsole.PopLayerDebugActivity;

public class TBLogAdapter implements ILogAdapter {
    private Application mApplication;

    public TBLogAdapter(Application mApplication) {
        this.mApplication = mApplication;
    }

    @Override
    public void Logi(String message, Object... objects) {
        // The varargs objects are not formatted into the message; only the raw string is printed.
        if (PopLayerDebugActivity.isStartDebug()) {
            PopLayerConsole.print(message, ConsoleLogger.Level.I);
        }
    }

    @Override
    public void Loge(String message) {
        if (PopLayerDebugActivity.isStartDebug()) {
            PopLayerConsole.print(message, ConsoleLogger.Level.E);
        }
    }

}
