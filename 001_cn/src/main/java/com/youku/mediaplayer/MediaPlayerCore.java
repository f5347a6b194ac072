/*
 * Puts one IMediaPlayer backend behind the android.media.MediaPlayer API and adds many
 * player-specific calls. Nearly all of these check the backend for null, forward to it, and return
 * 0, false, an empty string or -1 when it is absent. Standard callbacks pass through small adapter
 * classes that hold the facade weakly and give the caller's listener this facade, not the backend.
 * Subtitle work runs beside the backend: header maps given to setDataSource(String, Object),
 * addDataSource and switchDataSource are scanned for subtitle keys, which are removed before the
 * map is forwarded, and typed strings given to setPlaybackParam can load or style subtitles. The
 * wrap is created lazily and started by start() or by a type-12 parameter. stop, reset and release
 * destroy it, so a subtitle must be loaded again before it plays, while a URL given to
 * switchDataSource waits in a field until the quality-change success callback applies it.
 */
package com.youku.mediaplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.MediaTimestamp;
import android.media.PlaybackParams;
import android.media.SyncParams;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.youku.alisubtitle.AssSubtitle;
import com.youku.alisubtitle.OnSubtitleListener;
import com.youku.alisubtitle.subtitle.AliSubtitleCallback;
import com.youku.alisubtitle.subtitle.AliSubtitleConfig;
import com.youku.alisubtitle.subtitle.AliSubtitleWrap;
import com.youku.player.util.Logger;
import com.youku.uplayer.AudioCallback;
import com.youku.uplayer.OnADCountListener;
import com.youku.uplayer.OnADPlayListener;
import com.youku.uplayer.OnBufferPercentUpdateListener;
import com.youku.uplayer.OnCdnSwitchListener;
import com.youku.uplayer.OnCombineVideoListener;
import com.youku.uplayer.OnConnectDelayListener;
import com.youku.uplayer.OnCoreMsgListener;
import com.youku.uplayer.OnCpuUsageListener;
import com.youku.uplayer.OnCurrentPositionUpdateListener;
import com.youku.uplayer.OnDropVideoFramesListener;
import com.youku.uplayer.OnFirstFrameListener;
import com.youku.uplayer.OnHttp302DelayListener;
import com.youku.uplayer.OnHwDecodeErrorListener;
import com.youku.uplayer.OnIsInitialListener;
import com.youku.uplayer.OnLoadingStatusListener;
import com.youku.uplayer.OnLoadingStatusListenerNoTrack;
import com.youku.uplayer.OnMidADPlayListener;
import com.youku.uplayer.OnNetworkErrorListener;
import com.youku.uplayer.OnNetworkSpeedListener;
import com.youku.uplayer.OnNetworkSpeedPerMinute;
import com.youku.uplayer.OnPlayerHostListener;
import com.youku.uplayer.OnPlayerP2PListener;
import com.youku.uplayer.OnPostADPlayListener;
import com.youku.uplayer.OnPreLoadPlayListener;
import com.youku.uplayer.OnQualityChangeListener;
import com.youku.uplayer.OnRealVideoCompletionListener;
import com.youku.uplayer.OnRealVideoStartListener;
import com.youku.uplayer.OnScreenShotFinishListener;
import com.youku.uplayer.OnSliceUpdateListener;
import com.youku.uplayer.OnTimeoutListener;
import com.youku.uplayer.OnVideoCurrentIndexUpdateListener;
import com.youku.uplayer.OnVideoIndexUpdateListener;
import com.youku.uplayer.OnVideoRealIpUpdateListener;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Extends MediaPlayer so it can stand in where a platform player is expected, but the overridden
 * methods other than release do not call super. Each one forwards to an IMediaPlayer backend chosen in the
 * constructor. When useNewArchAliSubtitle is true, subtitles are driven separately through an
 * AliSubtitleWrap.
 */
public class MediaPlayerCore extends MediaPlayer {
    private static final String TAG = "MediaPlayerCore";
    //subtitle data
    private static final String SUBTITLE_LIB_PATH = "uplayer_subtitle_lib_path";
    private static final String SUBTITLE_PATH = "uplayer_subtitle_path";
    private static final String SUBTITLE_PATH2 = "uplayer_subtitle_path2";
    private static final String SUBTITLE_FONT_PATH = "uplayer_subtitle_font_path";
    private static final String SUBTITLE_DEFAULT_FONT = "uplayer_subtitle_default_font";
    private static final String VDO_AD_LIST = "uplayer_vdo_ad_list";

    /**
     * Assigned only in the constructor and never reassigned, yet every forwarding method below
     * checks it for null before use.
     */
    private IMediaPlayer mCoreMediaPlayer;
    /**
     * Null until initAliSubtitleWrap runs, and null again after stop, reset or release destroy it.
     * It is checked for null before each use in this class, so subtitle calls made while it is
     * null are skipped.
     */
    private AliSubtitleWrap mAliSubtitleWrap;

    /**
     * Read at each wrap callback rather than captured when the wrap is built. Replacing it through
     * setOnSubtitleListener therefore affects a wrap that already exists, and release clears it so
     * later callbacks deliver nothing.
     */
    private OnSubtitleListener mOnSubtitleListener;

    /**
     * Synchronizes only the body of initAliSubtitleWrap; the other reads and writes of
     * mAliSubtitleWrap in this class are made outside this lock.
     */
    private Object mInitLock = new Object();

    /**
     * Last caller listeners given to the platform-style setters. Each adapter copies its listener
     * when it is built, so events are routed through the adapter's copy and these fields are not
     * read when an event arrives.
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private com.youku.uplayer.OnErrorListener mOnErrorListener2;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    /**
     * Kept so that a wrap created later in initAliSubtitleWrap receives it too;
     * setPrivateOnInfoListener also pushes it straight to a wrap that already exists.
     */
    private com.youku.uplayer.OnInfoListener mPrivateOnInfoListener;
    /**
     * Stored only when a backend exists, and copied into the wrap only when the wrap is created,
     * so a wrap present before a later setOnCoreMsgListener keeps the older value.
     */
    private OnCoreMsgListener mOnCoreMsgListener;

    /**
     * Adapters currently registered with the backend; each setter builds a new one and replaces
     * the previous registration, so only the most recent caller listener of each kind receives
     * events.
     */
    private MyOnPreparedListener mMyPreparedListener;
    private MyOnCompletionListener mMyCompletionListener;
    private MyOnBufferingUpdateListener mMyBufferingUpdateListener;
    private MyOnSeekCompleteListener mMySeekCompleteListener;
    private MyOnVideoSizeChangedListener mMyVideoSizeChangedListener;
    private MyOnErrorListener mMyErrorListener;
    private MyOnInfoListener mMyInfoListener;

    /**
     * Read once from AliSubtitleConfig in the constructor and fixed for the life of this instance.
     * When false, start, stop, reset and release leave the wrap alone, the header scans are
     * skipped, and setPlaybackParam forwards every type straight to the backend.
     */
    private boolean useNewArchAliSubtitle;
    /**
     * Subtitle URL recorded by switchDataSource and applied by the quality-change success
     * callback, which then sets it back to empty. An empty value means nothing is pending.
     */
    private String mSwitchSubtitleUrl;
    /**
     * Library path taken from the lib-path header or from setPlaybackParam type 190. It is applied
     * to the wrap when a type-12 subtitle is loaded, and also directly by setDataSource(String,
     * Object).
     */
    private String mLibPath;
    /**
     * Default font path taken from headers. Like mLibPath, it survives stop and reset and is
     * pushed to the wrap again on each type-12 subtitle load.
     */
    private String mDefaultFontPath;

