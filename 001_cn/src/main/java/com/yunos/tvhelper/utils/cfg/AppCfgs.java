/*
 * Singleton store of app settings that reads boolean flags from a JSON object, using each enum
 * key's name as the field name. When the entry is absent or cannot be converted, it falls back to
 * the key's string default.
 */
package com.yunos.tvhelper.utils.cfg;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Assert;

public class AppCfgs {

    private JSONObject json = new JSONObject();

    private static AppCfgs instance;
    
    public static AppCfgs getInstance() {
        // The instance is created on first use.
        if (instance == null) {
            instance = new AppCfgs();
        }
        Assert.isTrue(instance != null);
        return instance;
    }

    public enum AppCfgKey {

        DEV_MODE("false"),
        TEST_DEV_IP(""),
        DLNA_DISCOVER_BY_SSDP("true"),
        DLNA_DISCOVER_BY_RECENT("true"),
        FORCE_USE_MP4("false");

        /**
         * Used only when the JSON gives no boolean; Boolean.parseBoolean turns any string other
         * than "true" (any case), such as "", into false.
         */
        public final String mDefValue;

        AppCfgKey(String defaultValue) {
            mDefValue = defaultValue;
        }
    }

    public boolean getBoolean(AppCfgKey key) {
        Boolean bool = null;
        try {
            bool = json.getBoolean(key.name());
        } catch (JSONException e) {
        }

        // Example: with no DEV_MODE entry, bool stays null, so "false" is parsed and false is
        // returned.
        return bool == null ? Boolean.parseBoolean(key.mDefValue) : bool;
    }

    public boolean isDevMode() {
        return getBoolean(AppCfgKey.DEV_MODE);
    }

}
