/*
 * Declares a media player contract covering source selection, prepare, start, pause, stop, seek,
 * reset and release, plus audio, rendering, panoramic and gyroscope controls, advert playback,
 * video combining and frame capture. Callers attach callbacks through the many setOn methods. Most
 * of these take listener types from com.youku.uplayer, while seven small callback interfaces are
 * nested here. Each nested callback receives the IMediaPlayer that raised it, so one listener
 * object can serve several players.
 */
package com.youku.mediaplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Surface;
import android.view.SurfaceHolder;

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

import java.io.IOException;
import java.util.Map;

/**
 * Every member is implicitly public, the methods are abstract and the nested interfaces are
 * implicitly static, so any concrete implementing class must supply each method listed.
 */
public interface IMediaPlayer {

    void setDisplay(SurfaceHolder sh);

    /**
     * setDataSource and the other source-setting methods declare IOException, so callers must
     * catch or propagate it; the second overload adds an untyped Object next to the URL.
     */
    void setDataSource(String url) throws IOException;

    void setDataSource(String url, Object obj) throws IOException;

    void switchPlayerMode(int streamMode, int channelCount);

    void prepare();

    void prepareAsync();

    void start();

    void stop();

    void pause();

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    int getCurrentPosition();

    /**
     * Overload that takes an int selector; what each choice value returns is decided by the
     * implementing class.
     */
    int getCurrentPosition(int choice);

    int getDuration();

    boolean isPlaying();

    boolean isLooping();

    void setLoopingMode(boolean loop);

    void seekTo(int msec);

    /**
     * Adds an int mode next to the target position passed as msec.
     */
    void seekTo(int msec, int mode);

    void setWakeMode(Context context, int mode);

    /**
     * Unlike setVolume(float gain) further down, which returns an int and sits next to getVolume,
     * this form takes separate left and right values and returns nothing.
     */
    void setVolume(float leftVolume, float rightVolume);

    void setLooping(boolean looping);

    void release();

    int getVideoCode();

    /**
     * Takes a caller-supplied int array as well as returning an int; the signature does not fix
     * the array length.
     */
    int GetDownloadSpeed(int[] speedValues);

    void prepareMidAD() throws IOException;

    void setMidADDataSource(String filePath, Object enjoyLogObj) throws IOException;

    void playPostAD();

    void playMidADConfirm(int code, int time);

    void setOnMidADPlayListener(OnMidADPlayListener listener);

