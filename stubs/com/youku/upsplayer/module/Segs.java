/* Stand-in for the UPS play-info SDK's Segs (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class Segs {
    public String fileid;
    public long size;
    public int total_milliseconds_video;
    public int total_milliseconds_audio;
    public String cdn_url;
    public String rtmp_url;
    public String ad;
    public String[] cdn_backup;
}
