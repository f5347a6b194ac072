/*
 * Runs one MediaPlayerProxy playback engine through a command queue on a dedicated HandlerThread,
 * so start, pause, seek, prepare, data-source switch, stop and release all run in order on one
 * background thread. Public methods such as start, seekTo, requestPause, stop and release2 mostly
 * record intent and post MESSAGE codes, and dispatchMessage routes each code to an internal method
 * that moves the volatile currentState/pendingState machine and calls the proxy. A normal start
 * runs START, then GET_URL (the URL comes from the IDataSourceProcessor), then PREPARE
 * (preparePlayer configures the engine and calls prepareAsync), and the prepared callback queues
 * START again to actually play. Several engine callbacks pass through internal listeners that drop
 * events while idle or stopped, and the SurfaceView and TextureView callbacks attach the display
 * and resume background pauses.
 */
package com.youku.playerservice.player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ut.device.UTDevice;
import com.youku.mediaplayer.IMediaPlayer;
import com.youku.player.util.AppLogger;
import com.youku.player.util.ConfigKeyUtil;
import com.youku.player.util.OrangeConfigProxy;
import com.youku.playerservice.IDataSourceProcessor;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.history.HistoryInfo;
import com.youku.playerservice.history.HistoryManager;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.statistics.param.UrlParamParser;
import com.youku.playerservice.util.LogUtil;
import com.youku.playerservice.util.NetworkUtils;
import com.youku.playerservice.util.PerfTrace;
import com.youku.playerservice.view.MoveableTextureView;
import com.youku.shuttleproxy.ShuttleProxy;
import com.youku.uplayer.ChinaDrm;
import com.youku.uplayer.LogTag;
import com.youku.uplayer.MediaPlayerProxy;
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
import com.youku.uplayer.OnErrorListener;
import com.youku.uplayer.OnHttp302DelayListener;
import com.youku.uplayer.OnHwDecodeErrorListener;
import com.youku.uplayer.OnInfoListener;
import com.youku.uplayer.OnIsInitialListener;
import com.youku.uplayer.OnLoadingStatusListener;
import com.youku.uplayer.OnLoadingStatusListenerNoTrack;
import com.youku.uplayer.OnMidADPlayListener;
import com.youku.uplayer.OnNativeShotDownListener;
import com.youku.uplayer.OnNetworkErrorListener;
import com.youku.uplayer.OnNetworkSpeedListener;
import com.youku.uplayer.OnNetworkSpeedPerMinute;
import com.youku.uplayer.OnPostADPlayListener;
import com.youku.uplayer.OnPreLoadPlayListener;
import com.youku.uplayer.OnPreparedListener;
import com.youku.uplayer.OnQualityChangeListener;
import com.youku.uplayer.OnRealVideoCompletionListener;
import com.youku.uplayer.OnRealVideoStartListener;
import com.youku.uplayer.OnScreenShotFinishListener;
import com.youku.uplayer.OnSeekListener;
import com.youku.uplayer.OnSliceUpdateListener;
import com.youku.uplayer.OnSubtitleListener;
import com.youku.uplayer.OnTimeoutListener;
import com.youku.uplayer.OnUplayerPreparedListener;
import com.youku.uplayer.OnVideoCurrentIndexUpdateListener;
import com.youku.uplayer.OnVideoIndexUpdateListener;
import com.youku.uplayer.OnVideoRealIpUpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.PlayerGlobalFlags;

public class BaseMediaPlayer implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {


    /**
     * Carries one data-source command across to the handler thread: the URL plus optional stream
     * info and request headers. The one-argument form leaves sourceInfo and headers null, and
     * internalSwitchDataSource replaces a null header map with an empty one before adding its own
     * entries.
     */
    private class DataSourceRequest {
        String url;
        BitStream sourceInfo;
        Map<String, String> headers;

        public DataSourceRequest(final String url, final BitStream sourceInfo, final Map<String, String> headers) {
            super();
            this.url = url;
            this.sourceInfo = sourceInfo;
            this.headers = headers;
        }

        public DataSourceRequest(final String url) {
            this.url = url;
        }
    }

    public interface OnPlayHeartListener {
        void onPlayHeartSixtyInterval();

        void onPlayHeartTwentyInterval();
    }

    /**
     * Callback for surface sizing. surfaceChanged calls onResizeCurrent with the new surface width
     * and height every time the holder reports a change.
     */
    public interface OnSwitchListener {
        void onLarge(SurfaceHolder holder, int w, int h);

        void onResizeCurrent(int w, int h);

        void onSmall(SurfaceHolder holder);

        void onSwitch(SurfaceHolder from, SurfaceHolder newSurfaceHolder, int w, int h);
    }

    /**
     * Holds the render-cut setting from setVideoRendCutMode so that every preparePlayer can apply
     * it again to the engine. cutMode starts at -1, which means nothing was set, and preparePlayer
     * skips the call in that case.
     */
    private static class RendCutParams {
        float cutEnd;

        int cutMode;

        float cutStart;

        public RendCutParams() {
            super();
            cutMode = -1;
        }
    }

    protected interface HEARTINTERVAL {
        int SIXTY = 60;
        int TWENTY = 20;
    }

    /**
     * Command codes for the handler thread, each routed by dispatchMessage to one internal method.
     * seekTo and the switch methods remove older copies of their code before posting, so only the
     * latest request of that kind runs.
     */
    protected interface MESSAGE {
        int ADD_DATA_SOURCE = 8;
        int BACK_PAUSE = 10;
        int GET_URL = 7;
        int PAUSE = 3;
        int PREPARE = 5;
        int RELEASE = 1;
        int RESUME_START = 11;
        int SEEK_TO = 2;
        int START = 0;
        int STOP = 4;
        int SWITCH_DATA_SOURCE = 6;
        int SWITCH_SUBTITLE = 9;
    }

    /**
     * Playback states. isPlayerReady counts PLAY, PAUSE, BACK_PAUSE, PREPARED and SEEK_TO as ready
     * and PREPARE, IDLE and STOP as not ready. BACK_PAUSE is a pause that the surface callbacks
     * can resume once a display exists again.
     */
    protected static enum STATE {
        PLAY, PAUSE, BACK_PAUSE, PREPARE, PREPARED, SEEK_TO, STOP, IDLE
    }

    static final String TAG = LogTag.TAG_PLAYER;

    private TextureView textureView;

    private PlayTimeTrack statisticsHelper;

    /**
     * Last decision made by applyHardwareDecode; preparePlayer logs it after applying.
     */
    private boolean usingHardwareDecode;

    private IDataSourceProcessor dataSourceProcessor;

    private boolean drmEnabled;

    private boolean hlsEnabled;

    private boolean shuttleFlag;

    private boolean dataSourceFlag;

    private int dataSourceMode;
    
    private OnNetworkErrorListener networkErrorListener;

    private OnADCountListener adCountListener;

    private OnNetworkSpeedListener networkSpeedListener;

    private OnNetworkSpeedPerMinute networkSpeedPerMinuteListener;

    private OnBufferPercentUpdateListener bufferPercentUpdateListener;

    /**
     * May hold the ShuttleProxy wrapper built by setLoadingStatusListener. internalLoadingListener
     * reads this field at event time, so a listener set after the proxy exists still receives
     * loading events.
     */
    OnLoadingStatusListener loadingStatusListener;

    private OnLoadingStatusListenerNoTrack loadingStatusListenerNoTrack;

    private OnCurrentPositionUpdateListener currentPositionListener;

    private OnIsInitialListener isInitialListener;

    private OnRealVideoStartListener realVideoStartListener;

    private OnVideoIndexUpdateListener videoIndexUpdateListener;

    private OnVideoCurrentIndexUpdateListener videoCurrentIndexUpdateListener;

    private OnVideoRealIpUpdateListener videoRealIpUpdateListener;

    private OnHwDecodeErrorListener hwDecodeErrorListener;

    private OnConnectDelayListener connectDelayListener;

    private OnUplayerPreparedListener uplayerPreparedListener;

    private OnInfoListener infoListener;

    private OnHttp302DelayListener http302DelayListener;

    private OnQualityChangeListener qualityChangeListener;

    private OnDropVideoFramesListener dropVideoFramesListener;

    private OnSeekListener seekListener;

    private OnNativeShotDownListener nativeShotDownListener;

    private OnCdnSwitchListener cdnSwitchListener;

    private OnCpuUsageListener cpuUsageListener;

    private OnSliceUpdateListener sliceUpdateListener;

    private OnSubtitleListener subtitleListener;

    private OnCombineVideoListener combineVideoListener;//合并视频监听

    private OnScreenShotFinishListener screenShotFinishListener;//截屏监听

    protected OnSwitchListener switchListener;

    private Context context;

    /**
     * Set by prepareLooper when start() arrives while a RELEASE is queued or running.
     * internalRelease2 then keeps the handler thread alive for the following START and clears the
     * flag instead of quitting the looper.
     */
    private boolean cancelQuitLooper = false;

    /**
     * Surface built from the TextureView's SurfaceTexture; preparePlayer prefers it over
     * surfaceHolder. Its release depends on the surface type: onSurfaceTextureDestroyed releases
     * it for types other than 2, release2 for type 2.
     */
    private volatile Surface surface;

    /**
     * Set by the SurfaceHolder callbacks or setSurfaceHolder. surfaceCreated keeps a holder that
     * is already stored, surfaceChanged always replaces it and surfaceDestroyed clears it.
     */
    protected volatile SurfaceHolder surfaceHolder = null;

    private MediaPlayer.OnCompletionListener completionListener;

    private OnRealVideoCompletionListener realVideoCompletionListener;

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;

    private MediaPlayer.OnPreparedListener preparedListener;

    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;

    private OnErrorListener errorListener;

    private OnCoreMsgListener coreMsgListener;

    OnTimeoutListener timeoutListener;

    private OnPreLoadPlayListener preLoadPlayListener;

    protected OnPlayHeartListener playHeartListener;

    private NetworkSwitchListener networkSwitchListener;

    /**
     * True while internalRelease2 runs. It is written only inside synchronized blocks and read by
     * prepareLooper and getDuration to decide whether the engine can be used or the looper reused.
     */
    private boolean releasing;
    
    public SdkVideoInfo videoInfo;

    private OnADPlayListener adPlayListener;

    private OnPostADPlayListener postAdPlayListener;

    private OnMidADPlayListener midAdPlayListener;

    private PlayerConfig playerConfig;

    private boolean enableSei;

    private long seiInterval;

    private String subtitleSoPath;

    private boolean nativeSubtitleFlag;

    /**
     * One-shot mid-ad source set by setMidAdDataSource; the next preparePlayer applies it,
     * prepares it after prepareAsync and sets it back to null.
     */
    private String midAdDataSource = null;

    private String postAdUrl = null;

    private double postAdStartValue;

    private int postAdIndex;

    /**
     * True when no usable handler thread exists. prepareLooper creates the thread and clears the
     * flag, and internalRelease2 sets it again after quitting the looper.
     */
    private boolean needNewLooper = true;

    private HandlerThread handlerThread;

    /**
     * Handler on the player thread. It is null before the first start() and after a completed
     * release, and in that case every posting method silently does nothing.
     */
    protected volatile Handler handler;
    /**
     * Last state recorded by a finished step: PREPARE after prepareAsync was issued, SEEK_TO after
     * a seek, IDLE after release2.
     */
    protected volatile STATE lastState;

    /**
     * State of the engine as the command thread sees it. It is written both from caller threads
     * (stop, release2) and from the handler thread, which is why it is volatile.
     */
    protected volatile STATE currentState;

    /**
     * State requested but not yet reached. internalPlay sets PLAY and internalBackPause sets
     * BACK_PAUSE; seek completion and onPlayerPrepared consume PAUSE and BACK_PAUSE requests and
     * then set it to null.
     */
    protected volatile STATE pendingState;

    protected int defaultPosition = 0;

    /**
     * Created lazily by preparePlayer or internalSetDataSource, replaced by the proxy handed to
     * the prepared callback, and set to null only by internalRelease2. stop leaves it in place, so
     * the next prepare reuses it.
     */
    public volatile MediaPlayerProxy currentPlayer = null;

    /**
     * Main-looper handler used only to deliver errors posted by postErrorMessage.
     */
    private Handler mainHandler;

    /**
     * False until the first START runs reset(). stop and release2 clear it, so the next START
     * rebuilds playback from IDLE with a fresh prepare.
     */
    protected boolean started = false;

    /**
     * Seek position deferred until prepare finishes. onPlayerPrepared applies it when it is
     * greater than 0 and clears it, and stop and release also reset it to 0.
     */
    protected int pendingSeekPosition = 0;

    private int pendingSeekAfterPrepare = 0;

    protected int videoWidth = 0;

    protected int videoHeight = 0;

    protected int lastPosition = 0;

    /**
     * Returned by getCurrentPosition when no proxy exists; release2 resets it to 0.
     */
    protected int cachedPosition = 0;

    protected int playOffset = 0;

    private int renderType = 0;

    private int heartInterval = HEARTINTERVAL.SIXTY;

    /**
     * One-shot URL that internalGetUrl2 uses instead of asking the data-source processor, only
     * while ShuttleProxy is enabled; it is set to null once used.
     */
    String cachedDataSource;

    /**
     * Passed to each new MediaPlayerProxy. When false, preparePlayer also sets the HLS and DRM
     * flags on the proxy.
     */
    private boolean uplayerFlag = false;

    /**
     * Static, so the DRM native libraries are loaded at most once per process, across all
     * instances of this class.
     */
    private static boolean drmLibsLoaded = false;

    /**
     * Set by requestPause and cleared by internalPlay and onPlayerPrepared. If it is still true
     * when prepare completes, onPlayerPrepared queues a pause instead of starting playback.
     */
    private boolean pendingPause = false;

