/*
 * Plays a bundled raw video, looping and full-screen, behind a start image, and tells the host
 * activity the splash is over when that image is tapped. The MediaPlayer is made in onCreate. It
 * is attached and prepared asynchronously only once the SurfaceView's surface exists, and
 * onPrepared then sizes the view to the display and starts playback. mCurVideoSeek carries the
 * position across pause, surface loss and resume, and the surface flags decide whether onResume
 * may restart directly. The player is released in onDestroy, after which mMediaPlayer is null.
 */
package cn.ixtanix.launcher.splash.fragment;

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
import cn.ixtanix.launcher.splash.OnSplashFinishedListener;
import cn.ixtanix.launcher.ut.LauncherUTHelper;

/**
 * 启动页－－视频页面
 */
public class SplashVideoFragment extends DamaiBaseMvpFragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {

    private static final String TAG = "SplashVideoFragment";

    private Uri mVideoUri;
    private MediaPlayer mMediaPlayer;
    /**
     * Always set as opposites, in onCreate and in the surface callbacks; onResume restarts
     * playback only while a surface exists.
     */
    private boolean isSurfaceCreated, isSurfaceDestroyed;
    private Display mCurrDisplay;
    private ImageView iv_start, mIvLogo;
    private SurfaceView mVideoSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private View.OnClickListener mOnClickListener;
    /**
     * Playback position in milliseconds, starting at 0; saved on pause and on surface loss, and
     * sought to on resume and on prepare.
     */
    private int mCurVideoSeek;

    private OnSplashFinishedListener mOnSplashFinishedListener;

    public static SplashVideoFragment newInstance() {
        return new SplashVideoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnSplashFinishedListener, or attaching fails at
            // once with a ClassCastException naming the activity class.
            mOnSplashFinishedListener = (OnSplashFinishedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getName()
                    + " must implements OnStartClickListener.");
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_splash_video;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSurfaceCreated = false;
        isSurfaceDestroyed = true;
        mCurrDisplay = getActivity().getWindowManager().getDefaultDisplay();
        // An android.resource URI built from the package name and the raw resource id, which
        // setDataSource can open with a Context.
        mVideoUri = Uri.parse("android.resource://" +
                Globals.getApplication().getPackageName() + "/" + R.raw.splash_video);
        // Created before any surface exists; it gets a display and a data source only in
        // surfaceCreated.
        mMediaPlayer = new MediaPlayer();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        initViews();
        initListeners();
        setupListeners();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleError(int requestCode) {

    }

    private void initViews() {
        mVideoSurfaceView = (SurfaceView) rootView.findViewById(R.id.video_surface);
        iv_start = (ImageView) rootView.findViewById(R.id.iv_start);
        mIvLogo = (ImageView) rootView.findViewById(R.id.launcher_video_logo_iv);
    }

    private void createSurfaceHolder() {
        // Registering this fragment as the holder callback is what starts playback, because
        // surfaceCreated calls playVideo; the push-buffers type is ignored on newer platform
        // versions.
        mSurfaceHolder = mVideoSurfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(this);
    }

    private void initListeners() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the start image is what reports the end of the splash to the host.
                if (mOnSplashFinishedListener != null)
                    mOnSplashFinishedListener.onSplashFinished();
            }
        };
    }

    private void setupListeners() {
        iv_start.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs mVideoSurfaceView, which initViews looks up, to be set before this runs.
        createSurfaceHolder();
    }

    private DamaiUTKey.Builder builder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the base fragment a key builder for the page name welcome.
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
        // Restarts here only if a surface is still alive; otherwise surfaceCreated runs playVideo
        // again, and onPrepared seeks to the saved position.
        if (!isSurfaceDestroyed && mMediaPlayer != null) {
            LogUtil.d(TAG, "onResume(), to play video.");
            mMediaPlayer.seekTo(mCurVideoSeek);
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause()");
        // Saves the position only while playing, so pausing before playback has begun keeps the
        // earlier position.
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
        // The only release point; afterwards the null checks in onResume and pauseVideo skip the
        // player.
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
        // The display can be set only once the surface exists, which is why playback starts from
        // this callback rather than from a lifecycle method.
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
        // Stopping rather than pausing means the player must be reset and prepared again, which
        // the next surfaceCreated does through playVideo.
        if (mMediaPlayer.isPlaying()) {
            mCurVideoSeek = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.stop();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Forces the view to the display's full width and height whatever the video's aspect
        // ratio; these params assume a FrameLayout parent.
        mVideoSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                mCurrDisplay.getWidth(),
                mCurrDisplay.getHeight()
        ));
        // Seeks to 0 on first launch, and to the saved position after the surface was recreated.
        mMediaPlayer.seekTo(mCurVideoSeek);
        mMediaPlayer.start();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                break;
            default:
                break;
        }
        // Returning false makes MediaPlayer also call onCompletion, which does nothing here.
        return false;
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        //ignore
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        //ignore
    }

    private void playVideo() {
        try {
            // Returns the player to idle so a data source can be set again, whether the player is
            // new or was stopped in surfaceDestroyed.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(getActivity(), mVideoUri);
            // Callbacks come through the main thread's looper, so onPrepared cannot run before
            // this method returns and the listeners below are in place.
            mMediaPlayer.prepareAsync();
            // Looping repeats the video, so playback does not end at the end of the clip.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
        } catch (Exception e) {
            //ignore
        }
    }

    private void pauseVideo() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mCurVideoSeek = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
        }
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            try {
                // Any IllegalStateException from stop is swallowed so that release still runs.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                //ignore
            }
            mMediaPlayer.release();
            // Nulled so that later lifecycle calls see no player.
            mMediaPlayer = null;
        }
    }

}
