/*
 * Supplies a live stream whose playlist is built from a LiveInfo given at construction. The
 * constructor wraps the play info and the live info in a LiveVideoInfo. preparePlaylist then hands
 * that to the stream listener and builds the playlist, ending in either the prepared or the failed
 * notification.
 */
package com.youku.alixplayer.opensdk;

import android.content.Context;

import com.youku.alixplayer.opensdk.live.LiveInfo;
import com.youku.alixplayer.opensdk.live.LiveVideoInfo;
import com.youku.alixplayer.opensdk.utils.TLogUtil;

public class PreloadMediaSource extends BaseLiveVideoStream {
    private LiveInfo mLiveInfo;

    public PreloadMediaSource(Context app, PlayVideoInfo videoInfo, LiveInfo liveInfo, IVideoRequest videoRequest) {
        super(app, videoInfo, videoRequest);
        this.mLiveVideoInfo = new LiveVideoInfo(this.mPlayVideoInfo);
        this.mLiveVideoInfo.setLiveVideoInfo(liveInfo);
        this.mLiveInfo = liveInfo;
    }

    @Override
    public void preparePlaylist() {
        // Data is reported before the playlist is built, so the listener receives it even when
        // building fails.
        this.mOnVideoStreamListener.onDataReady(this.mLiveVideoInfo);
        this.mPlayList = this.mPlaylistBuilder.buildPlaylistByLiveInfo(this.mPlayVideoInfo, this.mLiveInfo);
        // A null playlist from the builder is the only failure path here.
        if (this.mPlayList != null) {
            TLogUtil.playLog("设置播放地址 预加载 liveId:" + this.mPlayVideoInfo.getVid());
            TLogUtil.playLog(this.mPlayList.toString());
            notifyPlaylistPrepared(this.mPlayList);
            return;
        }
        notifyPlaylistFailed();
    }
}
