package cn.ixtanix.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.ixtanix.player.base.DMBaseVideoController;
import cn.ixtanix.player.base.VideoPlaybackManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.VideoInfo;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

/**
 * A muted, looping video in a list card. It plays on the video view of the player SDK; the
 * playback manager knows the one player that last started, so the page can pause and resume it.
 */
public class DMVideoPlayer extends FrameLayout {

    private final TaoLiveVideoView mVideoView;
    private String mVideoUrl;
    private VideoInfo mVideoInfo;
    private DMBaseVideoController mController;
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

    /** Lays the controls over the video, in place of any set before. */
    public void setController(DMBaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes a video given by its platform id: it has no url here, so autoPlay plays nothing. */
    public void setUp(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
        mVideoUrl = null;
    }

    /** Swaps the video and starts it, keeping the controls. */
    public void changeVideoData(VideoInfo videoInfo) {
        setUp(videoInfo);
        autoPlay();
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
            mVideoView.pause();
        }
    }

    public void resume() {
        if (mPaused) {
            mPlaying = true;
            mPaused = false;
            mVideoView.start();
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