    /**
     * Besides choosing the backend, starts the three subtitle strings as empty, so the
     * TextUtils.isEmpty checks elsewhere treat them as unset until headers or parameters fill
     * them.
     */
    public MediaPlayerCore(Context context, PlayerType type) {
        useNewArchAliSubtitle = AliSubtitleConfig.useNewArchAliSubtitle();
        mSwitchSubtitleUrl = "";
        mLibPath = "";
        mDefaultFontPath = "";
        Logger.d(TAG, "new MediaPlayerCore");

        // ANDROID_PLAYER yields AndroidMediaPlayer, and IJK_PLAYER and EXO_PLAYER log and throw
        // UnsupportedOperationException, so no instance is created for them. Any other value,
        // including the YOUKU_PLAYER used by createPlayer(Context), falls to default and builds a
        // YoukuMediaPlayer with the context.
        switch (type) {
            case ANDROID_PLAYER:
                this.mCoreMediaPlayer = new AndroidMediaPlayer();
                break;
            case IJK_PLAYER:
                Logger.e(TAG, "Do not support IjkPlayer right now");
                throw new UnsupportedOperationException();
            case EXO_PLAYER:
                Logger.e(TAG, "Do not support ExoPlayer right now");
                throw new UnsupportedOperationException();
            default:
                this.mCoreMediaPlayer = new YoukuMediaPlayer(context);
                break;
        }
    }

    /**
     * Builds a new wrap bound to this facade through setUPlayer and connects it to the subtitle
     * callback and the listeners stored so far. Within this class it is called only when
     * mAliSubtitleWrap is null: from setPlaybackParam type 12, and from setDataSource(String,
     * Object) when a subtitle path header is present.
     */
    public void initAliSubtitleWrap() {
        Logger.d(TAG, "enter initAliSubtitleWrap");
        synchronized (mInitLock) {
            mAliSubtitleWrap = new AliSubtitleWrap();
            this.mAliSubtitleWrap.setUPlayer(this);
            this.mAliSubtitleWrap.setAliSubtitleCallback(new AliSubtitleCallback() {
                @Override
                public void onSubtitleData(AssSubtitle ass) {
                    // The field is copied into a local so the null check and the call use the same
                    // listener, even if release clears the field between them.
                    OnSubtitleListener listener = mOnSubtitleListener;
                    if (listener != null) {
                        listener.onSubtitleUpdate(ass);
                    }
                }
            });
            // Listeners registered before the wrap existed are copied in here. Only the private
            // info listener is also pushed to an existing wrap by its own setter.
            if (mOnCoreMsgListener != null) {
                mAliSubtitleWrap.setOnCoreMsgListener(mOnCoreMsgListener);
            }
            if (this.mPrivateOnInfoListener != null) {
                this.mAliSubtitleWrap.setOnInfoListener(this.mPrivateOnInfoListener);
            }
        }
    }

    /**
     * Instance method that does not use the receiver; it returns a new facade with a
     * YoukuMediaPlayer backend, because YOUKU_PLAYER reaches the constructor's default branch.
     */
    public MediaPlayerCore createPlayer(Context context) {
        return createPlayer(context, PlayerType.YOUKU_PLAYER);
    }

    /**
     * Returns a separate instance; this object's backend, listeners and subtitle state do not
     * carry over to it.
     */
    public MediaPlayerCore createPlayer(Context context, PlayerType type) {
        return new MediaPlayerCore(context, type);
    }

