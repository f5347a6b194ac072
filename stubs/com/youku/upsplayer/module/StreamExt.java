/* Stand-in for the UPS play-info SDK's StreamExt (com.youku.upsplayer.module): the fields the player service reads. */
package com.youku.upsplayer.module;

public class StreamExt {
    public String subtitle_lang;
    public String hls_subtitle;
    public String hls_logo;
    public String uri;
    public String copyright_key;
    public String chinaDrmExtInf;
    public int skipCnt;
}
