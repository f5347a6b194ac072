/*
 * Stand-in for the live/video player view TaoLiveVideoView (outside code, video player SDK). It
 * plays nothing: it keeps the settings it is given and shows the cover image, if one is set.
 */
package com.taobao.taobaoavsdk.widget.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TaoLiveVideoView extends FrameLayout {

    public interface SurfaceListener {
    }

    private TaoLiveVideoViewConfig mConfig;
    private String mVideoPath;
    private boolean mLooping;
    private boolean mMuted;
    private ImageView mCover;

    public TaoLiveVideoView(Context context) {
        super(context);
    }

    public TaoLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initConfig(TaoLiveVideoViewConfig config) {
        mConfig = config;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setMuted(boolean muted) {
        mMuted = muted;
    }

    public void setCoverImg(Drawable drawable, boolean show) {
        if (mCover == null) {
            mCover = new ImageView(getContext());
            mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mCover.setImageDrawable(drawable);
        mCover.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSurfaceListener(SurfaceListener listener) {
    }

    public void registerOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
    }

    public void registerOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    }

    public void registerOnErrorListener(IMediaPlayer.OnErrorListener listener) {
    }

    /** Nothing plays, so the position and the length are both 0. */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public void start() {
    }

    public void pause() {
    }

    public void release() {
        mVideoPath = null;
    }
}