    /**
     * Handle returned by preloadDataSource; -1 means none. stop and release close an open handle
     * before stopping the engine.
     */
    private int preloadHandle = -1;

    private int extraIndex = -1;

    private volatile String shuttleOriginUrl;

    private String nativeSubtitlePath1;

    private String nativeSubtitlePath2;

    /**
     * Engine properties collected by putProperty and pushed in one call by preparePlayer and
     * internalSwitchDataSource. It stays null until the first putProperty, which setSubtitleUrls
     * can trigger.
     */
    private Map<Integer, String> propertyMap;

    /**
     * Values of 100 or more are multiplied by 1000 and sent to the engine as a string; smaller
     * values leave the engine default untouched.
     */
    private int positionFrequency;

    private HistoryManager historyManager;

    /**
     * Record of the current playback, filled by slice info events and saved through HistoryManager
     * on stop and release. After saving, vid, url, startPosition and width are reset.
     */
    private volatile HistoryInfo historyInfo = new HistoryInfo();

    /**
     * Last value passed to enableVoice, starting at 1; preparePlayer applies it again on every
     * prepare.
     */
    private int voiceEnabled = 1;

    /**
     * -1 means unset and nothing is sent; 1 turns the mode on and any other value turns it off.
     */
    private int laifengTsMode = -1;

    /**
     * -1 means unset and the proxy default is kept. It is applied only when preparePlayer creates
     * a new proxy, and release2 resets it to -1.
     */
    private int pursueVideoFrameType = -1;

    /**
     * Caller-supplied live buffer times. preparePlayer uses them only when both are non-empty,
     * otherwise the buffer config values apply; release2 clears both.
     */
    private String liveBufferBeforePlay = "";

    private String liveBufferPlaying = "";

    /**
     * setPlayMode only ever sets it to true. preparePlayer passes it to the proxy both before and
     * after prepareAsync.
     */
    private boolean loopPlay;

    RendCutParams rendCutParams = new RendCutParams();

