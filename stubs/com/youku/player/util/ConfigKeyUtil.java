/* Stand-in for the player SDK's remote-config key helper (com.youku.player.util): the namespace of the live or the on-demand player's settings. */
package com.youku.player.util;

public class ConfigKeyUtil {
    public static String getNamespace(boolean live) {
        return live ? "youku_live_player_config" : "youku_player_config";
    }
}
