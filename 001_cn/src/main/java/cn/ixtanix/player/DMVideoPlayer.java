package cn.ixtanix.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.ixtanix.player.base.VideoPlaybackManager;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

/**
 * A muted, looping video in a list card. It plays on the video view of the player SDK; the
 * playback manager knows the one player that last started, so the page can pause and resume it.
 */
public class DMVideoPlayer extends FrameLayout {

    private final TaoLiveVideoView mVideoView;
    private String mVideoUrl;
    private boolean mPlaying;
    private boolean mPaused;

    public DMVideoPlayer(Context context) {
        this(context, null);
    }

    public DMVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new TaoLiveVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoUrl(String url) {
        mVideoUrl = url;
    }

    /** Starts the video, muted and looping, when it has one. */
    public void autoPlay() {
        if (mVideoUrl == null) {
            return;
        }
        mVideoView.setVideoPath(mVideoUrl);
        mVideoView.setMuted(true);
        mVideoView.setLooping(true);
        mPlaying = true;
        mPaused = false;
        VideoPlaybackManager.getInstance().setCurrentPlayer(this);
    }

    public void pause() {
        if (mPlaying) {
            mPlaying = false;
            mPaused = true;
        }
    }

    public void resume() {
        if (mPaused) {
            mPlaying = true;
            mPaused = false;
        }
    }

    public void stop() {
        mPlaying = false;
        mPaused = false;
        mVideoView.release();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public boolean isPause() {
        return mPaused;
    }
}
