/*
 * Declares the success, failure and statistics callbacks for a video info request, the same three
 * methods as OnVideoRequestListener.
 */
package com.youku.playerservice.data.request;

import com.youku.playerservice.data.SdkVideoInfo;

import tb.UpsStat;
import tb.VideoInfoError;

public interface IVideoRequestCallBack {

	public void onSuccess(SdkVideoInfo sdkVideoInfo);
	
	public void onFailed(VideoInfoError videoInfoError);

	public void onStat(UpsStat stat);
}
