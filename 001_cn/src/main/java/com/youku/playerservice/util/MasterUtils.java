package com.youku.playerservice.util;

public class MasterUtils {
    public static boolean isMasterEnabled() {
        return M3u8Config.isMasterEnabled();
    }
}
