/* Stand-in for the UPS play-info SDK's AfterVideoInfo (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class AfterVideoInfo {
    public AfterStream[] stream;

    public static class AfterStream {
        public String stream_type;
        public PreVideoSegs[] segs;
    }
}
