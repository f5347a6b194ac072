/* Stand-in for the UPS play-info SDK's Stream (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Stream {
    public String audio_lang;
    public String drm_type;
    public String encryptR_server;
    public int width;
    public int height;
    public String logo;
    public String m3u8_url;
    public String media_type;
    public Segs[] segs;
    public StreamExt stream_ext;
    public String stream_type;
    public long size;
    public int milliseconds_audio;
    public int milliseconds_video;
}
