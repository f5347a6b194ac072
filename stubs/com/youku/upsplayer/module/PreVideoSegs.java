/* Stand-in for the UPS play-info SDK's PreVideoSegs (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class PreVideoSegs {
    public String cdn_url;
    public int total_milliseconds_video;
}
