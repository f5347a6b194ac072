/* Stand-in for the UPS SDK's anti-theft log types (com.youku.upsplayer.module). */
package com.youku.upsplayer.module;

public enum AntiTheftChainUtLogType {
    CKEYERROR, VODSTART
}