    @Override
    public void setDataSource(String path) throws IOException,
            IllegalArgumentException, IllegalStateException, SecurityException {
        // Only the path reaches the backend. No header map is involved, so the wrap is not created
        // or given a subtitle here, unlike setDataSource(String, Object).
        Logger.d(TAG, "setDataSource");
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setDataSource(path);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        Logger.d(TAG, "setDisplay");
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setDisplay(sh);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        Logger.d(TAG, "setSurface");
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        Logger.d(TAG, "prepare");
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.prepare();
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        Logger.d(TAG, "prepareAsync");
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.prepareAsync();
        }
    }

    @Override
    public void start() throws IllegalStateException {
        Logger.d(TAG, "start");
        // The wrap starts before the backend. After stop, reset or release the wrap is null, so
        // this starts video only until a subtitle is loaded again through setDataSource(String,
        // Object) or setPlaybackParam type 12.
        if (useNewArchAliSubtitle && mAliSubtitleWrap != null) {
            mAliSubtitleWrap.Start();
        }
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.d(TAG, "stop");
        // The backend stops first, then the wrap is destroyed and dropped. mLibPath,
        // mDefaultFontPath and any pending switch URL are kept for the next load.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.stop();
        }
        if (useNewArchAliSubtitle && mAliSubtitleWrap != null) {
            this.mAliSubtitleWrap.destroy();
            this.mAliSubtitleWrap = null;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        Logger.d(TAG, "pause");
        // Only the backend pauses; the wrap is neither paused nor stopped here.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.pause();
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        Logger.d(TAG, "setWakeMode");
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setWakeMode(context, mode);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public int getVideoWidth() {
        // With no backend, the size and state getters report 0 or false instead of throwing.
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public boolean isPlaying() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.isPlaying() : false;
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.seekTo(msec);
        }
    }

    /**
     * Uses the backend's two-argument seekTo with a second argument of 1, where seekTo uses the
     * one-argument form; this class gives the 1 no further meaning.
     */
    public void accSeekTo(int msec) throws IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.seekTo(msec, 1);
        }
    }

    @Override
    public int getCurrentPosition() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * The type value goes to the backend unchanged; this class does not interpret it.
     */
    public int getCurrentPosition(int type) {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getCurrentPosition(type) : 0;
    }

    @Override
    public int getDuration() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getDuration() : 0;
    }

    @Override
    public void release() {
        Logger.d(TAG, "release");
        // Teardown runs in this order: backend, then wrap, then the subtitle listener, then
        // super.release for the platform object created by the implicit superclass constructor.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.release();
        }
        if (useNewArchAliSubtitle && mAliSubtitleWrap != null) {
            this.mAliSubtitleWrap.destroy();
            this.mAliSubtitleWrap = null;
        }
        // Once cleared, the wrap callback installed in initAliSubtitleWrap finds no listener and
        // delivers nothing.
        mOnSubtitleListener = null;
        super.release();
    }

    @Override
    public void reset() {
        Logger.d(TAG, "reset");
        // Destroys the wrap the way stop does, but keeps the stored subtitle paths, the pending
        // switch URL and every listener, so a new source can follow without registering them
        // again.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.reset();
        }
        if (useNewArchAliSubtitle && mAliSubtitleWrap != null) {
            this.mAliSubtitleWrap.destroy();
            this.mAliSubtitleWrap = null;
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setAudioStreamType(streamtype);
        }
    }

    @Override
    public void setLooping(boolean b) {
        // setLooping maps to the backend's setLooping; setLoopingMode further down is a separate
        // backend call.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setLooping(b);
        }
    }

    @Override
    public boolean isLooping() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.isLooping() : false;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        Logger.d(TAG, "setOnPreparedListener");

        // A new weak adapter is built on every call, even for a null listener, and replaces the
        // one the backend held. The caller receives this facade as its MediaPlayer argument, never
        // the backend.
        this.mOnPreparedListener = listener;
        if (this.mCoreMediaPlayer != null) {
            this.mMyPreparedListener = new MyOnPreparedListener(this, this.mOnPreparedListener);
            this.mCoreMediaPlayer.setOnPreparedListener(this.mMyPreparedListener);
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        Logger.d(TAG, "setOnCompletionListener");

        // Same wrapping as setOnPreparedListener; the adapter logs each completion before passing
        // it on.
        this.mOnCompletionListener = listener;
        if (this.mCoreMediaPlayer != null) {
            this.mMyCompletionListener = new MyOnCompletionListener(this, this.mOnCompletionListener);
            this.mCoreMediaPlayer.setOnCompletionListener(this.mMyCompletionListener);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        Logger.d(TAG, "setOnBufferingUpdateListener");

        // Same wrapping; buffering updates pass the percent through unchanged and, unlike the
        // other adapters, are not logged.
        this.mOnBufferingUpdateListener = listener;
        if (this.mCoreMediaPlayer != null) {
            this.mMyBufferingUpdateListener = new MyOnBufferingUpdateListener(this, this.mOnBufferingUpdateListener);
            this.mCoreMediaPlayer.setOnBufferingUpdateListener(this.mMyBufferingUpdateListener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        Logger.d(TAG, "setOnSeekCompleteListener");

        // Same wrapping; a seek-complete event is dropped when no listener is set or the facade
        // has been collected.
        this.mOnSeekCompleteListener = listener;
        if (this.mCoreMediaPlayer != null) {
            this.mMySeekCompleteListener = new MyOnSeekCompleteListener(this, this.mOnSeekCompleteListener);
            this.mCoreMediaPlayer.setOnSeekCompleteListener(this.mMySeekCompleteListener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        Logger.d(TAG, "setOnVideoSizeChangeListener");

        // Same wrapping; the adapter logs the new width and height and passes them through
        // unchanged.
        this.mOnVideoSizeChangeListener = listener;
        if (this.mCoreMediaPlayer != null) {
            this.mMyVideoSizeChangedListener = new MyOnVideoSizeChangedListener(this, this.mOnVideoSizeChangeListener);
            this.mCoreMediaPlayer.setOnVideoSizeChangedListener(this.mMyVideoSizeChangedListener);
        }
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        Logger.d(TAG, "setOnErrorListener");

        // Same wrapping; the adapter returns the caller's result, or false when it cannot deliver
        // the error.
        this.mOnErrorListener = listener;
        if (this.mCoreMediaPlayer != null) {
            this.mMyErrorListener = new MyOnErrorListener(this, this.mOnErrorListener);
            this.mCoreMediaPlayer.setOnErrorListener(this.mMyErrorListener);
        }
    }

    /**
     * This overload gives the listener to the backend directly, with no adapter and no stored copy
     * kept in this class.
     */
    public void setOnErrorListener(com.youku.uplayer.OnErrorListener listener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnErrorListener(listener);
        }
    }

    /**
     * The listener is stored only when a backend exists. initAliSubtitleWrap copies the stored
     * value into a wrap created afterwards; a wrap already present is not updated here.
     */
    public void setOnCoreMsgListener(OnCoreMsgListener listener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnCoreMsgListener(listener);
            this.mOnCoreMsgListener = listener;
        }
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        Logger.d(TAG, "setOnInfoListener");

        // Same wrapping; the adapter returns the caller's result, or false when it cannot deliver
        // the event.
        this.mOnInfoListener = listener;
        if (this.mCoreMediaPlayer != null) {
            this.mMyInfoListener = new MyOnInfoListener(this, this.mOnInfoListener);
            this.mCoreMediaPlayer.setOnInfoListener(this.mMyInfoListener);
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        // Each platform call from here through deselectTrack throws UnsupportedOperationException
        // at once, so callers must use the String-path data source overloads and the extender
        // methods below.
        Logger.d(TAG, "setVideoScalingMode");
        throw new UnsupportedOperationException("setVideoScalingMode");
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException,
            IllegalArgumentException, IllegalStateException, SecurityException {
        throw new UnsupportedOperationException("setDataSource");
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, IllegalStateException, SecurityException {
        throw new UnsupportedOperationException("setDataSource");
    }

    @Override
    public void setDataSource(AssetFileDescriptor afd) throws IOException,
            IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException("setDataSource");
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
            IllegalStateException {
        throw new UnsupportedOperationException("setDataSource");
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
            IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException("setDataSource");
    }

    @Override
    public void setDataSource(MediaDataSource dataSource) throws IllegalArgumentException,
            IllegalStateException {
        throw new UnsupportedOperationException("setDataSource");

    }

    @Override
    public void setNextMediaPlayer(MediaPlayer next) {
        throw new UnsupportedOperationException("setNextMediaPlayer");

    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        throw new UnsupportedOperationException("setNextMediaPlayer");

    }

    @Override
    public PlaybackParams getPlaybackParams() {
        throw new UnsupportedOperationException("getPlaybackParams");

    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        throw new UnsupportedOperationException("setOnTimedTextListener");
    }

    @Override
    public void setOnTimedMetaDataAvailableListener(OnTimedMetaDataAvailableListener listener) {
        throw new UnsupportedOperationException("setOnTimedMetaDataAvailableListener");
    }

    @Override
    public void setSyncParams(SyncParams params) {
        throw new UnsupportedOperationException("setSyncParams");

    }

    @Override
    public SyncParams getSyncParams() {
        throw new UnsupportedOperationException("getSyncParams");
    }

    @Override
    public MediaTimestamp getTimestamp() {
        throw new UnsupportedOperationException("getTimestamp");
    }

    @Override
    public void setAudioAttributes(AudioAttributes attributes) throws IllegalArgumentException {
        throw new UnsupportedOperationException("setAudioAttributes");
    }

    @Override
    public void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException("setAudioSessionId");

    }

    @Override
    public int getAudioSessionId() {
        throw new UnsupportedOperationException("getAudioSessionId");
    }

    @Override
    public void attachAuxEffect(int effectId) {
        throw new UnsupportedOperationException("attachAuxEffect");
    }

    @Override
    public void setAuxEffectSendLevel(float level) {
        throw new UnsupportedOperationException("setAuxEffectSendLevel");

    }

    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        throw new UnsupportedOperationException("getTrackInfo");
    }

    @Override
    public void addTimedTextSource(String path, String mimeType) throws IOException,
            IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException("addTimedTextSource");
    }

    @Override
    public void addTimedTextSource(Context context, Uri uri, String mimeType)
            throws IOException, IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException("addTimedTextSource");

    }

    @Override
    public void addTimedTextSource(FileDescriptor fd, String mimeType)
            throws IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException("addTimedTextSource");
    }

    @Override
    public void addTimedTextSource(FileDescriptor fd, long offset, long length,
                                   String mime) throws IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException("addTimedTextSource");
    }

    @Override
    public int getSelectedTrack(int trackType) throws IllegalStateException {
        throw new UnsupportedOperationException("getSelectedTrack");
    }

    @Override
    public void selectTrack(int index) throws IllegalStateException {
        throw new UnsupportedOperationException("selectTrack");
    }

    @Override
    public void deselectTrack(int index) throws IllegalStateException {
        throw new UnsupportedOperationException("deselectTrack");
    }

    @Override
    protected void finalize() {
    }

    //----------------------------------
    //  Extender Functions
    //----------------------------------
    public void setHttpUserAgent(String http) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        // Like the pass-through methods that follow, this does nothing without a backend and lets
        // any exception the backend throws reach the caller.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setHttpUserAgent(http);
        }
    }

    public void setUseHardwareDecode(boolean bUseHardwareDecode) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setUseHardwareDecode(bUseHardwareDecode);
        }
    }

    public void setOnScreenShotFinishListener(OnScreenShotFinishListener listener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnScreenShotFinishListener(listener);
        }
    }

    public void setOnCombineVideoListener(OnCombineVideoListener onCombineVideoListener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnCombineVideoListener(onCombineVideoListener);
        }
    }

    public void setOnADPlayListener(OnADPlayListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnADPlayListener(listener);
        }
    }

    public void setOnPostADPlayListener(OnPostADPlayListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnPostADPlayListener(listener);
        }
    }

    public void setOnPreLoadPlayListener(OnPreLoadPlayListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnPreLoadPlayListener(listener);
        }
    }

    public void setOnMidADPlayListener(OnMidADPlayListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnMidADPlayListener(listener);
        }
    }

    @Deprecated
    public void setOnNetworkErrorListener(OnNetworkErrorListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnNetworkErrorListener(listener);
        }
    }


    /**
     * Listener setters from here to setOnRealVideoStartListener give the caller's object straight
     * to the backend, with no adapter and no copy kept here, so this facade cannot register them
     * again later.
     */
    public void setOnCurrentPositionUpdateListener(OnCurrentPositionUpdateListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnCurrentPositionUpdateListener(listener);
        }
    }

    public void setOnLodingStatusListener(OnLoadingStatusListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnLodingStatusListener(listener);
        }
    }

    public void setmOnLodingStatusListenerNoTrack(OnLoadingStatusListenerNoTrack listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setmOnLodingStatusListenerNoTrack(listener);
        }
    }

    public void setOnADCountListener(OnADCountListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnADCountListener(listener);
        }
    }

    public void setOnNetworkSpeedListener(OnNetworkSpeedListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnNetworkSpeedListener(listener);
        }
    }

    public void setOnNetworkSpeedPerMinute(OnNetworkSpeedPerMinute listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnNetworkSpeedPerMinute(listener);
        }
    }

    public void setOnBufferPercentUpdateListener(OnBufferPercentUpdateListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnBufferPercentUpdateListener(listener);
        }
    }

    public void setOnIsInitialListener(OnIsInitialListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnIsInitialListener(listener);
        }
    }

    public void setOnRealVideoStartListener(OnRealVideoStartListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnRealVideoStartListener(listener);
        }
    }

    /**
     * 设置渲染第一帧
     */
    public void setOnFirstFrameListener(OnFirstFrameListener onFirstFrameListener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnFirstFrameListener(onFirstFrameListener);
        }
    }

    public void setOnVideoIndexUpdateListener(OnVideoIndexUpdateListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnVideoIndexUpdateListener(listener);
        }
    }

    /**
     * 设置当前视频的位置，从0开始
     */
    public void setOnVideoCurrentIndexUpdateListener(OnVideoCurrentIndexUpdateListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnVideoCurrentIndexUpdateListener(listener);
        }
    }

    /**
     * The network, decoding and timing listener setters in this block are also plain hand-offs
     * with no adapter or stored copy.
     */
    public void setOnCdnSwitchListener(OnCdnSwitchListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnCdnSwitchListener(listener);
        }
    }

    public void setOnVideoRealIpUpdateListener(OnVideoRealIpUpdateListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnVideoRealIpUpdateListener(listener);
        }
    }

    public void setmOnTimeoutListener(OnTimeoutListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setmOnTimeoutListener(listener);
        }
    }

    public void setOnHwDecodeErrorListener(OnHwDecodeErrorListener listener) {
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnHwDecodeErrorListener(listener);
        }
    }

    public void setOnConnectDelayListener(OnConnectDelayListener listener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnConnectDelayListener(listener);
        }
    }

    public void setOnHttp302DelayListener(OnHttp302DelayListener listener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnHttp302DelayListener(listener);
        }
    }

    public void setOnQualityChangeListener(OnQualityChangeListener listener) {
        // Forwards the caller's listener, then installs an internal listener that keeps subtitles
        // in step with a quality switch. Each call builds a new internal listener, which replaces
        // the previous one on the backend.
        if (this.mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setOnQualityChangeListener(listener);
        }

        OnMyQualityChangeListener myListener = new OnMyQualityChangeListener() {
            @Override
            public void onMyQualityChangeSuccess() {
                // A non-empty URL here was left by switchDataSource for the new stream. It is
                // switched into the wrap and cleared so that a later success does not switch
                // again. If the wrap is null, the URL stays pending for the next success.
                if (!TextUtils.isEmpty(mSwitchSubtitleUrl)) {
                    if (useNewArchAliSubtitle && mAliSubtitleWrap != null) {
                        Logger.d(TAG, "switchDataSource succeed, begin SwitchSubtitle: " + mSwitchSubtitleUrl);
                        mAliSubtitleWrap.SwitchSubtitle(mSwitchSubtitleUrl);
                        mSwitchSubtitleUrl = "";
                    }
                } else {
                    // With no pending URL, a successful change stops the wrap's subtitles, for
                    // example when the switch headers had no subtitle path and no earlier URL was
                    // waiting.
                    if (useNewArchAliSubtitle && mAliSubtitleWrap != null) {
                        mAliSubtitleWrap.Stop();
                    }
                }
            }

            @Override
            public void onMYQualitySmoothChangeFail() {

            }
        };
        mCoreMediaPlayer.setOnMyQualityChangeListener(myListener);
    }

    public void setOnDropVideoFramesListener(OnDropVideoFramesListener listener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnDropVideoFramesListener(listener);
        }
    }

    public void setOnCpuUsageListener(OnCpuUsageListener listener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnCpuUsageListener(listener);
        }
    }

    public void setOnRealVideoCompletionListener(OnRealVideoCompletionListener listener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnRealVideoCompletionListener(listener);
        }
    }

    public void setOnSliceUpdateListener(OnSliceUpdateListener listener) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnSliceUpdateListener(listener);
        }
    }

    /**
     * Separate from setLooping; both values go to the backend as given, and this class keeps no
     * state for them.
     */
    public void setLoopingMode(boolean loop) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setLoopingMode(loop);
        }
    }

    public void setOnSubtitleListener(OnSubtitleListener listener) {
        // The listener goes to the backend and is also stored for the wrap callback, so subtitles
        // from either source reach it. The stored copy is kept even when there is no backend.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnSubtitleListener(listener);
        }
        this.mOnSubtitleListener = listener;
    }

    public void setSurfaceHolder(SurfaceHolder mSurfaceHolder) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setSurfaceHolder(mSurfaceHolder);
        }
    }

    public void releaseSurface() {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.releaseSurface();
        }
    }

    public void setVideoOrientation(int value) throws IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setVideoOrientation(value);
        }
    }

    public void changeVideoSize(int width, int height) throws IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.changeVideoSize(width, height);
        }
    }

    public void setPreparedFlag(boolean isPrepared) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setPreparedFlag(isPrepared);
        }
    }

    /**
     * Both the type and the timeout value go to the backend unchanged.
     */
    public void setTimeout(int type, int timeout_value) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setTimeout(type, timeout_value);
        }
    }

    public void addPostADUrl(String mPlayUrl, double mSliceLength, int subTitleType, boolean mFirstPlay) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {

        // Post-ad URLs go to the backend as given; no subtitle handling happens on this path.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.addPostADUrl(mPlayUrl, mSliceLength, subTitleType, mFirstPlay);
        }
    }

    public void addDataSource(String mPlayUrl, Object headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        // Subtitle headers are handled only when the flag is on and a wrap already exists; this
        // method never creates one. The lib and default font paths are recorded for a later
        // type-12 load, not applied to the wrap here.
        if (this.useNewArchAliSubtitle && mAliSubtitleWrap != null) {
            // On this branch, headers must be a non-null Map whose values for these keys are
            // Strings. The generic cast is unchecked, so a wrong value type fails at the String
            // casts, and the caller's own map is changed in place.
            Map<String, Object> mHeards = (Map<String, Object>) headers;

            if (mHeards.containsKey(SUBTITLE_LIB_PATH)) {
                mLibPath = (String) mHeards.get(SUBTITLE_LIB_PATH);
                Logger.d(TAG, "AliSubtitle addDataSource subtitle lib path: " + mLibPath);
            }

            if (mHeards.containsKey(SUBTITLE_FONT_PATH)) {
                // The font path key is only logged; it stays in the headers forwarded below.
                String subtitleFontPath = (String) mHeards.get(SUBTITLE_FONT_PATH);
                Logger.d(TAG, "AliSubtitle addDataSource subtitle font path: " + subtitleFontPath);
            }
            if (mHeards.containsKey(SUBTITLE_DEFAULT_FONT)) {
                mDefaultFontPath = (String) mHeards.get(SUBTITLE_DEFAULT_FONT);
                Logger.d(TAG, "AliSubtitle addDataSource subtitle default font path: " + mDefaultFontPath);
            }

            if (mHeards.containsKey(SUBTITLE_PATH)) {
                // The subtitle path is logged and removed from the map but not given to the wrap
                // by this method.
                String subtitleUrl = (String) mHeards.get(SUBTITLE_PATH);
                mHeards.remove(SUBTITLE_PATH);
                Logger.d(TAG, "AliSubtitle addDataSource subtitle url: " + subtitleUrl);

                // SUBTITLE_PATH2 is removed here only when SUBTITLE_PATH was present; on its own
                // it stays in the forwarded map.
                if (mHeards.containsKey(SUBTITLE_PATH2)) {
                    mHeards.remove(SUBTITLE_PATH2);
                }
            }

            if (mHeards.containsKey(VDO_AD_LIST)) {
                // The ad list is taken out of the headers and applied to the wrap as its exclusive
                // time range; an empty value is removed without being applied.
                String vdoAdListStr = (String) mHeards.get(VDO_AD_LIST);
                mHeards.remove(VDO_AD_LIST);
                Logger.d(TAG, "AliSubtitle uplayer_vdo_ad_list: " + vdoAdListStr);

                if (!TextUtils.isEmpty(vdoAdListStr) && mAliSubtitleWrap != null) {
                    mAliSubtitleWrap.SetExclusiveTimeRange(vdoAdListStr);
                }
            }
        }

        if (this.mCoreMediaPlayer != null) {
            // Forwards the same map object, now without the keys removed above.
            this.mCoreMediaPlayer.addDataSource(mPlayUrl, headers);
        }
    }

    public void setMidADDataSource(String mPlayUrl, Object headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        // Mid-roll headers pass through untouched; subtitle keys in them are neither read nor
        // removed.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setMidADDataSource(mPlayUrl, headers);
        }
    }

    public void prepareMidAD() throws IOException, IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.prepareMidAD();
        }
    }

    public int playBackupAD(String mPlayUrl, int sec) throws IOException, IllegalStateException, IllegalArgumentException {
        // Returns the backend's result, or 0 when there is no backend.
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.playBackupAD(mPlayUrl, sec) : 0;
    }

    public void setRenderVideo(boolean flag) throws IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setRenderVideo(flag);
        }
    }

    public void playMidADConfirm(int mAdStatus, int mRet) throws IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.playMidADConfirm(mAdStatus, mRet);
        }
    }

    public int switchDataSource(String playUrl, Object headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Handles subtitle headers only when the flag is on and a wrap already exists. A subtitle
        // URL is not applied here; it waits in mSwitchSubtitleUrl for the success callback
        // installed by setOnQualityChangeListener, so that listener must be set for the URL to
        // take effect.
        if (this.useNewArchAliSubtitle && mAliSubtitleWrap != null) {
            Map<String, Object> mHeards = (Map<String, Object>) headers;
            if (mHeards.containsKey(SUBTITLE_LIB_PATH)) {
                mLibPath = (String) mHeards.get(SUBTITLE_LIB_PATH);
                Logger.d(TAG, "AliSubtitle switchDataSource subtitle lib path: " + mLibPath);
            }

            if (mHeards.containsKey(SUBTITLE_DEFAULT_FONT)) {
                mDefaultFontPath = (String) mHeards.get(SUBTITLE_DEFAULT_FONT);
                Logger.d(TAG, "AliSubtitle switchDataSource subtitle default font path: " + mDefaultFontPath);
            }

            if (mHeards.containsKey(SUBTITLE_PATH)) {
                String subtitleUrl = (String) mHeards.get(SUBTITLE_PATH);
                mHeards.remove(SUBTITLE_PATH);
                Logger.d(TAG, "AliSubtitle switchDataSource subtitle url: " + subtitleUrl);
                // An empty URL keeps any earlier pending URL rather than clearing it. For example,
                // a switch with "" that follows one with "b.srt", before that one has succeeded,
                // still ends with a switch to "b.srt".
                if (!TextUtils.isEmpty(subtitleUrl)) {
                    mSwitchSubtitleUrl = subtitleUrl;
                }

                if (mHeards.containsKey(SUBTITLE_PATH2)) {
                    mHeards.remove(SUBTITLE_PATH2);
                }
            } else {
                Logger.d(TAG, "AliSubtitle switchDataSource no subtitle url[zreal or dolby]");
            }

            if (mHeards.containsKey(VDO_AD_LIST)) {
                String vdoAdListStr = (String) mHeards.get(VDO_AD_LIST);
                mHeards.remove(VDO_AD_LIST);
                Logger.d(TAG, "AliSubtitle VDO_AD_LIST uplayer_vdo_ad_list: " + vdoAdListStr);
                // Unlike the subtitle URL, the ad ranges are applied to the wrap at once, before
                // the backend performs the switch.
                if (!TextUtils.isEmpty(vdoAdListStr)) {
                    mAliSubtitleWrap.SetExclusiveTimeRange(vdoAdListStr);
                }
            }
        }

        // Returns the backend's result, or 0 without a backend; the headers it receives no longer
        // hold the keys removed above.
        return this.mCoreMediaPlayer != null
                ? this.mCoreMediaPlayer.switchDataSource(playUrl, headers) : 0;
    }

    public void skipAd(int type) throws IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.skipAd(type);
        }
    }

    public void setEnhanceMode(boolean isEnhance, float factor, float saturation) {
        if (mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setEnhanceMode(isEnhance, factor, saturation);
        }
    }

    public float getVolume() {
        // Returns 0.0f without a backend, the same value a silent backend could report.
        return mCoreMediaPlayer != null ? mCoreMediaPlayer.getVolume() : 0.0f;
    }

    public void setNightMode(int night_mode) {
        if (mCoreMediaPlayer != null) {
            mCoreMediaPlayer.setNightMode(night_mode);
        }
    }

    public int cropOneFrame(int cropRightNow, String filepath, int width, int height, int actual_width, int quality) {
        // Returns 0 without a backend, so callers cannot tell that case apart from a backend
        // result of 0.
        return this.mCoreMediaPlayer != null ?
                this.mCoreMediaPlayer.cropOneFrame(cropRightNow, filepath, width, height, actual_width, quality) : 0;
    }

    public void setAudioEnhance(boolean enhance) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setAudioEnhance(enhance);
        }
    }

    public int getVideoCode() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getVideoCode() : 0;
    }

    public double getAvgKeyFrameSize() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getAvgKeyFrameSize() : 0.0;
    }

    public double getAvgVideoBitrate() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getAvgVideoBitrate() : 0.0;
    }

    public double getVideoFrameRate() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getVideoFrameRate() : 0.0;
    }

    /**
     * setPlayRate takes an int and setPlaySpeed below takes a double; each goes to its own backend
     * call without conversion here.
     */
    public void setPlayRate(int mPlayRate) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setPlayRate(mPlayRate);
        }
    }

    public void setExtraInfo(String key, String value) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setExtraInfo(key, value);
        }
    }

    public void audioMute(int mute) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.audioMute(mute);
        }
    }

    public void setGyroscopeActive(boolean isOpen) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setGyroscopeActive(isOpen);
        }
    }

    public void setGyroscope(float timestamp, float m1, float m2, float m3) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setGyroscope(timestamp, m1, m2, m3);
        }
    }

    public void panGuesture(int type, float paramX, float paramY) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.panGuesture(type, paramX, paramY);
        }
    }

    public void pinchForZoom(int type, float ratio) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.pinchForZoom(type, ratio);
        }
    }

    public void setInterfaceOrientation(int orientation) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setInterfaceOrientation(orientation);
        }
    }

    public void resetPanoramic() {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.resetPanoramic();
        }
    }

    public void switchPlayerMode(int mode, int interactiveMode) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.switchPlayerMode(mode, interactiveMode);
        }
    }

    /**
     * The speed goes to the backend as given; this class does not adjust or check it.
     */
    public void setPlaySpeed(double playSpeed) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setPlaySpeed(playSpeed);
        }
    }

    public int screenShotOneFrame(AssetManager assetManager, String outPath, int outputFormat, int outputWidth, int outputHeight,
                                  String markPath, int markWidth, int markHeight, int markX, int markY) {
        // All ten arguments reach the backend in the same order; the result is 0 when there is no
        // backend.
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.screenShotOneFrame(assetManager, outPath, outputFormat, outputWidth, outputHeight,
                markPath, markWidth, markHeight, markX, markY) : 0;
    }

    public int screenShotMultiFramesBegin(String outPath, int outputWidth, int outputHeight, String markPath,
                                          long startTime, long endTime, int intervalMs) {
        int ret = 0;
        if (this.mCoreMediaPlayer != null) {
            // Switches the wrap to render type 1 before the backend begins capturing; the value is
            // passed on without further meaning in this class. Without a backend, nothing changes
            // and 0 is returned.
            if (useNewArchAliSubtitle && mAliSubtitleWrap != null) {
                mAliSubtitleWrap.SetRenderType(1);
            }
            ret = this.mCoreMediaPlayer.screenShotMultiFramesBegin(outPath, outputWidth, outputHeight,
                    markPath, startTime, endTime, intervalMs);
        }
        return ret;
    }

    public int screenShotMultiFramesEnd(int markInfoCount, int multiFrame, long startTime, long endTime, int intervalMs,
                                        Map<String, String> markInfo) {
        int ret = 0;
        if (this.mCoreMediaPlayer != null) {
            // The render type returns to 0 only when multiFrame and startTime are both 0. For
            // example, multiFrame 0 with startTime 0 resets it, while multiFrame 1 with startTime
            // 0 leaves the wrap on type 1. The backend call happens in both cases.
            if (useNewArchAliSubtitle && mAliSubtitleWrap != null &&
                    multiFrame == 0 && startTime == 0 && multiFrame == 0) {
                mAliSubtitleWrap.SetRenderType(0);
            }
            ret = this.mCoreMediaPlayer.screenShotMultiFramesEnd(markInfoCount, multiFrame, startTime, endTime, intervalMs, markInfo);
        }
        return ret;
    }

    public int combineVideoBegin(String path, int outWidth, int outHeight, String leftPath, String rightPath, int leftW, int leftH,
                                 int leftX, int leftY, int rightW, int rightH, int rightX, int rightY) {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.combineVideoBegin(path, outWidth, outHeight, leftPath, rightPath,
                leftW, leftH, leftX, leftY, rightW, rightH, rightX, rightY) : 0;
    }

    public int combineVideoEnd() {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.combineVideoEnd() : 0;
    }

    public String getPlayerInfoByKey(int key) {
        // Returns an empty string, not null, when there is no backend.
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getPlayerInfoByKey(key) : "";
    }

    public void setBinocularMode(boolean isBinocularMode) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setBinocularMode(isBinocularMode);
        }
    }

    public void setRotationMatrix(int index, float[] rotationMatrixData) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setRotationMatrix(index, rotationMatrixData);
        }
    }

    public int setWaterMarkInfo(int param1, String paramString1, int param2, int param3, float paramFloat1, float paramFloat2, float paramFloat3) {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.setWaterMarkInfo(param1, paramString1, param2, param3, paramFloat1, paramFloat2, paramFloat3) : 0;
    }

    public void closePreloadDataSource(int flag) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.closePreloadDataSource(flag);
        }
    }

    public int generateCacheFile(String cacheUrl, String cacheFile) {
        // Both paths go to the backend as given; the result is 0 when there is no backend.
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.generateCacheFile(cacheUrl, cacheFile) : 0;
    }

    public void setVideoRendCutMode(int type, float x, float y) throws IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setVideoRendCutMode(type, x, y);
        }
    }

    public void setVideoRendMove(float x, float y) throws IllegalStateException {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setVideoRendMove(x, y);
        }
    }

    public void onAdInteract() {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.onAdInteract();
        }
    }

    public int checkSource(String playUrl) throws IllegalArgumentException {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.checkSource(playUrl) : 0;
    }

    public void playPostAD() {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.playPostAD();
        }
    }

    //直播流SEI回调
    public void setLiveSeiGettingMode(boolean isGetSeiInfo) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setLiveSeiGettingMode(isGetSeiInfo);
        }
    }

    //直播流传输flv或者ts
    public void setLaifengTSMode(boolean isTsLiveMe) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setLaifengTSMode(isTsLiveMe);
        }
    }

    public void setAdjectiveSource(String currUrl, Object currHeader, String nextUrl, Object nextHeader) throws IllegalArgumentException {
        // Both header objects reach the backend untouched; subtitle keys in them are neither read
        // nor removed.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setAdjectiveSource(currUrl, currHeader, nextUrl, nextHeader);
        }
    }

    public void stopVideoSurface(Surface surface) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.stopVideoSurface(surface);
        }
    }

    public void setPlaybackParam(int type, String param) {
        // With the flag on, types 12, 18, 29 and 14 are consumed here and never reach the backend,
        // and type 1901 is consumed only while a wrap exists. With the flag off, every type is
        // forwarded unchanged.
        if (this.useNewArchAliSubtitle) {
            //try new subtitle
            if (type == 190) {
                // Only stored here; the path reaches the wrap on the next type-12 load. Because
                // there is no return, the method continues and the backend also receives this
                // type.
                mLibPath = param;
                Logger.d(TAG, "AliSubtitle2 setPlaybackParam subtitle mLibPath: " + mLibPath);
            }
            if (type == 12) {
                // Creates the wrap on demand. This and setDataSource(String, Object) are the two
                // ways to bring subtitles back after stop or reset.
                if (mAliSubtitleWrap == null) {
                    initAliSubtitleWrap();
                }
                Logger.d(TAG, "AliSubtitle setPlaybackParam subtitle: " + param);
                // An empty param only creates the wrap; nothing is set or started.
                if (!TextUtils.isEmpty(param) && mAliSubtitleWrap != null) {
                    // A param such as "subtitlePath:a.srt;vdoad=X" splits into the URL "a.srt" and
                    // the range string "X"; the "subtitlePath:" prefix is optional.
                    if (param.contains(";vdoad=")) {
                        String subtitleUrl = "";
                        String timeRangeStr = "";
                        try {
                            // If param is exactly ";vdoad=", split drops both empty parts and
                            // returns an empty array. vals[0] then throws, the catch logs it, and
                            // nothing is set or started.
                            String[] vals = param.split(";vdoad=");
                            if (vals[0].startsWith("subtitlePath:")) {
                                subtitleUrl = vals[0].substring("subtitlePath:".length());
                            } else {
                                subtitleUrl = vals[0];
                            }
                            // When nothing follows ";vdoad=", for example "a.srt;vdoad=", split
                            // drops the trailing empty string and vals has length 1. The ranges
                            // are then empty, and the subtitle is still set and started.
                            timeRangeStr = vals.length > 1 ? vals[1] : "";
                            Logger.d(TAG, "AliSubtitle setPlaybackParam subtitle: " + subtitleUrl + ", timeRangeStr: " + timeRangeStr);
                            // The stored paths are pushed first, then the subtitle, then the
                            // ranges, then Start, so the wrap starts here without waiting for
                            // start(). Empty stored paths are skipped.
                            if (!TextUtils.isEmpty(mLibPath)) {
                                mAliSubtitleWrap.SetLibPath(mLibPath);
                            }
                            if (!TextUtils.isEmpty(mDefaultFontPath)) {
                                mAliSubtitleWrap.SetDefaultFontPath(mDefaultFontPath);
                            }
                            mAliSubtitleWrap.SetSubtitle(subtitleUrl);
                            mAliSubtitleWrap.SetExclusiveTimeRange(timeRangeStr);
                            mAliSubtitleWrap.Start();
                        } catch (ArrayIndexOutOfBoundsException aioobe) {
                            Logger.e(TAG, "e: " + aioobe);
                        } catch (Exception e) {
                            Logger.e(TAG, "e: " + e);
                        }
                    } else {
                        // Without ranges, the whole param minus an optional "subtitlePath:" prefix
                        // is the URL, so "subtitlePath:a.srt" and "a.srt" both load "a.srt". This
                        // path does not call SetExclusiveTimeRange.
                        String subtitleUrl = param;
                        if (subtitleUrl.startsWith("subtitlePath:")) {
                            subtitleUrl = subtitleUrl.substring("subtitlePath:".length());
                        }
                        if (!TextUtils.isEmpty(mLibPath)) {
                            mAliSubtitleWrap.SetLibPath(mLibPath);
                        }

                        if (!TextUtils.isEmpty(mDefaultFontPath)) {
                            mAliSubtitleWrap.SetDefaultFontPath(mDefaultFontPath);
                        }
                        Logger.d(TAG, "AliSubtitle setPlaybackParam url: " + subtitleUrl);
                        mAliSubtitleWrap.SetSubtitle(subtitleUrl);
                        mAliSubtitleWrap.Start();
                    }
                }
                return;
            }
            if (type == 18) {
                // Expects "fontSize=N", so "fontSize=24" calls setFontSize(24). Text without that
                // prefix is ignored, a non-numeric N throws NumberFormatException to the caller,
                // and nothing happens without a wrap.
                Logger.d(TAG, "AliSubtitle setPlaybackParam subtitle TYPE_SUBTITLE_STYLE: " + param);
                if (param.startsWith("fontSize=") && mAliSubtitleWrap != null) {
                    String fontSizeStr = param.substring("fontSize=".length());
                    mAliSubtitleWrap.setFontSize(Integer.valueOf(fontSizeStr).intValue());
                }
                return;
            }
            if (type == 29) {
                // Expects "firstSize=A,secondSize=B", so "firstSize=20,secondSize=16" calls
                // setFontSize(20, 16). If either part lacks its prefix, its string stays empty and
                // no size is set. "firstSize=20" alone makes params[1] throw, which the catch
                // logs.
                Logger.d(TAG, "AliSubtitle setPlaybackParam subtitle TYPE_TWO_SUBTITLE_STYLE: " + param);
                String firstFontSizeStr = "";
                String secondFontSizeStr = "";
                String[] params = param.split(",");
                try {
                    if (params[0].startsWith("firstSize=")) {
                        firstFontSizeStr = params[0].substring("firstSize=".length());
                    }
                    if (params[1].startsWith("secondSize=")) {
                        secondFontSizeStr = params[1].substring("secondSize=".length());
                    }
                } catch (Exception e1) {
                    Logger.e(TAG, "TYPE_TWO_SUBTITLE_STYLE: " + e1);
                }
                if (!TextUtils.isEmpty(firstFontSizeStr) && !TextUtils.isEmpty(secondFontSizeStr)
                        && mAliSubtitleWrap != null) {
                    mAliSubtitleWrap.setFontSize(Integer.valueOf(firstFontSizeStr).intValue(),
                            Integer.valueOf(secondFontSizeStr).intValue());
                }
                return;
            }
            if (type == 1901 && mAliSubtitleWrap != null) {
                // Without a wrap, this type is not consumed here and falls through to the backend.
                mAliSubtitleWrap.SendMessage(1901, param);
                return;
            }

            if (type == 14) {
                // Only logged; consumed here, so the backend does not receive this type while the
                // flag is on.
                Logger.d(TAG, "AliSubtitle setPlaybackParam TYPE_SUBTITLE_SWITCH: " + param);
                return;
            }
        }

        // Reached with the flag off, for type 190, for type 1901 without a wrap, and for every
        // other type.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setPlaybackParam(type, param);
        }
    }

    public int GetDownloadSpeed(int[] speed) {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.GetDownloadSpeed(speed) : 0;
    }

    public int setVideoVisionIndex(int id) {
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.setVideoVisionIndex(id) : 0;
    }

    public void setPursueVideoFrameType(int type) {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setPursueVideoFrameType(type);
        }
    }

    public void setDataSource(String playUrl, Object headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        // Unlike addDataSource and switchDataSource, this runs its subtitle branch whenever the
        // flag is on and creates the wrap if a subtitle path is present. The subtitle is set but
        // not started; start() starts it. headers must be a non-null Map while the flag is on.
        if (this.useNewArchAliSubtitle) {
            //try new subtitle
            Map<String, Object> mHeards = (Map<String, Object>) headers;
            // Everything in this block depends on SUBTITLE_PATH. A lib path or default font header
            // given without it is neither recorded nor applied, and stays in the map.
            if (mHeards.containsKey(SUBTITLE_PATH)) {
                if (mAliSubtitleWrap == null) {
                    initAliSubtitleWrap();
                }

                if (mHeards.containsKey(SUBTITLE_LIB_PATH)) {
                    mLibPath = (String) mHeards.get(SUBTITLE_LIB_PATH);
                    Logger.d(TAG, "AliSubtitle setDataSource subtitle lib path: " + mLibPath);
                    // Unlike addDataSource, the lib path is applied to the wrap at once as well as
                    // stored.
                    if (!TextUtils.isEmpty(mLibPath) && mAliSubtitleWrap != null) {
                        mAliSubtitleWrap.SetLibPath(mLibPath);
                    }
                }

                if (mHeards.containsKey(SUBTITLE_FONT_PATH)) {
                    String subtitleFontPath = (String) mHeards.get(SUBTITLE_FONT_PATH);
                    Logger.d(TAG, "AliSubtitle setDataSource subtitle font path: " + subtitleFontPath);
                }
                if (mHeards.containsKey(SUBTITLE_DEFAULT_FONT) && mAliSubtitleWrap != null) {
                    // Stored for later type-12 loads and also applied to the wrap now.
                    mDefaultFontPath = (String) mHeards.get(SUBTITLE_DEFAULT_FONT);
                    Logger.d(TAG, "AliSubtitle setDataSource subtitle default font path: " + mDefaultFontPath);
                    mAliSubtitleWrap.SetDefaultFontPath(mDefaultFontPath);
                }

                // The subtitle entry is renamed, not dropped: {uplayer_subtitle_path: "s.srt", k:
                // v} reaches the backend as {AttachedSubtitlePath: "s.srt", k: v}. An empty value
                // is still moved but is not set on the wrap.
                String subtitleUrl = (String) mHeards.get(SUBTITLE_PATH);
                mHeards.remove(SUBTITLE_PATH);
                mHeards.put("AttachedSubtitlePath", subtitleUrl);
                Logger.d(TAG, "AliSubtitle setDataSource subtitle url: " + subtitleUrl);
                if (!TextUtils.isEmpty(subtitleUrl) && mAliSubtitleWrap != null) {
                    mAliSubtitleWrap.SetSubtitle(subtitleUrl);
                }
            }

            // Here SUBTITLE_PATH2 is removed even when no SUBTITLE_PATH was given.
            if (mHeards.containsKey(SUBTITLE_PATH2)) {
                mHeards.remove(SUBTITLE_PATH2);
            }

            if (mHeards.containsKey(VDO_AD_LIST)) {
                // The ad list is applied only when a wrap already exists or was just created
                // above; otherwise it is removed and discarded.
                String vdoAdListStr = (String) mHeards.get(VDO_AD_LIST);
                mHeards.remove(VDO_AD_LIST);
                Logger.d(TAG, "AliSubtitle uplayer_vdo_ad_list: " + vdoAdListStr);
                if (!TextUtils.isEmpty(vdoAdListStr) && mAliSubtitleWrap != null) {
                    mAliSubtitleWrap.SetExclusiveTimeRange(vdoAdListStr);
                }
            }
        }

        if (this.mCoreMediaPlayer != null) {
            Logger.d(TAG, "setDataSource: path: " + playUrl + ", param: " + headers);
            // Forwards the same map object, now with the renamed and removed keys.
            this.mCoreMediaPlayer.setDataSource(playUrl, headers);
        }
    }

    public void setFilter(int id, Object param) {
        // The filter parameter object goes to the backend untouched; this class does not inspect
        // it.
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setFilter(id, param);
        }
    }

    public int setVolume_2(float volume) {
        // Calls the backend's single-value setVolume and returns its int result, or 0 without a
        // backend; the two-channel setVolume above returns nothing.
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.setVolume(volume) : 0;
    }

    public void onSeekStart() {
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.onSeekStart();
        }
    }

    public int getCurrentRenderType() {
        // Returns -1 without a backend, where most getters here return 0.
        return this.mCoreMediaPlayer != null ? this.mCoreMediaPlayer.getCurrentRenderType() : -1;
    }

    public void setPrivateOnInfoListener(com.youku.uplayer.OnInfoListener listener) {
        Logger.d(TAG, "setPrivateOnInfoListener");

        // Stored for a wrap created later, given to the backend, and pushed to a wrap that exists
        // now. The backend and the wrap both report through it, whatever order the calls come in.
        this.mPrivateOnInfoListener = listener;
        if (this.mCoreMediaPlayer != null) {
            this.mCoreMediaPlayer.setOnPrivateInfoListener(this.mPrivateOnInfoListener);
        }
        if (this.mAliSubtitleWrap != null) {
            this.mAliSubtitleWrap.setOnInfoListener(this.mPrivateOnInfoListener);
        }
    }

    public int setColorBlindType(int type, int level) {
        return (this.mCoreMediaPlayer != null) ? this.mCoreMediaPlayer.setColorBlindType(type, level) : 0;
    }

    public int startDetectImage(int type, int level) {
        return (this.mCoreMediaPlayer != null) ? this.mCoreMediaPlayer.startDetectImage(type, level) : 0;
    }

    public int stopDetectImage() {
        return (this.mCoreMediaPlayer != null) ? this.mCoreMediaPlayer.stopDetectImage() : 0;
    }

    public int setTcConfigParam(int value) {
        return (this.mCoreMediaPlayer != null) ? this.mCoreMediaPlayer.setTcConfigParam(value) : 0;
    }

    public int setAudioInfo(int type, int value) {
        return (this.mCoreMediaPlayer != null) ? this.mCoreMediaPlayer.setAudioInfo(type, value) : 0;
    }

    public void setDomainStrategyAfterNetChanged(String mEmptyJsonStr) {
        // Only a YoukuMediaPlayer backend supports the domain-strategy, host and P2P calls in this
        // group; with AndroidMediaPlayer they do nothing.
        if (this.mCoreMediaPlayer != null && mCoreMediaPlayer instanceof YoukuMediaPlayer) {
            ((YoukuMediaPlayer) mCoreMediaPlayer).setDomainStrategyAfterNetChanged(mEmptyJsonStr);
        }
    }

    public void setDomainStrategyAfterNetChangedM(Object mNetDetectResult) {
        if (this.mCoreMediaPlayer != null && mCoreMediaPlayer instanceof YoukuMediaPlayer) {
            ((YoukuMediaPlayer) mCoreMediaPlayer).setDomainStrategyAfterNetChangedM(mNetDetectResult);
        }
    }

    public void setOnPlayerHostListener(OnPlayerHostListener listener) {
        if (this.mCoreMediaPlayer != null && mCoreMediaPlayer instanceof YoukuMediaPlayer) {
            ((YoukuMediaPlayer) mCoreMediaPlayer).setOnPlayerHostListener(listener);
        }
    }

    public void setOnPlayerP2PListener(OnPlayerP2PListener listener) {
        if (this.mCoreMediaPlayer != null && mCoreMediaPlayer instanceof YoukuMediaPlayer) {
            ((YoukuMediaPlayer) mCoreMediaPlayer).setOnPlayerP2PListener(listener);
        }
    }

    public int setAudioCallback(AudioCallback callback) {
        // Returns -1 without a backend, otherwise the backend's result.
        return (this.mCoreMediaPlayer == null ? -1 : this.mCoreMediaPlayer.setAudioCallback(callback));
    }

    public int switchSubtitleUrl(String url) {
        Logger.d(TAG, "switchSubtitleUrl: " + url);
        // Calls the wrap's switchSubtitle at once, without checking useNewArchAliSubtitle and
        // without waiting for a quality change. Returns -1 when there is no wrap, which includes
        // after stop, reset and release.
        return mAliSubtitleWrap != null ? mAliSubtitleWrap.switchSubtitle(url) : -1;
    }

    /**
     * setOnQualityChangeListener builds the implementation this class registers with the backend;
     * success applies or stops subtitles, and failure is ignored.
     */
    public interface OnMyQualityChangeListener {
        public void onMyQualityChangeSuccess();

        public void onMYQualitySmoothChangeFail();
    }

    /**
     * Holds the facade weakly, so the backend's reference to this adapter does not keep the facade
     * alive. Once the facade is collected, events are dropped and false is returned; otherwise the
     * caller's listener gets the facade as its player argument.
     */
    private static final class MyOnInfoListener implements IMediaPlayer.OnInfoListener {
        private WeakReference<MediaPlayerCore> mWeakPlayer;
        private OnInfoListener listener;

        public MyOnInfoListener(MediaPlayerCore player, OnInfoListener listener) {
            this.mWeakPlayer = new WeakReference<MediaPlayerCore>(player);
            this.listener = listener;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            MediaPlayerCore Player = mWeakPlayer.get();
            if (Player != null) {
                Logger.d(TAG, "onInfo:[" + what + "]extra:" + extra);
                if (this.listener != null) {
                    return this.listener.onInfo(Player, what, extra);
                }
            }
            return false;
        }
    }

    /**
     * Same weak-reference pattern as the info adapter. It returns the caller's result, or false
     * when there is no listener or the facade is gone. The error is logged only while the facade
     * is alive.
     */
    private static final class MyOnErrorListener implements IMediaPlayer.OnErrorListener {
        private WeakReference<MediaPlayerCore> mWeakPlayer;
        private OnErrorListener listener;

        public MyOnErrorListener(MediaPlayerCore player, OnErrorListener listener) {
            this.mWeakPlayer = new WeakReference<MediaPlayerCore>(player);
            this.listener = listener;
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            MediaPlayerCore Player = mWeakPlayer.get();
            if (Player != null) {
                Logger.e(TAG, "onError, error code:[" + what + "]extra:" + extra);
                if (this.listener != null) {
                    return this.listener.onError(Player, what, extra);
                }
            }
            return false;
        }
    }

    /**
     * Seek completion returns nothing, so a missing listener or a collected facade simply drops
     * the event.
     */
    private static final class MyOnSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
        private WeakReference<MediaPlayerCore> mWeakPlayer;
        private OnSeekCompleteListener listener;

        public MyOnSeekCompleteListener(MediaPlayerCore player, OnSeekCompleteListener listener) {
            this.mWeakPlayer = new WeakReference<MediaPlayerCore>(player);
            this.listener = listener;
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            MediaPlayerCore Player = mWeakPlayer.get();
            if (Player != null) {
                Logger.d(TAG, " onSeekComplete");
                if (this.listener != null) {
                    this.listener.onSeekComplete(Player);
                }
            }
        }
    }

    /**
     * The percent is passed through unchanged and nothing is logged.
     */
    private static final class MyOnBufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
        private WeakReference<MediaPlayerCore> mWeakPlayer;
        private OnBufferingUpdateListener listener;

        public MyOnBufferingUpdateListener(MediaPlayerCore player, OnBufferingUpdateListener listener) {
            this.mWeakPlayer = new WeakReference<MediaPlayerCore>(player);
            this.listener = listener;
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            MediaPlayerCore Player = mWeakPlayer.get();
            if (Player != null) {
                if (this.listener != null) {
                    this.listener.onBufferingUpdate(Player, percent);
                }
            }
        }
    }

    /**
     * Logs and delivers only while the facade is still reachable.
     */
    private static final class MyOnCompletionListener implements IMediaPlayer.OnCompletionListener {
        private WeakReference<MediaPlayerCore> mWeakPlayer;
        private OnCompletionListener listener;

        public MyOnCompletionListener(MediaPlayerCore player, OnCompletionListener listener) {
            this.mWeakPlayer = new WeakReference<MediaPlayerCore>(player);
            this.listener = listener;
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            MediaPlayerCore Player = mWeakPlayer.get();
            if (Player != null) {
                Logger.d(TAG, "onCompletion");
                if (this.listener != null) {
                    this.listener.onCompletion(Player);
                }
            }
        }
    }

    /**
     * Width and height reach the caller unchanged, with the facade as the player argument.
     */
    private static final class MyOnVideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
        private WeakReference<MediaPlayerCore> mWeakPlayer;
        private OnVideoSizeChangedListener listener;

        public MyOnVideoSizeChangedListener(MediaPlayerCore player, OnVideoSizeChangedListener listener) {
            this.mWeakPlayer = new WeakReference<MediaPlayerCore>(player);
            this.listener = listener;
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
            MediaPlayerCore Player = mWeakPlayer.get();
            if (Player != null) {
                Logger.d(TAG, "onVideoSizeChanged width:" + width + ", height:" + height);
                if (this.listener != null) {
                    this.listener.onVideoSizeChanged(Player, width, height);
                }
            }
        }
    }

    private static final class MyOnPreparedListener implements IMediaPlayer.OnPreparedListener {
        private WeakReference<MediaPlayerCore> mWeakPlayer;
        private OnPreparedListener listener;

        public MyOnPreparedListener(MediaPlayerCore player, OnPreparedListener listener) {
            this.mWeakPlayer = new WeakReference<MediaPlayerCore>(player);
            this.listener = listener;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Logs before checking the weak reference, so this line appears even when the event is
            // then dropped because the facade was collected.
            Logger.d(TAG, "onPrepared");
            MediaPlayerCore Player = this.mWeakPlayer.get();
            if (Player != null) {
                if (this.listener != null) {
                    this.listener.onPrepared(Player);
                }
            }
        }
    }
}
