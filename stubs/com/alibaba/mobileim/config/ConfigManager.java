// Stand-in for the IM SDK's per-user remote config (com.alibaba.mobileim.config, outside code): a
// value of a group for a user, kept in the IM preferences ("im_config_<user>"); null when the
// server never sent one.
package com.alibaba.mobileim.config;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.wxlib.util.IMPrefsTools;

public class ConfigManager {
    public static String getConfig(String longUserId, String group, String key) {
        return IMPrefsTools.getPreferences(IMChannel.getApplication(), "im_config_" + longUserId).getString(group + "." + key, null);
    }
}
