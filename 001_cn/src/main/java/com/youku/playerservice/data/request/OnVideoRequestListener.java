/*
 * Receives the outcome from UpsService: onSuccess on the main thread, while onFailed and onStat
 * arrive through TaskExecutor tasks.
 */
package com.youku.playerservice.data.request;

import com.youku.playerservice.data.SdkVideoInfo;

import tb.UpsStat;
import tb.VideoInfoError;

public interface OnVideoRequestListener {

    public void onSuccess(SdkVideoInfo sdkVideoInfo);

    public void onFailed(VideoInfoError videoInfoError);

    public void onStat(UpsStat stat);
}
