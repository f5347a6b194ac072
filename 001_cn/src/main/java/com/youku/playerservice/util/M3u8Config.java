package com.youku.playerservice.util;

import com.youku.player.util.OrangeConfigProxy;

/**
 * Whether play-info requests ask for adaptive (master m3u8) streams: the remote setting
 * youku_player_config/enable_master, off unless set to "1".
 */
public class M3u8Config {
    public static boolean isMasterEnabled() {
        return "1".equals(OrangeConfigProxy.getInstance().getConfig("youku_player_config", "enable_master", "0"));
    }
}