    void setOnPostADPlayListener(OnPostADPlayListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    /**
     * Deprecated overload taking the nested OnErrorListener. The next overload needs the full
     * com.youku.uplayer name because, inside this interface, the simple name OnErrorListener
     * resolves to the nested type.
     */
    @Deprecated
    void setOnErrorListener(OnErrorListener listener);

    void setOnErrorListener(com.youku.uplayer.OnErrorListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnLodingStatusListener(OnLoadingStatusListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setPreparedFlag(boolean bool);

    /**
     * Unlike setDataSource, switching the source returns an int and still declares IOException.
     */
    int switchDataSource(String pID, Object obj) throws IOException;

    void skipAd(int type);

    void releaseSurface();

    void reset();

    void setSurface(Surface surface);

    String getPlayerInfoByKey(int key);

    void setUseHardwareDecode(boolean enable);

    void setInterfaceOrientation(int orientation);

    void setVideoOrientation(int orientation);

    /**
     * Marked deprecated, so callers compiling against it get a deprecation warning.
     */
    @Deprecated
    void setOnNetworkErrorListener(OnNetworkErrorListener listener);

    void setOnNetworkSpeedListener(OnNetworkSpeedListener listener);

    void setOnNetworkSpeedPerMinute(OnNetworkSpeedPerMinute listener);

    void setOnCoreMsgListener(OnCoreMsgListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setTimeout(int connectTimeout, int recvDataTimeout);

    void setmOnTimeoutListener(OnTimeoutListener onTimeoutListener);

    void setHttpUserAgent(String userAgent) throws IOException;

    void setExtraInfo(String key, String value);

    void setOnDropVideoFramesListener(OnDropVideoFramesListener listener);

    void setOnCurrentPositionUpdateListener(OnCurrentPositionUpdateListener listener);

    void setOnVideoIndexUpdateListener(OnVideoIndexUpdateListener listener);

    void setOnVideoRealIpUpdateListener(OnVideoRealIpUpdateListener listener);

    void setOnVideoCurrentIndexUpdateListener(OnVideoCurrentIndexUpdateListener listener);

    void setPlaybackParam(int key, String value);

    void setAudioEnhance(boolean bEnable);

    void setEnhanceMode(boolean isOulianEnable, float a, float p);

    void setSurfaceHolder(SurfaceHolder holder);

    void addDataSource(String key, Object obj) throws IOException;

    /**
     * Thirteen positional parameters: output path, two int codes, two strings, a rectangle as x,
     * y, w, h, two ending times, then the video width and height. Swapping arguments of the same
     * type still compiles, so the order must be kept by hand.
     */
    int combineVideoBegin(String outputfile, int combineType, int combineAudio, String c_ol, String css, int x, int y, int w,
            int h, int endingStartTime, int endingTime, int videowidth, int videoheight);

    int combineVideoEnd();

    int cropOneFrame(int endingTime, String poskey, int videowidth, int videoheight, int rotate, int screenetime);

    int screenShotOneFrame(AssetManager assets, String outputfile, int startTime, int videowidth, int videoheight,
            String c_ol, int x, int y, int w, int h);

    /**
     * Frame count and interval are long here, and the matching end call takes a long bitrate and a
     * long frame count as well.
     */
    int screenShotMultiFramesBegin(String videoname, int framemaxwidth, int framemaxheight, String frameformat,
            long framecount, long frameinterval, int quality);

    /**
     * options is a string-to-string map whose keys the signature leaves open.
     */
    int screenShotMultiFramesEnd(int videowidth, int videoheight, long videobps, long framecount, int endflag,
            Map<String, String> options);

    void setOnScreenShotFinishListener(OnScreenShotFinishListener listener);

    void setOnRealVideoStartListener(OnRealVideoStartListener listener);

    void setOnRealVideoCompletionListener(OnRealVideoCompletionListener listener);

    /**
     * The filter is an untyped Object, so the type expected for each filterId is set by the
     * implementing class.
     */
    void setFilter(int filterId, Object filter);

    void setOnQualityChangeListener(OnQualityChangeListener listener);

    void onSeekStart();

    void setOnCdnSwitchListener(OnCdnSwitchListener listener);

    /**
     * startX is an int while startY and endX are floats, so integer arguments to the last two are
     * widened silently.
     */
    void setVideoRendCutMode(int startX, float startY, float endX);

    void setVideoRendMove(float xAngle, float yAngle);

    int generateCacheFile(String url, String cachePath);

    void changeVideoSize(int width, int height);

    void setOnSliceUpdateListener(OnSliceUpdateListener listener);

    void setAudioStreamType(int streamtype);

    void setGyroscope(float xAngle, float yAngle, float zAngle, float scale);

    void setGyroscopeActive(boolean active);

    void setmOnLodingStatusListenerNoTrack(OnLoadingStatusListenerNoTrack listener);

    int playBackupAD(String backupUrl, int playSeq) throws IOException;

    int setVideoVisionIndex(int visionIndex);

    /**
     * Takes com.youku.uplayer.OnInfoListener, which differs from the nested OnInfoListener used by
     * setOnInfoListener; hence the qualified name.
     */
    void setOnPrivateInfoListener(com.youku.uplayer.OnInfoListener listener);

    void setOnADCountListener(OnADCountListener listener);

    void setOnADPlayListener(OnADPlayListener listener);

    void setOnHwDecodeErrorListener(OnHwDecodeErrorListener listener);

    void onAdInteract();

    void setAdjectiveSource(String url, Object idInfo, String backupurl, Object idInfo2);

    int startDetectImage(int imageWidth, int imageHeight);

    int stopDetectImage();

    /**
     * Mixes a double, an int position named in milliseconds and a boolean timer flag, and declares
     * IOException.
     */
    void addPostADUrl(String url, double parseDouble, int positionmilliseconds, boolean isTimerAd) throws IOException;

    int checkSource(String errorCode);

    int getCurrentRenderType();

    void setOnBufferPercentUpdateListener(OnBufferPercentUpdateListener listener);

    void closePreloadDataSource(int positionmilliseconds);

    int setTcConfigParam(int code);

    /**
     * Takes a double speed, while setPlayRate below takes an int code.
     */
    void setPlaySpeed(double speed);

    void setPursueVideoFrameType(int tar_fps);

    void setLiveSeiGettingMode(boolean enable);

    void setOnConnectDelayListener(OnConnectDelayListener connectDelayListener);

    void setPlayRate(int code);

    void pinchForZoom(int state, float scale);

    void panGuesture(int gesture, float offsetX, float offsetY);

    void resetPanoramic();

    void stopVideoSurface(Surface surface);

    void audioMute(int code);

    double getAvgVideoBitrate();

    double getVideoFrameRate();

    double getAvgKeyFrameSize();

    void setOnIsInitialListener(OnIsInitialListener listener);

    void setOnFirstFrameListener(OnFirstFrameListener listener);

    void setOnPreLoadPlayListener(OnPreLoadPlayListener listener);

    void setNightMode(int code);

    void setRenderVideo(boolean render);

    void setOnCpuUsageListener(OnCpuUsageListener listener);

    void setBinocularMode(boolean isBinocular);

    void setOnHttp302DelayListener(OnHttp302DelayListener listener);

    int setAudioCallback(AudioCallback listener);

    int setAudioInfo(int infoType, int value);

    void setLaifengTSMode(boolean enable);

    /**
     * The position is given in ints, while alpha, text size and density are floats.
     */
    int setWaterMarkInfo(int watermark_index, String watermark_path, int watermark_locationX, int watermark_locationY, float watermark_alpha, float watermark_textsizes, float watermark_densities);

    int setVolume(float gain);

    float getVolume();

    /**
     * The C-style declaration float matrix[] is the same type as float[] matrix.
     */
    void setRotationMatrix(int magic, float matrix[]);

	void setOnCombineVideoListener(OnCombineVideoListener listener);

	int setColorBlindType(int type, int degree);

	/**
	 * OnErrorListener and OnInfoListener return a boolean, while the other nested callbacks return
	 * void; the what and extra ints carry codes defined by the implementing class.
	 */
	interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        /**
         * The buffering progress arrives as an int named percent.
         */
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    /**
     * The listener type is reached through MediaPlayerCore in this package rather than imported
     * from com.youku.uplayer.
     */
    void setOnMyQualityChangeListener(MediaPlayerCore.OnMyQualityChangeListener listener);

    /**
     * Uses a fully qualified subtitle listener type that has no import at the top of the file.
     */
    void setOnSubtitleListener(com.youku.alisubtitle.OnSubtitleListener listener);
}
