/* Stand-in for the UPS play-info SDK's AudioLang (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class AudioLang {
    public String langcode;
    public String vid;
    public String lang;
}
