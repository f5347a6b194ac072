/* Stand-in for the UPS SDK's anti-theft log helper (com.youku.upsplayer.util): the analytics log it sends goes to the system log. */
package com.youku.upsplayer.util;

import android.util.Log;

import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.upsplayer.module.AntiTheftChainInfo;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;

public class AntiTheftChainUtil {
    public static void sendUtLog(AntiTheftChainClientType clientType, AntiTheftChainUtLogType type, AntiTheftChainInfo info) {
        Log.d("AntiTheftChain", clientType + " " + type + " " + (info != null ? info.psid : null));
    }
}
