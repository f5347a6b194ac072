/*
 * Callbacks for a new play request and for whether fetching its video info succeeded or failed.
 */
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;

import tb.VideoInfoError;

public interface OnPlayRequestEvent {
    void onNewRequest(PlayVideoInfo videoInfo);
    void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo);
    void onGetVideoInfoFailed(VideoInfoError videoInfoError);
}
