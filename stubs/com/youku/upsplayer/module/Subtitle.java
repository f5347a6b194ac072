/* Stand-in for the UPS play-info SDK's Subtitle (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Subtitle {
    public String url;
    public String subtitle_lang;
}
