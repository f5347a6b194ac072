/* Stand-in for the UPS SDK's play-info callback (com.youku.upsplayer). */
package com.youku.upsplayer;

import com.youku.upsplayer.module.VideoInfo;

import tb.UpsStat;

public interface IVideoInfoCallBack {
    void onGetVideoInfoResult(VideoInfo videoInfo, UpsStat upsStat);
}
