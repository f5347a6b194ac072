/*
 * Plays a bundled raw video on a SurfaceView as the splash page and tells the host activity when
 * the start image is tapped. The MediaPlayer is created in onCreate but gets its data only once
 * the surface exists: surfaceCreated attaches the display and calls playVideo, which prepares
 * asynchronously. onPrepared then sizes the surface to the screen and starts from the saved
 * position. Pausing or losing the surface stores the position in mCurVideoSeek. onResume restarts
 * from it only while the surface is alive and the video has not completed, and onDestroy releases
 * the player.
 */
package cn.ixtanix.launcher.splash;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.launcher.ut.LauncherUTHelper;

/**
 * 欢迎页视频播放.
 */
public class SplashVideoFragment extends DamaiBaseMvpFragment implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

    private static final String TAG = "SplashVideoFragment";

    /**
     * The host activity, cast in onAttach; the start-image click calls its onSplashFinished.
     */
    private OnSplashFinishedListener mOnSplashFinishedListener;

    private Display mCurrDisplay;

    private MediaPlayer mMediaPlayer;

    /**
     * Playback position in milliseconds, saved on pause or on surface loss. It is the seek target
     * both when onResume restarts and when onPrepared starts.
     */
    private int mCurVideoSeek;

    /**
     * Set by onCompletion; once true, onResume no longer restarts the video.
     */
    private boolean mVideoIsComplete;

    private SurfaceView mVideoSurfaceView;

    private SurfaceHolder mSurfaceHolder;

    private Uri mVideoUri;

    private ImageView iv_start;

    private ImageView mIvLogo;

    private boolean isSurfaceCreated;

    /**
     * Kept as the opposite of isSurfaceCreated. onCreate starts it true so that onResume does
     * nothing until surfaceCreated has run.
     */
    private boolean isSurfaceDestroyed;

    private DamaiUTKey.Builder builder;

    private View.OnClickListener mOnClickListener;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_splash_video;
    }

    public static SplashVideoFragment newInstance() {
        return new SplashVideoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnSplashFinishedListener; any other activity fails here with
            // a ClassCastException naming its class.
            mOnSplashFinishedListener = (OnSplashFinishedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getName() + " must implements OnStartClickListener.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSurfaceCreated = false;
        isSurfaceDestroyed = true;
        // Read later in onPrepared to size the surface to the full display.
        mCurrDisplay = getActivity().getWindowManager().getDefaultDisplay();
        // android.resource://包名/资源ID
        mVideoUri = Uri.parse(
                "android.resource://" + Globals.getApplication().getPackageName() + "/"
                        + R.raw.splash_video);
        // One player per fragment instance; playVideo resets and reuses it each time the surface
        // is created again.
        mMediaPlayer = new MediaPlayer();
    }

    @Override
    protected void initView() {
        initViews();
        initListeners();
        setupListeners();
    }

    @Override
    public void handleError(int error) {

    }

    private void initViews() {
        mVideoSurfaceView = (SurfaceView) rootView.findViewById(R.id.video_surface);
        iv_start = (ImageView) rootView.findViewById(R.id.iv_start);
        mIvLogo = (ImageView) rootView.findViewById(R.id.launcher_video_logo_iv);
        mIvLogo.setVisibility(View.VISIBLE);
        // The logo shows for 4000 ms (4 s) after the views are set up, then is hidden.
        mIvLogo.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvLogo.setVisibility(View.GONE);
            }
        }, 4000);
    }

    private void createSurfaceHolder() {
        mSurfaceHolder = mVideoSurfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Playback is driven from the surface callbacks, so the video starts only when
        // surfaceCreated arrives.
        mSurfaceHolder.addCallback(this);
    }

    /**
     * 创建OnClickListener
     */
    private void initListeners() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSplashFinishedListener != null) {
                    mOnSplashFinishedListener.onSplashFinished();
                }
            }
        };
    }

    /**
     * 让 OnClickListener 生效
     */
    private void setupListeners() {
        iv_start.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createSurfaceHolder();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers page tracking under the name "welcome" through the inherited
        // setDamaiUTKeyBuilder.
        builder = LauncherUTHelper.getInstance().getPageNameBuilder("welcome");
        setDamaiUTKeyBuilder(builder);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume()");
        // With no live surface the player has nowhere to draw; surfaceCreated will start playback
        // instead.
        if (isSurfaceDestroyed) {
            return;
        }
        if (mMediaPlayer != null && !mVideoIsComplete) {
            LogUtil.d(TAG, "onResume(), to play video.");
            // Seeks to the position saved by pauseVideo before starting again.
            mMediaPlayer.seekTo(mCurVideoSeek);
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause()");
        pauseVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy()");
        // The player is released only here, so it survives view teardown and surface loss until
        // the fragment itself goes away.
        releaseMediaPlayer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(TAG, "onDetach()");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.d(TAG, "surfaceCreated() called.");
        isSurfaceCreated = true;
        isSurfaceDestroyed = false;
        // The holder is attached before playVideo so the prepared video renders to this surface.
        mMediaPlayer.setDisplay(mSurfaceHolder);
        playVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.d(TAG, "surfaceChanged() called.");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.d(TAG, "surfaceDestroyed() called.");
        isSurfaceCreated = false;
        isSurfaceDestroyed = true;
        // Only a playing player saves its position and stops. A stopped player has to be reset and
        // prepared again, which the next surfaceCreated does through playVideo.
        if (mMediaPlayer.isPlaying()) {
            mCurVideoSeek = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.stop();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                break;
            case MediaPlayer.MEDIA_INFO_TIMED_TEXT_ERROR:
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        // The size comes from the Display in pixels, not from the video's own dimensions.
        mVideoSurfaceView.setLayoutParams(
                new FrameLayout.LayoutParams(mCurrDisplay.getWidth(), mCurrDisplay.getHeight()));
        // mCurVideoSeek is 0 on the first run, so the video starts from the beginning; after a
        // surface loss it resumes where it was stopped.
        mMediaPlayer.seekTo(mCurVideoSeek);
        mMediaPlayer.start();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            default:
                return false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mVideoIsComplete = true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    private void playVideo() {
        try {
            // reset returns the player to idle so a data source can be set again after an earlier
            // prepare or stop.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(getActivity(), mVideoUri);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
        } catch (Exception e) {
            // Any failure here is only logged: no video plays, but the start image still finishes
            // the splash.
            LogUtil.e(e);
        }
    }

    private void pauseVideo() {
        // The player is null once releaseMediaPlayer has run.
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mCurVideoSeek = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
        }
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states such as idle, for example when
                // preparing never finished; swallowing it lets release still run.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                //ignore
            }
            mMediaPlayer.release();
            // Nulled so that later pauseVideo and onResume calls skip the player.
            mMediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
