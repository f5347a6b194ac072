/*
 * Carries the playback settings for a live video view as public mutable fields, with their
 * defaults set inline.
 */
package com.taobao.taobaoavsdk.widget.media;

public class TaoLiveVideoViewConfig {
    public String url;
    public int renderType = 1;
    public int bufferSize;
    public int startPosition = 0;
    public int loopMode = 1;
    public int autoPlay = 1;
    public int mute = 0;
    public int scaleMode = 1;
    public int startTime = -1;
    public int endTime = -1;
    public String coverUrl;
    public String liveId;
    public String title;
    public String bizCode;
    public String token;
    public int mScenarioType;
    public int mScaleType;
    public int mPlayerType;
    public int mRenderType;

    /**
     * The no-argument constructor is private, so every instance made outside this class starts
     * with a media URL.
     */
    private TaoLiveVideoViewConfig() {

    }
    public TaoLiveVideoViewConfig(String mediaUrl) {
        url = mediaUrl;
    }
}
