/* Stand-in for the UPS play-info SDK's Master (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Master {
    public String url;
    public String stream_type;
}
