/*
 * Contract for fetching video info for a PlayVideoInfo. A Factory builds a request, and request()
 * takes the info plus a Callback that receives the outcome through onSuccess, onStat or onFailure.
 * setSupportSubtitle and cancel configure or drop the request.
 */
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;

import tb.VideoInfoError;
import tb.UpsStat;

public interface VideoInfoRequest {

    interface Callback {

        void onSuccess(SdkVideoInfo svi);

        void onStat(UpsStat upsStat);

        void onFailure(VideoInfoError error);
    }

    interface Factory {

        VideoInfoRequest createVideoInfoRequest(PlayVideoInfo playVideoInfo);

    }

    void setSupportSubtitle(boolean supportsubtitle);

    void request(PlayVideoInfo uriinfo, Callback cb);

    PlayVideoInfo getPlayVideoInfo();

    void cancel();
}