    /**
     * Records slice boundaries into historyInfo and then forwards every info event to
     * infoListener. infoListener is read at event time, so a listener set after the proxy exists
     * still receives events.
     */
    private OnInfoListener internalInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int what, int extra, int parameter, Object infoObj, long utcTime) {
            try {
                // slice begin
                if (what == 2010) {
                    historyInfo.startPosition = getCurrentPosition();
                    AppLogger.debug(TAG, "slice begin index=" + extra + " pos=" + historyInfo.startPosition + " url:" + infoObj);
                    // infoObj is read as a parameter string. Its url value is split by
                    // NetworkUtils.splitUrl, and element 0 becomes historyInfo.url while element 1
                    // becomes fileId.
                    UrlParamParser parser = new UrlParamParser(String.valueOf(infoObj));
                    String playExtInfo = parser.getValue("url");
                    String url[] = NetworkUtils.splitUrl(playExtInfo);
                    historyInfo.url = url[0];
                    historyInfo.fileId = url[1];
                    // Joins the video id and stream type with an underscore, e.g. "abc" and "mp4"
                    // give "abc_mp4".
                    historyInfo.vid = videoInfo.getVid() + "_" + videoInfo.getCurrentStream().getStreamType();
                }
                // slice end
                if (what == 2011) {
                    // startPosition -1 and an empty url mean that no slice is open; internalStop2
                    // and internalRelease2 use the same reset values.
                    historyInfo.startPosition = -1;
                    historyInfo.url = "";
                }
            } catch (Exception e) {
                // Parsing failures, including a null videoInfo or current stream, are swallowed so
                // the caller's info listener below is still called.
                ThrowableExtension.printStackTrace(e);
            }
            if (infoListener != null) {
                infoListener.onInfo(what, extra, parameter, infoObj, utcTime);
            }
        }
    };

    /**
     * Runs when the engine finishes a seek and decides whether to stay paused or resume. Events
     * that arrive while not ready are logged and dropped, so seeks completing after stop or
     * release never reach the caller's listener.
     */
    private MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (!isPlayerReady()) {
                LogUtil.log("onSeekComplete mCurrentState:" + currentState);
                return;
            }
            if (BaseMediaPlayer.this.seekCompleteListener != null) {
                BaseMediaPlayer.this.seekCompleteListener.onSeekComplete(mp);
            }
            // A pause requested during the seek takes priority: the state becomes that pause and
            // the request is consumed, so playback is not restarted.
            if (BaseMediaPlayer.this.pendingState == STATE.PAUSE || BaseMediaPlayer.this.pendingState == STATE.BACK_PAUSE) {
                BaseMediaPlayer.this.currentState = BaseMediaPlayer.this.pendingState;
                BaseMediaPlayer.this.pendingState = null;
            } else if (BaseMediaPlayer.this.currentState != STATE.PAUSE && BaseMediaPlayer.this.currentState != STATE.BACK_PAUSE) {
                // Otherwise, unless already paused, playback resumes from SEEK_TO through
                // internalPlay. E.g. after onPlayerPrepared seeks to a pending position, this is
                // where playback actually begins.
                BaseMediaPlayer.this.internalPlay();
                // A queued follow-up seek is issued once and then cleared, so the next seek
                // completion does not repeat it.
                if (pendingSeekAfterPrepare > 0) {
                    seekTo(pendingSeekAfterPrepare);
                    pendingSeekAfterPrepare = 0;//clear pendingSeekAfterPrepare
                }
            }
        }
    };

    private OnPreparedListener internalPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayerProxy mp) {
            AppLogger.debug(LogTag.TAG_TIME, "BaseMediaPlayer onPrepared");
            // Callbacks arriving in IDLE or STOP belong to a prepare that was stopped or released
            // in the meantime, so they are only logged and nothing is started.
            if (currentState == STATE.IDLE || currentState == STATE.STOP) {
                LogUtil.log("onPrepared in wrong state:" + currentState);
            } else {
                if (BaseMediaPlayer.this.preparedListener != null) {
                    // The caller's MediaPlayer.OnPreparedListener receives null because no
                    // android.media.MediaPlayer instance is involved here; listeners must not use
                    // that argument.
                    BaseMediaPlayer.this.preparedListener.onPrepared(null);
                }
                if (isUsingUplayer()) {
                    if (BaseMediaPlayer.this.uplayerPreparedListener != null) {
                        BaseMediaPlayer.this.uplayerPreparedListener.OnUplayerPrepared();
                    }
                }


                // Hands the prepared proxy to onPlayerPrepared, which decides between pausing,
                // seeking and starting.
                BaseMediaPlayer.this.onPlayerPrepared(mp);


                AppLogger.debug(LogTag.TAG_TIME, "BaseMediaPlayer onPrepared done");
            }
        }
    };

    /**
     * Always reports the error as handled. Errors with no proxy or in IDLE/STOP are dropped; the
     * rest reach errorListener through dispatchError on the engine's calling thread.
     */
    private OnErrorListener internalErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer player, Message errorInfo) {
            if ((BaseMediaPlayer.this.currentPlayer == null) || (currentState == STATE.IDLE || currentState == STATE.STOP)) {
                return true;
            }
            BaseMediaPlayer.this.dispatchError(player, errorInfo);
            return true;
        }
    };

    /**
     * Loading start and end pass through only while a proxy exists and the state is neither IDLE
     * nor STOP. loadingStatusListener is read per call, so the ShuttleProxy wrapper from
     * setLoadingStatusListener is what receives them.
     */
    private OnLoadingStatusListener internalLoadingListener = new OnLoadingStatusListener() {
        @Override
        public void onStartLoading() {
            if ((BaseMediaPlayer.this.currentPlayer == null) || (currentState == STATE.IDLE || currentState == STATE.STOP)) {
                return;
            }
            if (loadingStatusListener != null) {
                loadingStatusListener.onStartLoading();
            }
        }

        @Override
        public void onEndLoading(Object data) {
            if ((BaseMediaPlayer.this.currentPlayer == null) || (currentState == STATE.IDLE || currentState == STATE.STOP)) {
                return;
            }
            if (loadingStatusListener != null) {
                loadingStatusListener.onEndLoading(data);
            }
        }
    };

    private OnRealVideoStartListener internalRealVideoStartListener = new OnRealVideoStartListener() {
        @Override
        public void onRealVideoStart() {
            if ((BaseMediaPlayer.this.currentPlayer == null) || (currentState == STATE.IDLE || currentState == STATE.STOP)) {
                return;
            }
            if (BaseMediaPlayer.this.realVideoStartListener != null) {
                BaseMediaPlayer.this.realVideoStartListener.onRealVideoStart();
            }
        }
    };

    /**
     * Position updates are forwarded only while isPlayerReady holds, so none arrive during
     * PREPARE, IDLE or STOP.
     */
    private OnCurrentPositionUpdateListener internalPositionListener = new OnCurrentPositionUpdateListener() {
        @Override
        public void onCurrentPositionUpdate(int pos, int ms) {
            if (!isPlayerReady()) {
                return;
            }
            if (BaseMediaPlayer.this.currentPositionListener != null) {
                BaseMediaPlayer.this.currentPositionListener.onCurrentPositionUpdate(pos, ms);
            }
        }
    };


    /**
     * Receives the host-switch broadcast registered by registerNetworkReceiver. When the
     * Wi-Fi/cellular state flips, it pushes the matching domain from the video info to the engine.
     */
    private class NetworkSwitchListener extends BroadcastReceiver {

        /**
         * Sampled when the receiver is built, which is why the constructor creates the receiver
         * only after context is assigned.
         */
        boolean wasWifi = NetworkUtils.isWifi(context);

        @Override
        public void onReceive(Context context, Intent intent) {
            OrangeConfigProxy config = OrangeConfigProxy.getInstance();
            // A config value other than "1" disables domain changes, but wasWifi is still updated
            // below, so a later re-enable compares against the current network.
            String changeWhenNetUpdate = config.getConfig("domain_manager", "change_when_net_update", "1");
            boolean enableChange = changeWhenNetUpdate.equals("1");
            boolean isWifi = intent.getBooleanExtra("is_wifi", false);
            // Acts only on a real transition: e.g. wasWifi true and is_wifi false applies
            // cellularDomain, while two Wi-Fi broadcasts in a row do nothing. On Wi-Fi with no
            // wifiDomain, the else branch applies cellularDomain when one exists.
            if (enableChange && isWifi != wasWifi
                    && currentPlayer != null && videoInfo != null && videoInfo.getVideoInfo() != null && videoInfo.getVideoInfo().getDomain() != null) {
                if (isWifi && videoInfo.getVideoInfo().getDomain().wifiDomain != null) {
                    currentPlayer.setDomainAfterNetChanged(videoInfo.getVideoInfo().getDomain().wifiDomain);
                } else if (videoInfo.getVideoInfo().getDomain().cellularDomain != null) {
                    currentPlayer.setDomainAfterNetChanged(videoInfo.getVideoInfo().getDomain().cellularDomain);
                }
            }
            wasWifi = isWifi;
        }

    }

    /**
     * No handler thread exists after construction; start() creates it through prepareLooper. The
     * context is used for history storage, broadcast registration and network checks.
     */
    public BaseMediaPlayer(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        historyManager = HistoryManager.getInstance(context);
        // Must follow the context assignment, because the receiver's wasWifi initializer reads
        // context.
        networkSwitchListener = new NetworkSwitchListener();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        AppLogger.debug(TAG, "onSurfaceTextureAvailable");
        LogUtil.log("onSurfaceTextureAvailable:surface" + surfaceTexture.toString());
        // Requires setPlayerConfig to have been called, since the surface type is read here. For
        // type 2 the SurfaceTexture is cached in the MoveableTextureView.
        if (playerConfig.getSurfaceType() == 2 && textureView instanceof MoveableTextureView) {
            ((MoveableTextureView) textureView).setCacheSurfaceTexture(surfaceTexture);
        }
        this.surface = new Surface(surfaceTexture);
        // A live proxy gets the new Surface at once, and a back-paused player is then resumed
        // through RESUME_START on the handler thread.
        if (currentPlayer != null && !currentPlayer.isReleased()) {
            currentPlayer.setTextureViewSurface(surface);
        }

        if (this.currentState == STATE.BACK_PAUSE && this.handler != null) {
            this.handler.sendEmptyMessage(MESSAGE.RESUME_START);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        AppLogger.debug(TAG, "onSurfaceTextureSizeChanged width:" + width + " height:" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        AppLogger.debug(TAG, "onSurfaceTextureDestroyed");
        LogUtil.log("onSurfaceTextureDestroyed:surface" + surfaceTexture.toString());
        // Types other than 2 release the Surface here; type 2 keeps it until release2. Returning
        // false tells TextureView not to release the SurfaceTexture itself, which leaves the
        // cached texture usable.
        if (playerConfig.getSurfaceType() != 2) {
            if (surface != null) {
                surface.release();
            }
            surface = null;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * The processor supplies the playback URL in getDataSourceUrl; it must be set before the first
     * GET_URL command runs.
     */
    public void setDataSourceProcessor(IDataSourceProcessor dataSourceProcessor) {
        this.dataSourceProcessor = dataSourceProcessor;
    }

    public IDataSourceProcessor getDataSourceProcessor() {
        return dataSourceProcessor;
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void setStatisticsHelper(PlayTimeTrack statisticsHelper) {
        this.statisticsHelper = statisticsHelper;
    }

    /**
     * Needed before start: preparePlayer, getDataSourceUrl and the hardware decode decision all
     * read it.
     */
    public void setVideoInfo(SdkVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Stores the flags for the next preparePlayer. The shuttle flag is also mirrored into the
     * static PlayerGlobalFlags.shuttleFlag, and the saved shuttle origin URL is cleared.
     */
    public void setDataSourceFlags(boolean hlsEnabled, boolean drmEnabled, boolean shuttleFlag, boolean extraFlag, boolean dataSourceFlag) {
        this.hlsEnabled = hlsEnabled;
        this.drmEnabled = drmEnabled;
        this.shuttleFlag = shuttleFlag;
        PlayerGlobalFlags.shuttleFlag = this.shuttleFlag;
        this.dataSourceFlag = dataSourceFlag;
        this.shuttleOriginUrl = null;
        AppLogger.debug(TAG, "setDataSource() - clear shuttle origin url");
    }

    /**
     * Same as setDataSourceFlags, and additionally stores dataSourceMode.
     */
    public void setDataSourceWithMode(boolean hlsEnabled, boolean drmEnabled, boolean shuttleFlag, boolean extraFlag, boolean dataSourceFlag, int dataSourceMode) {
        setDataSourceFlags(hlsEnabled, drmEnabled, shuttleFlag, extraFlag, dataSourceFlag);
        this.dataSourceMode = dataSourceMode;
    }

    /**
     * Runs on the handler thread. PLAY, PAUSE and SEEK_TO seek at once and enter SEEK_TO; IDLE or
     * STOP begin a fresh prepare and keep the position for onPlayerPrepared; PREPARE only keeps
     * the position; PREPARED and BACK_PAUSE ignore the request. Engine exceptions are logged and
     * not rethrown.
     */
    protected void internalSeekTo(int pos) {
        try {
            if (currentState == STATE.PLAY || currentState == STATE.PAUSE) {
                LogUtil.log("internalSeekTo");
                currentPlayer.seekTo(pos);
                currentState = STATE.SEEK_TO;
                lastState = STATE.SEEK_TO;
            } else if (currentState == STATE.IDLE || currentState == STATE.STOP) {
                LogUtil.log("internalSeekTo  STATE.IDLE");
                // internalPlay only queues GET_URL, which runs after this method returns, so
                // storing the position after the call still reaches onPlayerPrepared.
                internalPlay();
                this.pendingSeekPosition = pos;
            } else if (currentState == STATE.PREPARE) {
                this.pendingSeekPosition = pos;
            } else if (currentState == STATE.SEEK_TO) {
                currentPlayer.seekTo(pos);
                currentState = STATE.SEEK_TO;
                lastState = STATE.SEEK_TO;
            }
        } catch (Exception e) {
            AppLogger.exception(TAG, e);
        }
    }

    /**
     * Forces IDLE so that internalPlay takes its prepare branch, then marks started so later START
     * messages resume playback instead of preparing again.
     */
    protected void reset() {
        currentState = STATE.IDLE;
        internalPlay();
        started = true;
    }

    /**
     * Called from the prepared callback. It adopts the prepared proxy and applies the DRM and fMP4
     * settings from videoInfo to it again.
     */
    protected void onPlayerPrepared(final MediaPlayerProxy mp) {
        LogUtil.log("onPrepared ");

        this.currentPlayer = mp;
        if (this.currentPlayer != null) {
            this.currentPlayer.setFMp4InHls(videoInfo.getFmp4InHls());
            this.currentPlayer.setDrmLicenseUri(videoInfo.getDrmLicenseUrl());
            this.currentPlayer.setCopyright_key_client(videoInfo.getDrmKey());
            AppLogger.debug("DRM_INFO", videoInfo.getFmp4InHls() + "");
            AppLogger.debug("DRM_INFO", videoInfo.getDrmLicenseUrl() == null ? "" : videoInfo.getDrmLicenseUrl());
            AppLogger.debug("DRM_INFO", videoInfo.getDrmKey() == null ? "" : videoInfo.getDrmKey());
        }
        // A pause requested while preparing queues PAUSE; the state stays unchanged until
        // internalPause sets PAUSE.
        if (pendingPause) {
            requestPause();
        } else {
            currentState = STATE.PREPARED;
            // With a pending seek, the engine is started when uplayer is supported and then
            // seeked, and internalSeekCompleteListener resumes playback afterwards. E.g.
            // pendingSeekPosition 30000 sets SEEK_TO, calls seekTo(30000) and sets the field back
            // to 0.
            if (pendingSeekPosition > 0) {
                if (MediaPlayerProxy.isUplayerSupported()) {
                    currentPlayer.start();
                }
                currentState = STATE.SEEK_TO;
                currentPlayer.seekTo(pendingSeekPosition);
                pendingSeekPosition = 0;
            } else if (pendingState == STATE.PAUSE) {
                currentState = STATE.PAUSE;
                pendingState = null;
            } else {
                // START is queued rather than run directly; since started is already true,
                // internalStart then calls internalPlay from PREPARED, which starts the engine.
                // When the proxy is not using UMediaPlayer, realVideoStartListener is notified
                // right here.
                handler.sendEmptyMessage(MESSAGE.START);
                if (!isUsingUMediaPlayer()) {
                    if (realVideoStartListener != null) {
                        realVideoStartListener.onRealVideoStart();
                    }
                }
            }
        }

        // Cleared in every branch, so a stale request cannot pause the next prepare.
        pendingPause = false;
    }

    private boolean isUsingUMediaPlayer() {
        if (currentPlayer != null && currentPlayer.isUsingUMediaplayer()) {
            return true;
        }
        return false;
    }

    /**
     * Packs type, code and payload into a Message and hands it to errorListener on the main
     * thread, so errors raised on the handler thread reach listeners on the main looper.
     */
    private void postErrorMessage(final IMediaPlayer player, final int type, final int errorCode, final Object obj) {
        final Message msg = new Message();
        msg.what = type;
        msg.arg1 = errorCode;
        msg.obj = obj;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchError(player, msg);
            }
        });
    }

    private boolean dispatchError(IMediaPlayer player, Message msg) {
        if (errorListener != null) {
            errorListener.onError(player, msg);
        }
        return true;
    }

    /**
     * The state becomes PAUSE even without a proxy, so a later START resumes through internalPlay.
     * Engine exceptions are ignored.
     */
    protected void internalPause() {
        AppLogger.debug(LogTag.TAG_TIME, "BaseMediaPlayer internalPause,mCurrentPlayer=" + currentPlayer);
        try {
            LogUtil.log("internalPause");
            if (currentPlayer != null) {
                currentPlayer.pause();
            }
            currentState = STATE.PAUSE;
        } catch (Exception e) {
        }
    }

    /**
     * Asks the data-source processor for the URL of the current video; setDataSourceProcessor and
     * setVideoInfo must have been called first.
     */
    final String getDataSourceUrl() {
        String url = dataSourceProcessor.getUrl(videoInfo);
        if (AppLogger.DEBUG) {
            AppLogger.debug(TAG, "getDataSource() - dataSource:" + url);
        }
        return url;
    }

    /**
     * Queues a background pause; it is silently ignored before start() or after release.
     */
    public void sendBackPauseMessage() {
        final Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(MESSAGE.BACK_PAUSE);
        }
    }

    /**
     * Acts only when a proxy exists. Setting pendingState as well keeps a seek completing in the
     * meantime from restarting playback; surface callbacks or internalPlay later leave this state.
     */
    private void internalBackPause() {
        try {
            if (currentPlayer != null) {
                currentPlayer.pause();
                currentState = STATE.BACK_PAUSE;
                pendingState = STATE.BACK_PAUSE;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Read when a new proxy is constructed and at each prepare for the HLS and DRM flags; an
     * existing proxy is not rebuilt.
     */
    public void setUplayerFlag(boolean uplayerFlag) {
        this.uplayerFlag = uplayerFlag;
    }

    public boolean isUplayerFlag() {
        return this.uplayerFlag;
    }

    /**
     * Appends a data source to the engine, first creating and configuring a proxy if none exists,
     * with the same stream type, screen-on and DRM defaults as preparePlayer. Errors from
     * addDataSource are printed and dropped.
     */
    private void internalSetDataSource(DataSourceRequest request) {
        if (currentPlayer == null) {
            currentPlayer = new MediaPlayerProxy(uplayerFlag);

            bindPlayerListeners(currentPlayer);

            if (positionFrequency >= 100) {
                currentPlayer.setPositionFrequency(String.valueOf(positionFrequency * 1000));
            }

            currentPlayer.setUseAliPlayer(true);

            currentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            currentPlayer.setScreenOnWhilePlaying(true);

            if(videoInfo != null){
                currentPlayer.setCopyright_key_client(videoInfo.getDrmKey());
                currentPlayer.setDrmLicenseUri(videoInfo.getDrmLicenseUrl());
                currentPlayer.setFMp4InHls(videoInfo.getFmp4InHls());
            }
        }
        try {
            String url = request.url;
            Map<String, String> headers = request.headers;
            currentPlayer.addDataSource(url, headers);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reaches the engine only in a ready state; otherwise the request is dropped and not
     * remembered.
     */
    public void setSubtitleSwitch(boolean state) {
        if (isPlayerReady() && currentPlayer != null) {
            currentPlayer.switchSubtitle(state);
        }
    }

    /**
     * Runs on the handler thread for a PREPARE message carrying the URL from internalGetUrl2. It
     * creates the proxy if needed, copies engine settings from videoInfo, config and stored
     * fields, sets the data source and display, and calls prepareAsync; readiness then arrives
     * through internalPreparedListener. Exceptions in the data-source stage become error 1002
     * posted to the main thread. Requires videoInfo.
     */
    protected void preparePlayer(String url) {
        PerfTrace.begin("BaseMediaPlayer-preparePlayer");
        PerfTrace.begin("MediaPlayerProxyCreate");
        if (statisticsHelper != null) {
            statisticsHelper.onPrepareStart();
        }

        if (currentPlayer == null) {
            currentPlayer = new MediaPlayerProxy(uplayerFlag);
            bindPlayerListeners(currentPlayer);
            currentPlayer.setUseAliPlayer(true);
            // Applied only to a newly created proxy; a reused proxy keeps its earlier setting.
            if (pursueVideoFrameType != -1) {
                currentPlayer.setPursueVideoFrameType(pursueVideoFrameType);
            }
            currentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            currentPlayer.setScreenOnWhilePlaying(true);
        }
        PerfTrace.end("MediaPlayerProxyCreate");


        PerfTrace.begin("ConfigSet");

        // E.g. positionFrequency 250 sends "250000", while 50 sends nothing.
        if (positionFrequency >= 100) {
            currentPlayer.setPositionFrequency(String.valueOf(positionFrequency * 1000));
        }

        if (context != null) {
            boolean hitAdaptiveSpeedV2 = false;
            // A readable comma list under the V2 key selects the list-based bucket check. If the
            // key is absent or any entry fails to parse, the percentage-based legacy key is used
            // instead, and its default "0" never hits.
            int[] userBuckets = parseIntList(OrangeConfigProxy.getInstance().getConfig(ConfigKeyUtil.getNamespace(videoInfo.isLive()),
                    "enabled_user_buckets_v2", null));
            if (userBuckets != null) {
                String bucket = computeBucketHit(UTDevice.getUtdid(context), userBuckets);
                hitAdaptiveSpeedV2 = bucket.equals("1");
                AppLogger.debug(TAG, "hitAdaptiveSpeedV2:"+bucket);
            } else {
                String bucketString = OrangeConfigProxy.getInstance().getConfig(ConfigKeyUtil.getNamespace(videoInfo.isLive()), "enabled_user_buckets", "0");
                int enabledUserBuckets = 0;
                try {
                    // A non-numeric value leaves 0, which disables the legacy bucket.
                    enabledUserBuckets = Integer.parseInt(bucketString);
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                String bucket = computeBucketHitLegacy(UTDevice.getUtdid(context), enabledUserBuckets);
                hitAdaptiveSpeedV2 = bucket.equals("1");
                AppLogger.debug(TAG, "hitAdaptiveSpeed:"+bucket);
            }
            // adaptive speed strategy
            currentPlayer.addProperty(63, (hitAdaptiveSpeedV2 ? "1" : "0"));
        }

        // 快速起播开启，wifi快速起播单独控制
        String fastModeSize = OrangeConfigProxy.getInstance().getConfig(ConfigKeyUtil.getNamespace(videoInfo.isLive()), "extsize_in_fast_mode", "0");
        // Wi-Fi plus a non-"0" config value sends that value as property 123. Any other case sends
        // "0" explicitly, so a reused proxy does not keep an earlier value.
        boolean isEnableFastMode = NetworkUtils.isWifi(context) && !fastModeSize.equals("0");
        if (isEnableFastMode) {
            AppLogger.debug(TAG, "fastmode: enable");
            currentPlayer.addProperty(123, fastModeSize);
        } else {
            AppLogger.debug(TAG, "fastmode: disable");
            currentPlayer.addProperty(123, "0");
        }

        AppLogger.debug(TAG, "preparePlayer ---> buffertime_before_play :" + liveBufferBeforePlay + " / buffertime_playing :" + liveBufferPlaying);
        if (currentPlayer != null) {
            // Caller-supplied live buffer times apply only when both are non-empty; otherwise both
            // come from the buffer config and default to "10".
            if (!TextUtils.isEmpty(liveBufferBeforePlay) && !TextUtils.isEmpty(liveBufferPlaying)) {
                currentPlayer.setLiveBufferProperty(liveBufferBeforePlay, liveBufferPlaying);
            } else {
                String beforeTime = OrangeConfigProxy.getInstance().getConfig("player_engine_buffer",
                        "buffertime_before_play", "10");
                String playTime = OrangeConfigProxy.getInstance().getConfig("player_engine_buffer",
                        "buffertime_playing", "10");
                currentPlayer.setBufferProperty(beforeTime, playTime);
            }
        }

        // The render version is added only when a property map already exists. Its config
        // namespace is chosen by hlsEnabled, not by whether the video is live.
        if (propertyMap != null) {
            OrangeConfigProxy config = OrangeConfigProxy.getInstance();

            String renderVersion = config.getConfig(ConfigKeyUtil.getNamespace(hlsEnabled),
                    "open_render_version",
                    "1");

            propertyMap.put(131, renderVersion);
        }

        String firstSubtitleUrl = null;
        String secondSubtitleUrl = null;

        // Online videos use the external subtitle URLs and local ones their own subtitle URLs;
        // with neither, setSubtitleUrls clears both.
        boolean supportExternalSubtitle = !videoInfo.isLocalPlay() && NetworkUtils.hasExternalSubtitle(videoInfo);
        boolean supportNativeSubtitle = videoInfo.isLocalPlay() && videoInfo.getLocalInfo().hasSubtitle();
        if (supportExternalSubtitle) {
            // In case of external subtitle
            firstSubtitleUrl = videoInfo.getMasterUrl();
            secondSubtitleUrl = videoInfo.getBackupUrl();
        } else if (supportNativeSubtitle) {
            // In case of native subtitle
            firstSubtitleUrl = videoInfo.getLocalInfo().getFirstSubtitleUrl();
            secondSubtitleUrl = videoInfo.getLocalInfo().getSecondSubtitleUrl();
        }
        setSubtitleUrls(firstSubtitleUrl, secondSubtitleUrl);

        // Must run after setSubtitleUrls, which may put the native subtitle paths into
        // propertyMap.
        currentPlayer.addPropertyMap(propertyMap);

        currentPlayer.enableVoice(voiceEnabled);

        if (videoInfo != null && videoInfo.isLive() && enableSei) {
            AppLogger.debug(TAG, "enableSEI=" + enableSei);
            currentPlayer.setEnableSEI(enableSei);
        }

        // The SEI interval is sent for every live video, while SEI itself is enabled only when
        // enableSei is true.
        if (videoInfo != null && videoInfo.isLive()) {
            AppLogger.debug(TAG, "seiinterval=" + seiInterval);
            currentPlayer.setSEIInterval(seiInterval);
        }

        // The DRM native libraries load the first time a chinaDRM stream is prepared. The flag is
        // set first so loading is never repeated, and a failure in the last three steps is only
        // logged.
        if (!drmLibsLoaded && videoInfo.getCurrentStream() != null && "chinaDRM".equals(videoInfo.getCurrentStream().getDrmType())) {
            drmLibsLoaded = true;
            System.loadLibrary("aliplayer-1.2.4");
            System.loadLibrary("uplayer24-1.2.4");
            try {
                System.loadLibrary("irdetodrm");
                System.loadLibrary("adoplayer_external_irdetodrm_wrapper");
                ChinaDrm.getInstance(context).loadSoWithLocal();
            } catch (Throwable e) {
                AppLogger.error(TAG, "load so from remote!");
            }
        }

        String drmEncrpt = videoInfo.getDrmKey();
        // An empty key is passed as null, so a reused proxy drops the key of the previous video.
        if (!TextUtils.isEmpty(drmEncrpt)) {
            AppLogger.debug("drm", "传给播放器内核层的drmEncrpt:" + drmEncrpt);
            LogUtil.log("设置drmkey-->" + drmEncrpt);
            currentPlayer.setCopyright_key_client(drmEncrpt);
        } else {
            currentPlayer.setCopyright_key_client(null);
            LogUtil.log("设置drmkey-->" + (String) null);
        }
        String drmUri = videoInfo.getDrmLicenseUrl();
        if (!TextUtils.isEmpty(drmUri)) {
            currentPlayer.setDrmLicenseUri(drmUri);
        }

        currentPlayer.setFMp4InHls(videoInfo.getFmp4InHls());

        // HWC rendering is requested only for surface type 0 and videos that enable it; otherwise
        // "0" is sent.
        if(playerConfig!=null && playerConfig.getSurfaceType() == 0 &&
                videoInfo != null && videoInfo.isHwcRenderEnabled()){
            currentPlayer.setRenderUsingHwc("1");
        }else{
            currentPlayer.setRenderUsingHwc("0");
        }

        if (videoInfo != null && videoInfo.getCurrentStream() !=  null && videoInfo.getCurrentStream().isTcEnabled()) {
            currentPlayer.setTcConfigPath(videoInfo.tcConfigPath);
        } else {
            currentPlayer.setTcConfigPath(null);
        }

        // The video type defaults to 0, becomes 2 for a space_navigation video and 1 for a
        // panorama. The panorama check runs later, so it wins when both apply.
        currentPlayer.setVideoType(0);
        if(videoInfo.getVideoInfo() != null && videoInfo.getVideoInfo().getVideo() != null){
            String[] videoTypes = videoInfo.getVideoInfo().getVideo().type;
            if(videoTypes != null) {
                for(String type: videoTypes) {
                    if("space_navigation".equals(type)) {
                        AppLogger.debug(TAG, "space_navigation video should set VideoType for nativeplayer");
                        currentPlayer.setVideoType(2);
                        break;
                    }
                }
            }
        }

        // Set current video is playing with local source
        if (videoInfo != null) {
            // "0" is streaming, "1" a local file and "2" a local offline cache.
            String isLocal = "0";
            if (videoInfo.isLocalPlay()) {
                if (videoInfo.isOfflineCache()) {
                    isLocal = "2";
                } else {
                    isLocal = "1";
                }
            }
            currentPlayer.setLocalSource(isLocal);
        }

        // netType & netProto
        int netType = NetworkUtils.getNetworkType(context);
        // Network codes 2, 3 and 4 all map to net type "2" with their own protocol label; 0 and
        // unknown codes map to "0" and "NONE".
        switch(netType) {
            case 0:
                currentPlayer.setNetType("0");
                currentPlayer.setNetProto("NONE");
                break;
            case 1:
                currentPlayer.setNetType("1");
                currentPlayer.setNetProto("WiFi");
                break;
            case 2:
                currentPlayer.setNetType("2");
                currentPlayer.setNetProto("2G");
                break;
            case 3:
                currentPlayer.setNetType("2");
                currentPlayer.setNetProto("3G");
                break;
            case 4:
                currentPlayer.setNetType("2");
                currentPlayer.setNetProto("4G");
                break;
            default:
                currentPlayer.setNetType("0");
                currentPlayer.setNetProto("NONE");
                break;
        }

        //Audio Only
        if(videoInfo.isAudioOnly() || videoInfo.getPlayType() == 9){
            currentPlayer.setAudioMode(true);
        }else{
            currentPlayer.setAudioMode(false);
        }

        //360开关
        if(videoInfo.isPanorama()){
            currentPlayer.setVideoType(1);
        }
        if (videoInfo != null && videoInfo.getVideoInfo() != null && videoInfo.getVideoInfo().getController() != null) {
            int autoClarityStartLevel = videoInfo.getVideoInfo().getController().autoClarityStartLevel;
            String clientCoreParaJsonStr = videoInfo.getVideoInfo().getController().clientCoreParaJsonStr;

            // A start level of 0 and an empty JSON string count as unset and are not sent.
            if (autoClarityStartLevel != 0) {
                currentPlayer.addProperty(186, String.valueOf(autoClarityStartLevel));
                LogUtil.log("set uplayer_ups_start_gear: " + autoClarityStartLevel);
            }

            if (!TextUtils.isEmpty(clientCoreParaJsonStr)) {
                currentPlayer.addProperty(187, clientCoreParaJsonStr);
                LogUtil.log("set open_render_vv_begin: " + clientCoreParaJsonStr);
            }
        }
        PerfTrace.end("ConfigSet");

        try {

            if (!TextUtils.isEmpty(url)) {
                // CRLF line breaks are turned into LF before the URL reaches the engine.
                url = url.replaceAll("\r\n", "\n");
            } else {
                // An empty URL is reported as error 1006/28001 on the main thread and the prepare
                // is abandoned, leaving lastState unchanged.
                AppLogger.error(LogTag.TAG_PLAYER, "设置播放地址--> null");
                LogUtil.log("设置播放地址--> null");
                postErrorMessage(null, 1006, 28001, "设置播放地址为空");
                return;
            }
            AppLogger.debug(LogTag.TAG_PLAYER, "设置播放地址-->" + url);
            LogUtil.log("设置播放地址-->" + url);
            // The HLS and DRM flags are set only when the proxy was not built for uplayer.
            if (!uplayerFlag) {
                currentPlayer.setHLS(hlsEnabled);
                currentPlayer.setDRM(drmEnabled);
            }

            // Passing null makes the hardware decode decision use the current stream of videoInfo.
            applyHardwareDecode(null);
            AppLogger.debug(LogTag.TAG_PLAYER, "usingHardwareDecode:" + usingHardwareDecode);
            AppLogger.debug(LogTag.TAG_PLAYER, "preparePlayer ---> mPursueType :" + pursueVideoFrameType);
            // midAd预加载
            AppLogger.debug(LogTag.TAG_PLAYER, "setMidADDataSource" + midAdDataSource);
            PerfTrace.begin("setDataSourceMidAd");
            // The mid-ad source has to be set before setDataSource. It is prepared after
            // prepareAsync and then cleared, so it serves one prepare only.
            if (midAdDataSource != null) {
                applyMidAdDataSource(midAdDataSource);
            }
            PerfTrace.end("setDataSourceMidAd");

            PerfTrace.begin("setDataSource");
            // Per-prepare request headers: codec type for local files, the network cost from the
            // statistics track when present, and the HDR mode from config for online HDR streams.
            Map<String, String> headers = new HashMap<String, String>();
            if(videoInfo != null && videoInfo.isLocalPlay())
            {
                String codecType = videoInfo.getLocalInfo().isH265() ? "H265" : "H264";
                headers.put("uplayer_source_codec_type", codecType);
            }
            if (statisticsHelper != null && statisticsHelper.upsTrack != null) {
                headers.put("uplayer_ups_net_cost", statisticsHelper.upsTrack.netCost + "");
            }

            if (videoInfo != null && !videoInfo.isLocalPlay() && videoInfo.getCurrentStream() != null && videoInfo.getCurrentStream().isHdr()) {
                OrangeConfigProxy config = OrangeConfigProxy.getInstance();
                String hdrVersion = config.getConfig("app_hdr", "app_hdr_mode", "0");
                headers.put("uplayer_hdr_version", hdrVersion);
            }

            currentPlayer.setDataSource(url, headers);
            PerfTrace.end("setDataSource");

            // Render cut, TS mode and loop play are applied again on every prepare from the stored
            // fields, so settings made before start still reach a fresh proxy.
            if (rendCutParams != null && rendCutParams.cutMode != -1) {
                currentPlayer.setVideoRendCutMode(rendCutParams.cutMode, rendCutParams.cutStart, rendCutParams.cutEnd);
            }

            if (laifengTsMode != -1) {
                currentPlayer.setLaifengTSMode(laifengTsMode == 1);
            }

            if (loopPlay) {
                currentPlayer.setIsLoopPlay(loopPlay);
            }
            addPostAd();

            if (statisticsHelper != null) {
                statisticsHelper.onPrepareAsync();
            }
            AppLogger.debug(LogTag.TAG_PLAYER, "prepareplayer current thread " + android.os.Process.myTid());
            // The TextureView surface takes precedence; the SurfaceHolder is used only when no
            // Surface exists, and with neither the engine is prepared without a display.
            if (surface != null) {
                currentPlayer.setTextureViewSurface(surface);
            } else if (this.surfaceHolder != null) {
                currentPlayer.setDisplay(this.surfaceHolder);
            }
            PerfTrace.begin("prepareAsync");
            currentPlayer.prepareAsync();
            PerfTrace.end("prepareAsync");

            if (loopPlay) {
                currentPlayer.setIsLoopPlay(loopPlay);
            }

            if (midAdDataSource != null) {
                prepareMidAd();
                midAdDataSource = null;
            }

            // Marks that prepareAsync was issued; currentState was already set to PREPARE by
            // internalPlay.
            lastState = STATE.PREPARE;
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
            LogUtil.log("MEDIA_ERROR_UNKNOWN:" + Log.getStackTraceString(e));
            postErrorMessage(null, 1002, 1, e.getMessage());
        }

        PerfTrace.end("BaseMediaPlayer-preparePlayer");
    }

    /**
     * Registers the post-roll ad stored by setPostAdUrl again on each prepare, but only when the
     * video carries post-ad info; release2 clears the URL so it is not reused.
     */
    private void addPostAd() {
        if (!TextUtils.isEmpty(postAdUrl) && videoInfo != null && videoInfo.getPostAdInfo() != null) {
            try {
                currentPlayer.addPostADUrl(postAdUrl, postAdStartValue, postAdIndex, true);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Sends a post-roll ad straight to the current proxy. Any exception, including the one raised
     * when no proxy exists, is printed and swallowed.
     */
    public void addPostADUrl(String url, double startTime, int idx, boolean isSaas) {
        try {
            currentPlayer.addPostADUrl(url,startTime,idx,isSaas);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setNativeSubtitlePath1(String path) {
        nativeSubtitlePath1 = path;
    }

    public void setNativeSubtitlePath2(String path) {
        nativeSubtitlePath2 = path;
    }

    /**
     * Returns the engine's result only for a space_navigation video with a proxy; any other case
     * logs an error and returns -1.
     */
    public int applyVisionIndex(int index) {
        if (videoInfo.getVideoInfo() != null) {
            String[] videoTypes = videoInfo.getVideoInfo().getVideo().type;
            if (videoTypes != null) {
                for (String type : videoTypes) {
                    if ("space_navigation".equals(type)) {
                        AppLogger.debug(TAG, "It's a space_navigation video");
                        if (currentPlayer != null) {
                            return currentPlayer.setVideoVisionIndex(index);
                        }
                    }
                }
            }
        }
        AppLogger.error(TAG, "It's not a space_navigation video, should not go here");
        return -1;
    }

    public void setPositionFrequency(int frequency) {
        this.positionFrequency = frequency;
    }

    /**
     * Runs on the handler thread for every queued command; unknown codes are ignored. PREPARE
     * carries the URL and the two data-source codes carry a DataSourceRequest in msg.obj.
     */
    private void dispatchMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case MESSAGE.START:
                internalStart();
                break;
            case MESSAGE.RELEASE:
                internalRelease2();
                break;
            case MESSAGE.SEEK_TO:
                internalSeekTo(msg.arg1);
                break;
            case MESSAGE.PAUSE:
                internalPause();
                break;
            case MESSAGE.STOP:
                internalStop2();
                break;
            case MESSAGE.GET_URL:
                internalGetUrl2();
                break;
            case MESSAGE.PREPARE:
                String url = (String) msg.obj;
                preparePlayer(url);
                break;
            case MESSAGE.SWITCH_DATA_SOURCE:
                DataSourceRequest request = (DataSourceRequest) msg.obj;
                internalSwitchDataSource(request);
                break;
            case MESSAGE.ADD_DATA_SOURCE:
                DataSourceRequest reqAddSource = (DataSourceRequest) msg.obj;
                internalSetDataSource(reqAddSource);
                break;
            case MESSAGE.BACK_PAUSE:
                internalBackPause();
                break;
            case MESSAGE.RESUME_START:
                internalPlay();
                break;
        }
    }

    /**
     * Fetches the URL for the prepare step, preferring the cached one while ShuttleProxy is
     * enabled. PREPARE is not queued when a RELEASE or STOP arrived while the URL was fetched, so
     * a stopped session does not start preparing again.
     */
    private void internalGetUrl2() {
        AppLogger.error(TAG, "BaseMediaPlayer internalGetUrl");
        final String dataSource;
        if (ShuttleProxy.isEnabled() && !TextUtils.isEmpty(this.cachedDataSource)) {
            dataSource = this.cachedDataSource;
            this.cachedDataSource = null;
            AppLogger.error(TAG, "BaseMediaPlayer internalGetUrl() - got dataSource from mDataSource");
        } else {
            dataSource = this.getDataSourceUrl();
        }
        LogUtil.log("getDataSource ");

        final Handler h = handler;
        if (h != null) {
            if (!h.hasMessages(MESSAGE.RELEASE) && !h.hasMessages(MESSAGE.STOP)) {
                h.sendMessage(handler.obtainMessage(MESSAGE.PREPARE, dataSource));
            } else {
                AppLogger.error(TAG, "mHandler has release message, return");
            }
        }
    }

    // SurfaceHolder
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppLogger.debug(TAG, "surfaceChanged width:" + width + " height:" + height);
        surfaceHolder = holder;
        if (this.switchListener != null) {
            this.switchListener.onResizeCurrent(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AppLogger.debug(TAG, "surfaceCreated:" + holder.getSurface());
        LogUtil.log("BaseMediaPlayer surfaceCreated()");
        // A holder that is already stored, e.g. one from setSurfaceHolder, is kept, and the proxy
        // gets whichever holder is stored.
        if (surfaceHolder == null) {
            this.surfaceHolder = holder;
        }
        if (currentPlayer != null && !currentPlayer.isReleased()) {
            LogUtil.log("BaseMediaPlayer surfaceCreated() setDisplay");
            try {
                currentPlayer.setDisplay(surfaceHolder);

                // Resumes only when a START arrived while back-paused without a display:
                // internalPlay then left BACK_PAUSE in place with pendingState PLAY, and the new
                // surface lets RESUME_START finish the resume.
                if (currentState == STATE.BACK_PAUSE && pendingState == STATE.PLAY && handler != null) {
                    handler.sendEmptyMessage(BaseMediaPlayer.MESSAGE.RESUME_START);
                }
            } catch (Exception e) {
                AppLogger.error(TAG, Log.getStackTraceString(e));
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLogger.debug(TAG, "surfaceDestroyed");
        LogUtil.log("BaseMediaPlayer surfaceDestroyed()");
        // Only the stored reference is dropped; no engine call is made here.
        surfaceHolder = null;
    }

    /**
     * The first START after creation, stop or release goes through reset and a full prepare. Later
     * STARTs play at once from PAUSE, PREPARED or BACK_PAUSE, while in other states such as
     * PREPARE or SEEK_TO they only record PLAY as pending. The network receiver is registered only
     * in that second branch.
     */
    private void internalStart() {
        if (!started) {
            reset();
        } else {
            if (currentState != STATE.PAUSE && currentState != STATE.PREPARED &&
                    currentState != STATE.BACK_PAUSE) {
                pendingState = STATE.PLAY;
            } else {
                internalPlay();
            }
            registerNetworkReceiver();
        }
    }

    public void setSubtitleListener(OnSubtitleListener listener) {
        this.subtitleListener = listener;
    }

    /**
     * The wrapped internal listeners read the caller's listener fields at event time, but the
     * other listeners are copied now. Setting one of those after the proxy exists therefore has no
     * effect until a new proxy is bound.
     */
    public void bindPlayerListeners(MediaPlayerProxy player) {
        player.setOnPreparedListener(internalPreparedListener);
        player.setOnVideoSizeChangedListener(videoSizeChangedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnRealVideoCompletionListener(realVideoCompletionListener);
        player.setOnErrorListener(internalErrorListener);
        player.setOnCoreMsgListener(coreMsgListener);
        player.setOnBufferingUpdateListener(bufferingUpdateListener);
        player.setOnSeekCompleteListener(internalSeekCompleteListener);
        player.setOnScreenShotFinishListener(screenShotFinishListener);
        player.setOnCombineVideoListener(combineVideoListener);
        player.setOnADPlayListener(adPlayListener);
        player.setOnPostADPlayListener(postAdPlayListener);
        player.setOnMidADPlayListener(midAdPlayListener);
        player.setOnNetworkErrorListener(networkErrorListener);
        player.setOnADCountListener(adCountListener);
        player.setOnNetworkSpeedListener(networkSpeedListener);
        player.setOnNetworkSpeedPerMinute(networkSpeedPerMinuteListener);
        player.setOnBufferPercentUpdateListener(bufferPercentUpdateListener);
        player.setOnIsInitialListener(isInitialListener);
        player.setOnRealVideoStartListener(internalRealVideoStartListener);
        player.setOnLodingStatusListener(internalLoadingListener);
        player.setmOnLodingStatusListenerNoTrack(loadingStatusListenerNoTrack);
        player.setOnCurrentPositionUpdateListener(internalPositionListener);
        player.setOnVideoIndexUpdateListener(videoIndexUpdateListener);
        player.setOnVideoCurrentIndexUpdateListener(videoCurrentIndexUpdateListener);
        player.setOnCdnSwitchListener(cdnSwitchListener);
        player.setOnVideoRealIpUpdateListener(videoRealIpUpdateListener);
        player.setOnTimeoutListener(timeoutListener);
        player.setOnPreLoadPlayListener(preLoadPlayListener);
        player.setOnHwDecodeErrorListener(hwDecodeErrorListener);
        player.setOnConnectDelayListener(connectDelayListener);
        player.setOnHttp302DelayListener(http302DelayListener);
        player.setOnQualityChangeListener(qualityChangeListener);
        player.setOnDropVideoFramesListener(dropVideoFramesListener);
        player.setOnInfoListener(internalInfoListener);
        player.setmOnNativeShotDownListener(nativeShotDownListener);
        player.setOnCpuUsageListener(cpuUsageListener);
        player.setOnSliceUpdateListener(sliceUpdateListener);
        //add for subtitle
        player.setOnSubtitleListener(subtitleListener);
    }

    /**
     * From PLAY nothing happens; from PREPARED, PAUSE or SEEK_TO the engine starts; from
     * BACK_PAUSE it starts only once a display exists; from IDLE, STOP or PREPARE a new prepare
     * begins by queuing GET_URL. pendingState always becomes PLAY and any pending pause is
     * dropped. Start failures post error type 1 to the main thread.
     */
    private void internalPlay() {
        AppLogger.debug(LogTag.TAG_TIME, "BaseMediaPlayer play");
        LogUtil.log("BaseMediaPlayer play ");
        pendingPause = false;
        pendingState = STATE.PLAY;
        if (currentState == STATE.PLAY) {
            LogUtil.log("STATE.PLAY return ");
        } else if (currentState == STATE.BACK_PAUSE) {
            // Without any display the state stays BACK_PAUSE, leaving pendingState PLAY for
            // surfaceCreated to pick up.
            if ((this.surface != null || this.surfaceHolder != null)) {
                currentState = STATE.PLAY;
                try {
                    if (currentPlayer != null) {
                        AppLogger.debug(TAG, "BaseMediaPlayer play STATE.BACK_PAUSE");
                        currentPlayer.start();
                        if(getCurrentRenderType() == 1 && surfaceHolder != null){
                            currentPlayer.seekTo(currentPlayer.getCurrentPosition());
                        }
                    }
                } catch (Exception e) {
                    this.postErrorMessage(null, 1, 1, e.getMessage());
                    return;
                }
            }
            if (surface != null) {
                try {
                    if (currentPlayer != null) {
                        AppLogger.debug(TAG, "BaseMediaPlayer play STATE.BACK_PAUSE");
                        currentPlayer.start();
                    }
                } catch (Exception e) {
                    this.postErrorMessage(null, 1, 1, e.getMessage());
                }
            }
        } else if (currentState == STATE.PREPARED || currentState == STATE.PAUSE || currentState == STATE.SEEK_TO) {
            currentState = STATE.PLAY;
            try {
                if (currentPlayer != null) {
                    AppLogger.debug(LogTag.TAG_TIME, "BaseMediaPlayer player start");
                    LogUtil.log("internalStart");
                    currentPlayer.start();
                }
            } catch (Exception e) {
                this.postErrorMessage(null, 1, 1, e.getMessage());
            }
        } else {
            currentState = STATE.PREPARE;
            if (handler != null) {
                this.handler.sendEmptyMessage(MESSAGE.GET_URL);
            }
        }
    }

    /**
     * Applies only to the live proxy and is lost when there is none; putProperty instead stores
     * the value for the next prepare or source switch.
     */
    public void addProperty(int option, String value) {
        if (currentPlayer != null) {
            currentPlayer.addProperty(option, value);
        }
    }

    /**
     * Creates the map on first use; a second put for the same option replaces the earlier value.
     */
    @SuppressLint("UseSparseArrays")
    public void putProperty(Integer option, String value) {
        if (propertyMap == null) {
            propertyMap = new HashMap<Integer, String>();
        }

        propertyMap.put(option, value);
    }

    /**
     * Reads the engine position directly on the caller's thread. Without a proxy cachedPosition is
     * returned, and an engine exception yields 0.
     */
    public int getCurrentPosition() {
        int current = 0;
        try {
            if (currentPlayer != null) {
                current = currentPlayer.getCurrentPosition();
            } else {
                current = cachedPosition;
            }
        } catch (Exception e) {
        }
        return current;
    }

    /**
     * Does nothing before start(). The core message listener first gets a message with what -4 and
     * ShuttleProxy is told the target. Older queued seeks are removed, so a burst of 10000, 20000,
     * 30000 runs only the last one not yet handled; the message is delayed 100 ms when
     * ShuttleProxy is enabled with a known origin URL.
     */
    public void seekTo(int seekTime) {
        Handler h = handler;
        if (h != null) {
            if (coreMsgListener != null) {
                Message msg = new Message();
                msg.what = -4;
                coreMsgListener.onMsg(msg, -1L);
            }
            AppLogger.debug(LogTag.TAG_TIME, "BaseMediaPlayer send ShuttleProxy.seek");
            ShuttleProxy.seek2(shuttleOriginUrl, seekTime);
            h.removeMessages(MESSAGE.SEEK_TO);
            Message msg = Message.obtain();
            msg.what = MESSAGE.SEEK_TO;
            msg.arg1 = seekTime;
            if (ShuttleProxy.isEnabled() && shuttleOriginUrl != null) {
                h.sendMessageDelayed(msg, 100);
            } else {
                h.sendMessage(msg);
            }
            if (this.seekListener != null) {
                this.seekListener.onSeek();
            }
        }
    }

    /**
     * Marks the pause as pending before queuing it, so a prepare that finishes first pauses
     * instead of starting.
     */
    public void requestPause() {
        AppLogger.debug(LogTag.TAG_TIME, "BaseMediaPlayer send pause");
        pendingPause = true;
        final Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(MESSAGE.PAUSE);
        }
    }

    /**
     * Synchronized with the release blocks in internalRelease2, so prepareLooper sees a consistent
     * releasing flag. It ensures a handler thread exists and then queues START.
     */
    public synchronized void start() {
        LogUtil.log("BaseMediaPlayer start " + (videoInfo != null ? videoInfo.getVid() : ""));
        AppLogger.debug(LogTag.TAG_TIME, "BaseMediaPlayer start");
        prepareLooper();
        AppLogger.debug(LogTag.TAG_TIME, "BaseMediaPlayer prepareLooper donehandler" + handler);
        final Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(MESSAGE.START);
        }
    }

    /**
     * Changes state on the caller's thread at once, drops every queued command and queues STOP, so
     * internalStop2 stops the engine and saves history. The proxy is kept for the next start.
     */
    public void stop() {
        started = false;
        currentState = STATE.STOP;
        Handler h = handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
            h.sendEmptyMessage(MESSAGE.STOP);
        }
    }

    /**
     * Resets playback fields on the caller's thread and replaces all queued commands with RELEASE.
     * For surface type 2 the Surface is released here, because onSurfaceTextureDestroyed leaves it
     * alone for that type; internalRelease2 later ends the handler thread.
     */
    public void release2() {
        AppLogger.debug(TAG, "release enter");
        LogUtil.log("BaseMediaPlayer release() mHandler:" + (handler == null));

        cachedPosition = 0;
        lastPosition = 0;
        playOffset = 0;
        renderType = 0;
        pendingSeekPosition = 0;
        lastState = STATE.IDLE;
        currentState = STATE.IDLE;
        started = false;
        playOffset = 0;
        postAdUrl = "";
        postAdStartValue = 0;
        laifengTsMode = -1;
        pursueVideoFrameType = -1;
        liveBufferBeforePlay = "";
        liveBufferPlaying = "";
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MESSAGE.RELEASE);
            }

        } catch (Exception e) {
            LogUtil.log("BaseMediaPlayer release() error " + NetworkUtils.getStackTrace(e));

        }
        if(playerConfig != null && playerConfig.getSurfaceType() == 2) {
            if (surface != null) {
                surface.release();
            }
            surface = null;
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Argument order is height first, width second.
     */
    public void setVideoSize(int videoHeight2, int videoWidth2) {
        videoWidth = videoWidth2;
        videoHeight = videoHeight2;
    }

    /**
     * Uses the engine duration while ready and not releasing, otherwise the duration from
     * videoInfo; e.g. during PREPARE a 90500 ms video returns 90500. An engine
     * IllegalStateException gives 0.
     */
    public synchronized int getDuration() {
        int duration = 0;
        if (isPlayerReady() && !releasing) {
            try {
                duration = currentPlayer.getDuration();
            } catch (IllegalStateException e) {
            }
        } else if (videoInfo != null) {
            duration = (int) videoInfo.getDurationMs();
        }
        return duration;
    }

    /**
     * Lets a caller supply a display before start; surfaceCreated then keeps this holder instead
     * of the one from the callback.
     */
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /**
     * These listeners are copied into each new proxy by bindPlayerListeners. Replacing one later
     * reaches the engine only for those read through the wrapped internal listeners: prepared,
     * seek completion, error, position, real video start, loading and info.
     */
    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setRealVideoCompletionListener(OnRealVideoCompletionListener realVideoCompletionListener) {
        this.realVideoCompletionListener = realVideoCompletionListener;
    }

    public void setBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        this.bufferingUpdateListener = bufferingUpdateListener;
    }

    public void setSeekCompleteListener(MediaPlayer.OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener) {
        this.videoSizeChangedListener = videoSizeChangedListener;
    }

    public void setErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setCoreMsgListener(OnCoreMsgListener coreMsgListener) {
        this.coreMsgListener = coreMsgListener;
    }

    public void setPlayHeartListener(OnPlayHeartListener playHeartListener) {
        this.playHeartListener = playHeartListener;
    }

    public void setCurrentPositionListener(OnCurrentPositionUpdateListener currentPositionListener) {
        this.currentPositionListener = currentPositionListener;
    }

    public void setTimeoutListener(OnTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public void setPreLoadPlayListener(OnPreLoadPlayListener preLoadPlayListener) {
        this.preLoadPlayListener = preLoadPlayListener;
    }

    /**
     * Decides whether start() can reuse the handler thread. If a RELEASE is queued or running, the
     * thread is kept by setting cancelQuitLooper, and when both hold the queued RELEASE is removed
     * because one is already in progress. Otherwise a new thread and handler are created if
     * needNewLooper says none exists.
     */
    private void prepareLooper() {
        Handler h = handler;
        boolean b = h != null && h.hasMessages(MESSAGE.RELEASE);
        AppLogger.debug("BaseMediaPlayer_Handler", "prepareLooper 1" + releasing + " hasmessage" + b);
        if (b || releasing) {
            AppLogger.debug("BaseMediaPlayer_Handler", "prepareLooper cancelQuitLooper");
            cancelQuitLooper = true;
            if (b && releasing) {
                AppLogger.debug("BaseMediaPlayer_Handler", "prepareLooper " + 1);
                handler.removeMessages(MESSAGE.RELEASE);
            }
        } else if (needNewLooper) {
            AppLogger.debug("BaseMediaPlayer_Handler", "prepareLooper " + 2);
            needNewLooper = false;
            handlerThread = new HandlerThread("BaseMediaPlayer-java");
            handlerThread.start();
            AppLogger.debug("BaseMediaPlayer_Handler", "prepareLooper " + 3);
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    dispatchMessage(msg);
                }
            };
        }
    }

    /**
     * Stops the engine without releasing it: closes an open preload, records the video width,
     * stops the engine and the ShuttleProxy session, and saves history even without a proxy. It
     * then clears the history fields and the pending seek and unregisters the network receiver.
     */
    private void internalStop2() {
        AppLogger.debug("BaseMediaPlayer_Handler", "internalStop, cancelQuitLooper:" + cancelQuitLooper);
        LogUtil.log("BaseMediaPlayer internalStop() mCurrentPlayer:" + (currentPlayer == null));
        if (currentPlayer != null && preloadHandle != -1) {
            AppLogger.debug(TAG, "closePreloadDataSource:" + preloadHandle);
            currentPlayer.closePreloadDataSource(preloadHandle);
            preloadHandle = -1;
        }
        try {
            if (currentPlayer != null) {
                historyInfo.width = currentPlayer.getVideoWidth();
                currentPlayer.stop();
                ShuttleProxy.stopProxy2(shuttleOriginUrl);
            }
            historyManager.save(historyInfo);
            historyInfo.vid = "";
            historyInfo.url = "";
            historyInfo.startPosition = -1;
            historyInfo.width = 0;
        } catch (Exception e) {
            LogUtil.log("BaseMediaPlayer internalStop() error:" + NetworkUtils.getStackTrace(e));
            AppLogger.exception(TAG, e);
        }
        pendingSeekPosition = 0;
        unregisterNetworkReceiver();
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside the app process
     * arrive.
     */
    private void registerNetworkReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(networkSwitchListener,
                new IntentFilter("com.youku.phone.ups.host_switch"));

    }

    private void unregisterNetworkReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(networkSwitchListener);
    }

    /**
     * Releases the engine on the handler thread and usually ends that thread. History is saved
     * only when a proxy existed. In the final synchronized block, a start() that came in meanwhile
     * keeps the looper running for its START; otherwise the handler is cleared, the thread quits
     * and needNewLooper lets the next start() build a new one.
     */
    protected void internalRelease2() {
        AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease, cancelQuitLooper:" + cancelQuitLooper);
        LogUtil.log("BaseMediaPlayer internalRelease() mCurrentPlayer:" + (currentPlayer == null));
        synchronized (this) {
            releasing = true;
        }
        AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease, ");
        if (currentPlayer != null && preloadHandle != -1) {
            AppLogger.debug(TAG, "closePreloadDataSource:" + preloadHandle);
            currentPlayer.closePreloadDataSource(preloadHandle);
            preloadHandle = -1;
        }
        try {
            if (currentPlayer != null) {
                AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease, 2");
                historyInfo.width = currentPlayer.getVideoWidth();
                currentPlayer.release();
                ShuttleProxy.stopProxy2(shuttleOriginUrl);
                AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease, 3");
                currentPlayer = null;
                historyManager.save(historyInfo);
                historyInfo.vid = "";
                historyInfo.url = "";
                historyInfo.startPosition = -1;
                historyInfo.width = 0;
            }
        } catch (Exception e) {
            LogUtil.log("BaseMediaPlayer internalRelease() error:" + NetworkUtils.getStackTrace(e));
            AppLogger.exception(TAG, e);
        }
        unregisterNetworkReceiver();
        synchronized (this) {
            AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease, 4");
            if (cancelQuitLooper) {
                AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease, cancelQuitLooper is true, return");
                cancelQuitLooper = false;
                releasing = false;
                return;
            }
            AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease, 5");
            // The handler is cleared before the thread quits, so posting methods on other threads
            // find null and do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease, 6");
            handlerThread.quit();
            AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease, 7");
            needNewLooper = true;
            releasing = false;
        }
        AppLogger.debug("BaseMediaPlayer_Handler", "internalRelease done");
    }

    /**
     * Needs only a proxy, not a ready state; engine exceptions are logged.
     */
    public void changeVideoSize(int w, int h) {
        try {
            if (currentPlayer == null) {
                AppLogger.debug(TAG, "changeVideoSize:mCurrentPlayer == null");
            } else {
                currentPlayer.changeVideoSize(w, h);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    public void setScreenShotFinishListener(
            OnScreenShotFinishListener screenShotFinishListener) {
        this.screenShotFinishListener = screenShotFinishListener;
    }

    public void setCombineVideoListener(
            OnCombineVideoListener combineVideoListener) {
        this.combineVideoListener = combineVideoListener;
    }

    public void setAdPlayListener(OnADPlayListener adPlayListener) {
        this.adPlayListener = adPlayListener;
    }

    public void setPostAdPlayListener(OnPostADPlayListener postAdPlayListener) {
        this.postAdPlayListener = postAdPlayListener;
    }

    public void setMidAdPlayListener(OnMidADPlayListener midAdPlayListener) {
        this.midAdPlayListener = midAdPlayListener;
    }

    public void setNetworkErrorListener(OnNetworkErrorListener networkErrorListener) {
        this.networkErrorListener = networkErrorListener;
    }

    /**
     * When ShuttleProxy is enabled at set time, the listener is wrapped so ShuttleProxy learns of
     * loading start and stop before the caller does. Passing null clears it in either case.
     */
    public void setLoadingStatusListener(final OnLoadingStatusListener listener) {
        if (ShuttleProxy.isEnabled()) {
            if (listener != null) {
                loadingStatusListener = new OnLoadingStatusListener() {
                    @Override
                    public void onStartLoading() {
                        ShuttleProxy.onPlayerStartLoading2(shuttleOriginUrl, false);
                        listener.onStartLoading();
                    }

                    @Override
                    public void onEndLoading(Object data) {
                        ShuttleProxy.onPlayerStopLoading2(shuttleOriginUrl, false);
                        listener.onEndLoading(data);
                    }
                };
            } else {
                loadingStatusListener = null;
            }
        } else {
            loadingStatusListener = listener;
        }
    }

    public void setLoadingStatusListenerNoTrack(final OnLoadingStatusListenerNoTrack listener) {
        this.loadingStatusListenerNoTrack = listener;
    }

    public void setAdCountListener(OnADCountListener adCountListener) {
        this.adCountListener = adCountListener;
    }

    public void setNetworkSpeedListener(OnNetworkSpeedListener networkSpeedListener) {
        this.networkSpeedListener = networkSpeedListener;
    }

    public void setNetworkSpeedPerMinuteListener(OnNetworkSpeedPerMinute networkSpeedPerMinuteListener) {
        this.networkSpeedPerMinuteListener = networkSpeedPerMinuteListener;
    }

    public void setIsInitialListener(OnIsInitialListener isInitialListener) {
        this.isInitialListener = isInitialListener;
    }

    public void setRealVideoStartListener(OnRealVideoStartListener realVideoStartListener) {
        this.realVideoStartListener = realVideoStartListener;
    }


    public void setSliceUpdateListener(OnSliceUpdateListener sliceUpdateListener) {
        this.sliceUpdateListener = sliceUpdateListener;
    }

    public void setVideoIndexUpdateListener(OnVideoIndexUpdateListener videoIndexUpdateListener) {
        this.videoIndexUpdateListener = videoIndexUpdateListener;
    }

    public void setVideoCurrentIndexUpdateListener(
            OnVideoCurrentIndexUpdateListener videoCurrentIndexUpdateListener) {
        this.videoCurrentIndexUpdateListener = videoCurrentIndexUpdateListener;
    }

    public void setVideoRealIpUpdateListener(
            OnVideoRealIpUpdateListener videoRealIpUpdateListener) {
        this.videoRealIpUpdateListener = videoRealIpUpdateListener;
    }

    public void setInfoListener(OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setCdnSwitchListener(OnCdnSwitchListener cdnSwitchListener) {
        this.cdnSwitchListener = cdnSwitchListener;
    }

    public void setConnectDelayListener(OnConnectDelayListener connectDelayListener) {
        this.connectDelayListener = connectDelayListener;
    }

    public void setHttp302DelayListener(OnHttp302DelayListener http302DelayListener) {
        this.http302DelayListener = http302DelayListener;
    }

    public void setQualityChangeListener(OnQualityChangeListener qualityChangeListener) {
        this.qualityChangeListener = qualityChangeListener;
    }

    public void setDropVideoFramesListener(OnDropVideoFramesListener dropVideoFramesListener) {
        this.dropVideoFramesListener = dropVideoFramesListener;
    }

    public void setCpuUsageListener(OnCpuUsageListener cpuUsageListener) {
        this.cpuUsageListener = cpuUsageListener;
    }

    public void setVideoOrientation(int angle) {
        try {
            if (currentPlayer != null) {
                currentPlayer.setVideoOrientation(angle);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Before a proxy exists this reports engine support, not actual use.
     */
    public boolean isUsingUplayer() {
        if (currentPlayer != null) {
            return currentPlayer.isUsingUMediaplayer();
        } else {
            return MediaPlayerProxy.isUplayerSupported();
        }
    }

    public void skipAd() {
        skipAdWithMode(1);
    }

    public void skipAdReverse() {
        skipAdWithMode(-1);
    }

    /**
     * skipAd passes mode 1 and skipAdReverse passes -1. Without a proxy only a debug line is
     * logged, and engine exceptions are logged as errors.
     */
    public void skipAdWithMode(int mode) {
        try {
            if (currentPlayer == null) {
                AppLogger.debug(TAG, "skipAd：mCurrentPlayer == null");
            } else {
                currentPlayer.skipAd(mode);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * preparePlayer calls this before setDataSource; called directly it affects only an existing
     * proxy.
     */
    public void applyMidAdDataSource(String dataSource) {
        try {
            if (currentPlayer != null) {
                currentPlayer.setMidADDataSource(dataSource);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    public void prepareMidAd() {
        try {
            if (currentPlayer != null) {
                currentPlayer.prepareMidAD();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    public void playBackupAd(String src, int duration) {
        try {
            if (currentPlayer != null) {
                currentPlayer.playBackupAD(src, duration);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Reaches the engine only in a ready state and is not remembered for a later prepare.
     */
    public void setRenderVideo(boolean isRender) {
        try {
            if (isPlayerReady()) {
                AppLogger.error(TAG, "setRenderVideo=" + isRender);
                LogUtil.log("setRenderVideo=" + isRender);
                currentPlayer.setRenderVideo(isRender);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    public void playMidAdConfirm(int index, int duration) {
        try {
            if (currentPlayer != null) {
                currentPlayer.playMidADConfirm(index, duration);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Queues a switch with only a URL; an older pending switch is removed, so the newest request
     * wins.
     */
    public void switchDataSourceUrl(String url) {
        Handler h = handler;
        if (h != null) {
            LogUtil.log("switchDataSource:url"+url);
            h.removeMessages(MESSAGE.SWITCH_DATA_SOURCE);
            h.sendMessage(handler.obtainMessage(MESSAGE.SWITCH_DATA_SOURCE, new DataSourceRequest(url)));
        }
    }

    /**
     * Sends the mode as the switchMode header, e.g. mode 2 gives "2".
     */
    public void switchDataSourceWithMode(final String url, final int mode, BitStream info) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("switchMode", "" + mode);
        switchDataSourceWithParams(url, info, extraHeaders);
    }
    /**
     * For HDR streams the config HDR mode is added to the headers, creating a map when null; a
     * caller's map is modified in place. Older pending switches are removed so the newest wins.
     */
    public void switchDataSourceWithParams(final String url, final BitStream info, Map<String, String> headers) {
        Handler h = handler;
        if (h != null) {
            if (info != null && info.isHdr()) {
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }

                OrangeConfigProxy config = OrangeConfigProxy.getInstance();
                String hdrVersion = config.getConfig("app_hdr", "app_hdr_mode", "0");
                headers.put("uplayer_hdr_version", hdrVersion);
            }
            h.removeMessages(MESSAGE.SWITCH_DATA_SOURCE);
            h.sendMessage(handler.obtainMessage(MESSAGE.SWITCH_DATA_SOURCE, new DataSourceRequest(url, info, headers)));
        }
    }

    /**
     * With a first URL, native rendering is used only when both native subtitle paths are set,
     * which also puts them into propertyMap as options 16 and 17. Without a first URL, the first
     * URL is cleared and the library path reset. A null second URL is sent as an empty string.
     */
    private void setSubtitleUrls(String firstSubtitleUrl, String secondSubtitleUrl) {
        if (firstSubtitleUrl != null) {
            if (nativeSubtitlePath1 != null && nativeSubtitlePath2 != null) {
                LogUtil.log("subtitle video, set subtitle for native!");
                currentPlayer.setSubtitleNativeRender(true);
                currentPlayer.setSubtitleSoPath(subtitleSoPath);

                putProperty(16, nativeSubtitlePath1);
                putProperty(17, nativeSubtitlePath2);
            } else {
                currentPlayer.setSubtitleNativeRender(false);
            }
            LogUtil.log(new StringBuffer().append("设置外挂字幕：").append("firstSubtitleUrl:" + firstSubtitleUrl).toString());
            currentPlayer.setFirstSubtitleUrl(firstSubtitleUrl);
        } else {
            currentPlayer.setFirstSubtitleUrl("");
            currentPlayer.setSubtitleSoPath(null);
        }
        if(secondSubtitleUrl != null) {
            currentPlayer.setSecondSubtitleUrl(secondSubtitleUrl);
        } else {
            currentPlayer.setSecondSubtitleUrl("");
        }
    }

    /**
     * Switches the running proxy to another stream without a new prepare and is ignored without a
     * proxy. Subtitles, properties and hardware decode are recomputed for the target stream, and
     * the headers tell the engine whether the stream is local. Errors are logged.
     */
    private void internalSwitchDataSource(DataSourceRequest request) {
        String url = request.url;
        BitStream info = request.sourceInfo;
        Map<String, String> headers = request.headers;
        try {
            if (currentPlayer != null) {
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                String firstSubtitleUrl = null;
                String secondSubtitleUrl = null;

                // A local copy that matches the target stream decides between native and external
                // subtitles, as isLocalPlay does in preparePlayer.
                boolean useNativeSubtitleSource = videoInfo.getLocalInfo().matches(info);
                boolean supportExternalSubtitle = !useNativeSubtitleSource && NetworkUtils.hasExternalSubtitleFor(videoInfo, info);
                boolean supportNativeSubtitle = useNativeSubtitleSource && videoInfo.getLocalInfo().hasSubtitle();
                if (supportExternalSubtitle) {
                    // In case of external subtitle
                    firstSubtitleUrl = videoInfo.getMasterUrl();
                    secondSubtitleUrl = videoInfo.getBackupUrl();
                } else if (supportNativeSubtitle) {
                    // In case of native subtitle
                    firstSubtitleUrl = videoInfo.getLocalInfo().getFirstSubtitleUrl();
                    secondSubtitleUrl = videoInfo.getLocalInfo().getSecondSubtitleUrl();
                }
                setSubtitleUrls(firstSubtitleUrl, secondSubtitleUrl);

                currentPlayer.addPropertyMap(propertyMap);

                applyHardwareDecode(info);

                String isLocal = "0";
                // Same "0"/"1"/"2" coding as in preparePlayer, but the local copy must also match
                // the target stream.
                if (videoInfo.hasLocalSource() && videoInfo.getLocalInfo().matches(info)) {
                    if (videoInfo.isOfflineCache()) {
                        isLocal = "2";
                    } else {
                        isLocal = "1";
                    }
                }
                headers.put("uplayer_is_local_source", isLocal);

                if (statisticsHelper != null && statisticsHelper.upsTrack != null) {
                    headers.put("uplayer_ups_net_cost", "" + statisticsHelper.upsTrack.netCost);
                }
                StringBuffer buffer = new StringBuffer();
                buffer.append("SwitchDataSource").append("\r\n");
                buffer.append("header:").append(headers.toString()).append("\r\n");
                LogUtil.log(buffer.append("url:" + url).toString());
                currentPlayer.switchDataSource(url, headers);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Null or empty URLs are ignored, keeping any earlier value; the stored value is consumed by
     * the next preparePlayer.
     */
    public void setMidAdDataSource(String url) {
        if (url != null && url.length() != 0) {
            midAdDataSource = url;
        }
    }

    /**
     * Stored for addPostAd to use during the next prepare; release2 resets the URL and start
     * value.
     */
    public void setPostAdUrl(String url, double startTime, int idx) {
        this.postAdUrl = url;
        this.postAdStartValue = startTime;
        this.postAdIndex = idx;
    }

    /**
     * True only with a proxy in PLAY, PAUSE, BACK_PAUSE, PREPARED or SEEK_TO. Many engine calls
     * below check it first.
     */
    public boolean isPlayerReady() {
        boolean result = false;
        if (currentPlayer != null && currentState != STATE.PREPARE
                && currentState != STATE.IDLE && currentState != STATE.STOP) {
            result = true;
        }
        return result;
    }

    /**
     * Applied only in a ready state and not remembered for later prepares; the same holds for
     * setNightMode.
     */
    public void setEnhanceMode(boolean enabled, float bright, float saturation) {
        if (isPlayerReady()) {
            try {
                if (currentPlayer != null) {
                    currentPlayer.setEnhanceMode(enabled, bright, saturation);
                }
            } catch (Exception e) {
                AppLogger.error(TAG, Log.getStackTraceString(e));
            }
        }
    }

    public void setNightMode(int modeType) {
        if (isPlayerReady()) {
            try {
                currentPlayer.setNightMode(modeType);
            } catch (Exception e) {
                AppLogger.error(TAG, Log.getStackTraceString(e));
            }
        }
    }

    public void setAudioEnhance(boolean on) {
        try {
            if (currentPlayer != null) {
                currentPlayer.setAudioEnhance(on);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, Log.getStackTraceString(e));
        }
    }

    public int getVideoCode() {
        if (currentPlayer != null) {
            return currentPlayer.getVideoCode();
        }

        return 5;
    }

    public double getAvgKeyFrameSize() {
        if (currentPlayer != null) {
            return currentPlayer.getAvgKeyFrameSize();
        }

        return 0;
    }

    public double getAvgVideoBitrate() {
        if (currentPlayer != null) {
            return currentPlayer.getAvgVideoBitrate();
        }

        return 0;
    }

    public double getVideoFrameRate() {
        if (currentPlayer != null) {
            return currentPlayer.getVideoFrameRate();
        }

        return 0;
    }

    /**
     * This and the following gesture and display methods post their work to the handler thread, so
     * it runs in order with playback commands. They are dropped before start() or after release
     * and act only if a proxy exists when the task runs.
     */
    public void setGyroscopeActive(final boolean isOpen) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentPlayer != null) {
                        currentPlayer.setGyroscopeActive(isOpen);
                    }
                }
            });
        }
    }

    public void setGyroscope(final float x, final float y, final float z,
                             final float angle) {
        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (currentPlayer != null) {
                        currentPlayer.setGyroscope(x, y, z, angle);
                    }
                }
            });
        }
    }

    public void panGesture(final int state, final float x, final float y) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentPlayer != null) {
                        currentPlayer.panGuesture(state, x, y);
                    }
                }
            });
        }

    }

    public void pinchForZoom(final int state, final float scaleAdd) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (currentPlayer != null) {
                            currentPlayer.pinchForZoom(state, scaleAdd);
                        }
                    } catch (IllegalStateException e) {
                        AppLogger.debug(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    public void setInterfaceOrientation(final int screenOrientation) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (currentPlayer != null) {
                            currentPlayer.setInterfaceOrientation(screenOrientation);
                        }
                    } catch (IllegalStateException e) {
                        AppLogger.debug(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    /**
     * The returned handle is stored in preloadHandle and closed by the next stop or release.
     */
    public void preloadDataSource(final String url, final int idx) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (currentPlayer != null) {
                            preloadHandle = currentPlayer.preloadDataSource(url, idx);
                            AppLogger.debug(TAG, "preloadDataSource:" + (preloadHandle));
                        }
                    } catch (IllegalStateException e) {
                        AppLogger.debug(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }


    public void resetPanoramic() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (currentPlayer != null) {
                            currentPlayer.resetPanoramic();
                        }
                    } catch (IllegalStateException e) {
                        AppLogger.debug(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    public void switchPlayerMode(final int displayMode, final int inputType) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (currentPlayer != null) {
                            currentPlayer.switchPlayerMode(displayMode, inputType);
                        }
                    } catch (IllegalStateException e) {
                        AppLogger.debug(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    /**
     * Acts on the handler thread and only when ready. Speeds within 0.001 of 1 count as normal:
     * 1.0005 sends false to ShuttleProxy, while 1.25 sends true with factor 1.25.
     */
    public void setPlaySpeed(final double playSpeed) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isPlayerReady()) {
                            boolean speedAccelerate = Math.abs(playSpeed - 1) > 0.001;
                            ShuttleProxy.setSpeedMultiplier2(speedAccelerate, (float) playSpeed);
                            currentPlayer.setPlaySpeed(playSpeed);
                        }
                    } catch (IllegalStateException e) {
                        AppLogger.debug(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    /**
     * Returns -1 and logs when not ready; otherwise the engine's result is returned.
     */
    public int screenShotOneFrame(AssetManager assetManager, String saveFileName, int videoFrameCrop,
            int width, int height, String ext, int angle, int timeInMillis,
            int splitScreen, int screenShotType) {

        int ret = -1;
        if (isPlayerReady()) {
            ret = currentPlayer.screenShotOneFrame(assetManager, saveFileName, videoFrameCrop, width, height, ext,
                    angle, timeInMillis, splitScreen, screenShotType);
        } else {
            ret = -1;
            AppLogger.error(TAG, "illegal state screenShotOneFrame");
        }

        return ret;
    }

    /**
     * Needs only a proxy, not a ready state; -1 without one.
     */
    public int setWaterMarkInfo(int waterType, String waterImageOrText, int waterX, int waterY,
                                float fontSize, float fontScale, float alpha) {
        if (currentPlayer != null) {
            return currentPlayer.setWaterMarkInfo(waterType, waterImageOrText, waterX, waterY, fontSize, fontScale, alpha);
        } else {
            return -1;
        }
    }

    /**
     * Always returns -1 without touching the engine, as does getNoopStatus.
     */
    public int screenShotOneFrameNoop(AssetManager am, String savePath,
                                      int timeInMills, int width, int height, String ext, int angle, int waterMarkType,
                                      int rotateType, int flag) {
        return -1;
    }

    public int getNoopStatus() {
        return -1;
    }

    /**
     * Both multi-frame calls return -1 when not ready.
     */
    public int screenShotMultiFramesBegin(String extName, int maxFrameNum, int frameType,
            String text, int waterMarkType, int x, int y) {

        int result = -1;
        if (isPlayerReady()) {
            result = currentPlayer.screenShotMultiFramesBegin(extName, maxFrameNum, frameType, text, waterMarkType, x, y);
        }

        return result;
    }

    public int screenShotMultiFramesEnd(int waterMarkType, int x, int y,
                                        int outputWidth, int margin, int gap, int backgroundRGB, int maxFrameNum, String outPath, int outputHeight, int waterMarkFontSize, int waterMarkFontColor, int waterMarkFontBGAlpha) {
        int ret = -1;
        if (isPlayerReady()) {
            ret = currentPlayer.screenShotMultiFramesEnd(waterMarkType, x, y, outputWidth, margin, gap, backgroundRGB,
                    maxFrameNum, outPath, outputHeight, waterMarkFontSize, waterMarkFontColor, waterMarkFontBGAlpha);
        }
        return ret;
    }

    /**
     * Needs only a proxy, not a ready state; -1 without one, as for combineVideoEnd.
     */
    public int combineVideoBegin(String inputFileName, int rate, int GOP, String inputFileName2, String outputFileName, int width, int height, int bitrate, int logoXCoord, int logoYCoord, int type, int codecId, int isPIPVideo) {

        int result = -1;
        if (currentPlayer != null) {
            result = currentPlayer.combineVideoBegin(inputFileName, rate, GOP, inputFileName2, outputFileName, width, height, bitrate, logoXCoord, logoYCoord, type, codecId, isPIPVideo);
        }
        return result;
    }

    public int combineVideoEnd() {
        int result = -1;
        if (currentPlayer != null) {
            result = currentPlayer.combineVideoEnd();
        }
        return result;
    }

    public void setBinocularMode(final boolean isBinocular) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentPlayer != null) {
                        currentPlayer.setBinocularMode(isBinocular);
                    }
                }
            });
        }
    }

    public void setRotationMatrix(final int length, final float[] matrix) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (currentPlayer != null) {
                            currentPlayer.setRotationMatrix(length, matrix);
                        }
                    } catch (Exception e) {
                        AppLogger.error(TAG, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }



    /**
     * Stores the value for later prepares, then applies it to the current proxy on the handler
     * thread.
     */
    public void enableVoice(final int bEnable) {
        voiceEnabled = bEnable;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (currentPlayer != null) {
                            currentPlayer.enableVoice(bEnable);
                        }
                    } catch (IllegalStateException e) {
                        AppLogger.error(TAG, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    public int getVoiceEnabled() {
        return voiceEnabled;
    }

    /**
     * Returns -1 without a proxy or when the engine throws.
     */
    public int getDownloadSpeed(int[] peak) {
        try {
            if (currentPlayer != null) {
                return currentPlayer.getDownloadSpeed(peak);
            }
        } catch (Exception e) {
            AppLogger.error(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
        }
        return -1;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (currentPlayer != null) {
            currentPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    public int generateCacheFile(String sourceFilePath, String targetFilePath) {
        if (currentPlayer != null) {
            return currentPlayer.generateCacheFile(sourceFilePath, targetFilePath);
        } else {
            return -1;
        }
    }

    /**
     * Remembered for future prepares and sent to the engine now if ready. A cutMode of -1 stops
     * preparePlayer from sending it again.
     */
    public void setVideoRendCutMode(int onoff, float start, float end) {
        if (rendCutParams != null) {
            rendCutParams.cutMode = onoff;
            rendCutParams.cutStart = start;
            rendCutParams.cutEnd = end;
        }

        if (isPlayerReady()) {
            currentPlayer.setVideoRendCutMode(onoff, start, end);
        }
    }

    public void onAdInteract() {
        if (currentPlayer != null) {
            AppLogger.debug(TAG, "mCurrentPlayer.onAdInteract");
            currentPlayer.onAdInteract();
        }
    }

    /**
     * Must be set before surface callbacks or a prepare, which read the surface type and hardware
     * decode settings from it.
     */
    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    /**
     * Decides in priority order: no video info gives false; explicit hardware gives true; forced
     * software false; space_navigation true; an H.265 stream or matching local H.265 copy true;
     * hardware mode 1 with a non-H.265 current stream false; otherwise the config switch unless
     * the video disables it. E.g. a local H.265 file gets true even with hardware decoding off in
     * config. Null info means the current stream.
     */
    private boolean shouldUseHardwareDecode(BitStream info) {
        // No video info: no hardware decode
        if (videoInfo == null) {
            return false;
        }
        if (videoInfo.isHardwareDecode()) {
            return true;
        }
        if (videoInfo.isForceSoftwareDecode()) {
            return false;
        }

        // space_navigation video must use hardware decode
        if(videoInfo.getVideoInfo() != null && videoInfo.getVideoInfo().getVideo() != null){
            String[] videoTypes = videoInfo.getVideoInfo().getVideo().type;
            if(videoTypes != null) {
                for(String type: videoTypes) {
                    if("space_navigation".equals(type)) {
                        AppLogger.debug(TAG, "space_navigation video must use hardwareDecode");
                        return true;
                    }
                }
            }
        }

        if (info == null) {
            boolean isH265 = videoInfo.isLocalPlay() && videoInfo.getLocalInfo().isH265();
            boolean isForceH265 = videoInfo.getCurrentStream() != null && videoInfo.getCurrentStream().isH265();
            if (isH265 || isForceH265) {
                return true;
            }
        } else {
            boolean isH265 = videoInfo.hasLocalSource() && videoInfo.getLocalInfo().matches(info) && videoInfo.getLocalInfo().isH265();
            boolean isForceH265 = info.isH265();
            if (isH265 || isForceH265) {
                return true;
            }
        }

        if (playerConfig.getHardwareDecodeMode() == 1
                && videoInfo.getCurrentStream() != null && !videoInfo.getCurrentStream().isH265()) {
            return false;
        }

        return playerConfig.isHardwareDecodeEnabled() && !videoInfo.isHardwareDecodeDisabled();
    }

    /**
     * Records the decision, sends it to the proxy if one exists and writes it back into videoInfo,
     * so later readers see the same choice.
     */
    private void applyHardwareDecode(BitStream info) {
        boolean hardwareDecode = shouldUseHardwareDecode(info);
        usingHardwareDecode = hardwareDecode;
        if (currentPlayer != null) {
            currentPlayer.setHardwareDecode(hardwareDecode);
        }

        if (videoInfo != null) {
            videoInfo.setHardwareDecode(hardwareDecode);
        }
    }

    public void playPostAd() {
        if (currentPlayer != null) {
            currentPlayer.playPostAD();
        }
    }

    /**
     * Applied immediately and not stored, so it does not survive a new proxy.
     */
    public void setPlaybackParam(final int key, final String value) {
        if (currentPlayer != null) {
            currentPlayer.setPlaybackParam(key, value);
        }
    }

    /**
     * Sent as option 18 with a "fontSize=" value, and only when ready.
     */
    public void setSubtitleSize(final int size) {
        if (isPlayerReady()) {
            AppLogger.debug(TAG, "setSubtitleSize: size=" + size);
            // subtitle style
            currentPlayer.setPlaybackParam(18, "fontSize=" + size);
        }
    }

    /**
     * Returns 0 rather than -1 when not ready.
     */
    public int setColorBlindType(int type, int value) {
        if (isPlayerReady()) {
            return currentPlayer.setColorBlindType(type, value);
        } else {
            return 0;
        }
    }

    /**
     * 1 enables the mode. The value is stored for later prepares and applied now if a proxy
     * exists.
     */
    public void setLaifengTsMode(int bEnable) {
        laifengTsMode = bEnable;
        if (currentPlayer != null) {
            currentPlayer.setLaifengTSMode(laifengTsMode == 1);
        }
    }

    /**
     * Applied only when preparePlayer creates a new proxy; release2 resets it to -1.
     */
    public void setPursueVideoFrameType(int type) {
        this.pursueVideoFrameType = type;
    }

    /**
     * Both must be non-empty to override the config buffer times in preparePlayer; release2 clears
     * them.
     */
    public void setLiveBufferProperty(String bufferBeforePlay, String bufferPlaying) {
        this.liveBufferBeforePlay = bufferBeforePlay;
        this.liveBufferPlaying = bufferPlaying;
    }

    private void setLoopPlay(boolean enable) {
        loopPlay = enable;
    }

    /**
     * 设置播放器类型以及循环播放的状态
     */
    public void setPlayMode(int type) {
        // Types 1 and 2 select uplayer and types 2 and 3 turn on loop play. Other values change
        // nothing, and no type turns a flag back off.
        if (type == 1) {
            this.setUplayerFlag(true);
        } else if (type == 3) {
            setLoopPlay(true);
        } else if (type == 2) {
            this.setUplayerFlag(true);
            setLoopPlay(true);
        }
    }

    /**
     * Returns null without a proxy or when the engine throws.
     */
    public String getPlayerInfo(int playerInfoKey) {
        try {
            if (currentPlayer != null) {
                return currentPlayer.getPlayerInfoByKey(playerInfoKey);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "getPlayerInfoByKey error" + e.getMessage());
        }
        return null;
    }


    /**
     * Stored for the next prepare, and applied now only for a live video with a proxy;
     * setSeiInterval below does the same.
     */
    public void setEnableSei(boolean bEnable) {
        enableSei = bEnable;
        if (currentPlayer != null) {
            if (videoInfo != null && videoInfo.isLive()) {
                AppLogger.debug(TAG, "setEnableSEI=" + bEnable);
                currentPlayer.setEnableSEI(enableSei);
            }
        }

    }

    public void setSeiInterval(long sei) {
        seiInterval = sei;
        if (currentPlayer != null) {
            if (videoInfo != null && videoInfo.isLive()) {
                AppLogger.debug(TAG, "setSEIInterval seiInterval=" + sei);
                currentPlayer.setSEIInterval(seiInterval);
            }
        }
    }

    /**
     * Not stored, so it affects only the current proxy.
     */
    public void setLiveSeiMode(boolean transitive) {
        if (currentPlayer != null) {
            AppLogger.debug(TAG, "setLiveSEIGettingMode mode=" + transitive);
            currentPlayer.setLiveSeiGettingMode(transitive);
        }

    }

    /**
     * Returns -1 from getVolume without a proxy or on an engine error.
     */
    public void setVolume(float value) {
        try {
            if (currentPlayer != null) {
                currentPlayer.setVolume(value);
            }
        } catch (Exception e) {
            AppLogger.error(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
        }
    }

    public float getVolume() {
        try {
            if (currentPlayer != null) {
                return currentPlayer.getVolume();
            }
        } catch (Exception e) {
            AppLogger.error(LogTag.TAG_PLAYER, Log.getStackTraceString(e));
        }
        return -1;
    }

    public void setAdjectiveSource(List<String> forwardDirLinkUrlList, Bundle forwardDirLinkHeader,
                                   List<String> reverseDirLinkUrlList, Bundle reverseDirLinkHeader) throws IllegalArgumentException {
        if (currentPlayer != null) {
            currentPlayer.setAdjectiveSource(forwardDirLinkUrlList, forwardDirLinkHeader, reverseDirLinkUrlList,
                    reverseDirLinkHeader);
        }
    }

    /**
     * Empty keys are ignored, so a key already set on the proxy stays.
     */
    public void setCopyrightKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (currentPlayer != null) {
                currentPlayer.setCopyright_key_client(key);
            }
        }
    }

    /**
     * 0 without a proxy; internalPlay uses it when resuming from BACK_PAUSE.
     */
    public int getCurrentRenderType(){
        if(currentPlayer !=null){
            return currentPlayer.getCurrentRenderType();
        }
        return 0;
    }

    public int startDetectImage(int extType, int onceScanTime) {
        if (currentPlayer != null) {
            return currentPlayer.startDetectImage(extType, onceScanTime);
        }
        return -1;
    }

    public int stopDetectImage() {
        if (currentPlayer != null) {
            return currentPlayer.stopDetectImage();
        }
        return -1;
    }

    /**
     * Posts only when ready at call time; the task calls the proxy as it is when the task runs.
     */
    public void setBluetoothMode(final int mode) {
        try {
            if (isPlayerReady()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentPlayer.setBlueToothMode(mode);
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.log("setBluetoothMode exception!");
        }

    }

    public void setSubtitleSoPath(String path) {
        subtitleSoPath = path;
    }

    public void setNativeSubtitleFlag(boolean flag) {
        nativeSubtitleFlag = flag;
    }

    /**
     * Parses a comma list: "1,3,5" gives {1,3,5} and null gives null. Any bad entry, including
     * spaces or an empty string, makes the whole result null.
     */
    private int[] parseIntList(final String intList) {
        int[] result = null;
        try {
            if (intList != null) {
                final String integers[] = intList.split(",");
                result = new int[integers.length];
                for (int index = 0; index < integers.length; ++index) {
                    result[index] = Integer.parseInt(integers[index]);
                }
            }
        } catch (final NumberFormatException ex) {
            result = null;
        }
        return result;
    }

    /**
     * Places the device in one of ten buckets from the fourth-last character of its id, using that
     * character's position in the Base64 alphabet modulo 10. E.g. 'k' is at 36, bucket 6, which
     * hits when 6 is listed. A character outside the alphabet gives -1.
     */
    private String computeBucketHit(String utdid, int[] enabledUserBucketsV2) {
        String utsidDigits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789/+";
        int userBucket = utsidDigits.indexOf(utdid.charAt(utdid.length() - 4)) % 10;
        if (enabledUserBucketsV2 != null) {
            for (final int bucket : enabledUserBucketsV2) {
                if (userBucket == bucket) {
                    return "1";
                }
            }
        }
        return "0";
    }

    /**
     * Treats enabledUserBuckets as a percentage of the 64 alphabet positions: 50 gives threshold
     * 32, so 'A' to 'Z' and 'a' to 'f' (positions 0 to 31) hit. Ids of four or fewer characters,
     * characters outside the alphabet and values below 2, including 0, never hit.
     */
    private String computeBucketHitLegacy(String utdid, int enabledUserBuckets) {
        int userBucketThreshold = enabledUserBuckets * 64 / 100;
        if (utdid != null && utdid.length() > 4 && userBucketThreshold > 0) {
            String utsidDigits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789/+";
            int userBucket = utsidDigits.indexOf(utdid.charAt(utdid.length() - 4));
            if (userBucket >= 0 && userBucket < userBucketThreshold) {
                return "1";
            }
        }
        return "0";
    }
}
