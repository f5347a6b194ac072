package tb;

import android.content.pm.ApplicationInfo;

import com.yunos.lego.LegoApp;

/** Whether the casting module's debug pages are on: in a debuggable build only. */
public class DebugConfig {
    private static final DebugConfig INSTANCE = new DebugConfig();

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebugEnabled() {
        return (LegoApp.ctx().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isEnabled() {
        return isDebugEnabled();
    }
}
