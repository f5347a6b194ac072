package tb;

import android.content.Context;

import com.yunos.lego.LegoApp;

/**
 * The casting module's local settings (the app preferences "app_cfgs"), read by key with a
 * default.
 */
public class AppConfig {
    private static final AppConfig INST = new AppConfig();

    public static AppConfig getInst() {
        return INST;
    }

    public String getString(String key, String defValue) {
        return LegoApp.ctx().getSharedPreferences("app_cfgs", Context.MODE_PRIVATE).getString(key, defValue);
    }
}
