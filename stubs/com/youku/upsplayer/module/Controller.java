/* Stand-in for the UPS play-info SDK's Controller (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Controller {
    public String startClarity;
    public String is_phone_stream;
    public int stream_mode;
    public int autoClarityStartLevel;
    public String clientCoreParaJsonStr;
}
