/* Stand-in for the subtitle engine's switches (com.youku.alisubtitle.subtitle): read from the remote config stand-in, off unless set to "1". */
package com.youku.alisubtitle.subtitle;

import com.youku.player.util.OrangeConfigProxy;

public class AliSubtitleConfig {
    private static boolean on(String key) {
        return "1".equals(OrangeConfigProxy.getInstance().getConfig("youku_player_config", key, "0"));
    }

    public static boolean useNewArchAliSubtitle() { return on("use_new_arch_ali_subtitle"); }

    public static boolean enableHttpDns() { return on("subtitle_enable_http_dns"); }
}
