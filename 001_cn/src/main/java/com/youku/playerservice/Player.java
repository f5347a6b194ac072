/*
 * Declares the control surface of a player: requesting and preloading videos, transport controls,
 * and quality, language, subtitle and data-source switching. It also covers pre-, mid- and
 * post-roll ads, DRM and render settings, tracking, and native tools for screenshots, video
 * combining, watermarks and color-blind mapping. A numbered state set names where a playback
 * stands, running from idle through the video-info fetch, preparing, ads, playing, loading,
 * several paused forms and release. Interceptors can be registered for start, pending start,
 * errors, network errors, seek, loading, preload, request, completion and data-source switching.
 */
package com.youku.playerservice;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.statistics.ITrack;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.uplayer.OnCombineVideoListener;
import com.youku.uplayer.OnScreenShotFinishListener;

import java.util.List;
import java.util.Map;

import tb.VideoInfoError;

public interface Player {

    /**
     * State codes are distinct integers 0 to 16, meant to be compared whole against
     * getCurrentState, not combined as bits.
     */
    int STATE_IDLE = 0;
    /**
     * The video-info fetch has three codes: in progress (1), succeeded (2) and failed (3).
     */
    int STATE_VIDEO_INFO_GETTING = 1;
    int STATE_VIDEO_INFO_SUCCESS = 2;
    int STATE_VIDEO_INFO_FAILED = 3;
    int STATE_PREPARING = 4;
    /**
     * Each ad phase has a playing and a paused code: pre-roll 5 and 13, mid-roll 7 and 14,
     * post-roll 15 and 16.
     */
    int STATE_PRE_AD = 5;
    int STATE_PLAYING = 6;
    int STATE_MID_AD = 7;
    int STATE_LOADING = 8;
    int STATE_PAUSED = 9;
    int STATE_RELEASED = 10;
    int STATE_STOPPED = 11;
    int STATE_BACK_PAUSED = 12;
    int STATE_PRE_AD_PAUSED = 13;
    int STATE_MID_AD_PAUSED = 14;
    int STATE_POST_AD = 15;
    int STATE_POST_AD_PAUSED = 16;

    /**
     * Both take a PlayVideoInfo, whose vid, playType, quality, start point and DRM flags describe
     * the request.
     */
    void playVideo(PlayVideoInfo playVideoInfo);

    void preload(PlayVideoInfo playVideoInfo);

    void notifyGetVideoInfoFailed(VideoInfoError videoInfoError);

    void onError(int wP, int lP);

    void onComplete();

    void onAdInteract();

    void start();

    void pause();

    void backgroundPause();

    void replay();

    void release();

    void destroy();

    void seekTo(int position);

    void stop();

    void playBackupAD(String url, int index);

    void switchPlayerMode(int playerMode, int lPlayerMode);

    void switchSubtitle(boolean open);

    void changeLanguage(String oldLanguage, String newLanguage);

    /**
     * Completion interceptors carry no payload, hence the Void type.
     */
    void addCompleteInterceptor(Interceptor<Void> completeInterceptor);

    void changeVideoInfo(SdkVideoInfo videoInfo);

    void changeVideoQuality(int quality, boolean refresh);

    void errorRetryUps(PlayVideoInfo playVideoInfo);

    void changeVideoSize(int width, int height);

    void changeSurface(SurfaceView surfaceView);

    void enableVoice(int voice);

    /**
     * Deprecated; getVolume and setVolume work with a float level instead.
     */
    @Deprecated
    int getVoiceStatus();

    float getVolume();

    void setVolume(float volume);

    void skipAllAd();

    void skipCurPreAd();

    void playMidADConfirm(int pos, int playStatus);

    int getCurrentPosition();

    int getDuration();

    int getCurrentRenderMode();

    boolean isSeeking();

    boolean isPlaying();

    boolean isFeedsMode();

    void setIsFeedsMode(boolean isFeedsMode);

    Object getTag(String tagName);

    void setTag(String tagName, Object value);

    int getCurrentState();

    boolean realStarted();

    void setPlayerMode(int mode);

    void setRequestTimeout(int timeout);

    void setPlayTimeout(int timeout);

    int getAutoStreamType();

    /**
     * Deprecated along with setTrack; IPlayerTrack, from getPlayerTrack, also exposes an ITrack
     * through its own getTrack.
     */
    @Deprecated
    ITrack getTrack();

    @Deprecated
    void setTrack(ITrack track);

    IPlayerTrack getPlayerTrack();

    void setPlayerTrack(IPlayerTrack playerTrack);

    void setInterfaceOrientation(int orientation);

    VideoInfoRequest.Factory getRequestFactory();

    void setRequestFactory(VideoInfoRequest.Factory factory);

    VideoInfoRequest getVideoInfoRequest();

    /**
     * DRM license URI and key for protected playback; PlayVideoInfo separately carries a drmKey
     * field and a DRM flag mask.
     */
    void setDrmLicenseUri(String licenseUri);

    void setDrmKey(String key);

    /**
     * *****************播放器配置****************
     */
    PlayV8Config getPlayerConfig();

    void setSubtitleFontPath(String fontPath);

    void setSubtitleSize(int subtitleSize);

    void setVideoOrientation(int videoOrientation);

    void setEnhanceMode(boolean enhance, float contrast, float brightness);

    void setNightMode(int color);

    /**
     * Registers an IDataSourceProcessor, whose getUrl overloads map video info and an optional bit
     * stream to a URL string.
     */
    void setDataSourceProcessor(IDataSourceProcessor dataSourceProcessor);

    IDataSourceProcessor getDataSourceProcessor();

    /************音频增强********************/
    void setAudioEnhance(boolean enable);

    void addDataSource(PlayVideoInfo info);

    void setPlaybackParam(int key, String value);

    void setPlayTimeTrack(PlayTimeTrack playTimeTrack);

    PlayTimeTrack getPlayTimeTrack();

    void playPostAd();

    void prepareMidAD();

    void setMidAdUrl(String midAdUrl);

    void setMidADDataSource(String midAdDataSource);

    void addAfterVideoUrl(int position);

    void setPlaySpeed(double speed);

    double getPlaySpeed();

    /**
     * Interceptor type parameters give the value each hook sees: Void for start and loading,
     * ErrorInfo for errors, Integer for seek, a Map for preload, PlayVideoInfo for requests and
     * BitStream for source switches.
     */
    void addPendingStartInterceptor(Interceptor<Void> interceptor);

    void addNetworkErrorInterceptor(Interceptor<ErrorInfo> interceptor);

    void addErrorInterceptor(Interceptor<ErrorInfo> interceptor);

    void addStartInterceptor(Interceptor<Void> interceptor);

    void addPreloadInterceptor(Interceptor<Map<String, Object>> interceptor);

    void addSeekInterceptor(Interceptor<Integer> interceptor);

    void addStartLoadingInterceptor(Interceptor<Void> interceptor);

    void addRequestInterceptor(Interceptor<PlayVideoInfo> interceptor);

    void addSwitchDataSourceInterceptor(Interceptor<BitStream> interceptor);

    void addSurfaceCallback(SurfaceView surfaceView);

    /**
     * The method name is spelled addRomveCoverListener, and callers must use that spelling.
     */
    void addRomveCoverListener(RemoveCoverListener removeCoverListener);

    @Deprecated
    void addPlayEventListener(PlayEventListener playEventListener);

    /**
     * The New variant takes the same post-ad URL, length and position plus an autoSkip flag.
     */
    void addPostAdUrl(String postUrl, double length, int lPosition);

    void addPostAdUrlNew(String postUrl, double length, int lPosition, boolean autoSkip);

    void doAction(String action, Bundle bundle);

    void switchDataSourceForLive(String ipv4, String ipv6);

    /**
     * Takes either a stream type code or a BitStream; the BitStream form matches the type seen by
     * switch-data-source interceptors.
     */
    void switchDataSource(int streamType);

    void switchDataSource(BitStream bitStream);

    /**
     * addProperty takes a boxed Integer key; the deprecated setProperty takes a primitive int key
     * with the same String value.
     */
    void addProperty(Integer key, String value);

    @Deprecated
    void setProperty(int key, String value);

    int getDownloadSpeed(int[] timeCost);

    int generateCacheFile(String lSource, String dest);

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoCode();

    double getVideoFrameRate();

    double getAvgVideoBitrate();

    double getAvgKeyFrameSize();

    SdkVideoInfo getVideoInfo();

    /**
     * Deprecated; returns definitions as a list of strings.
     */
    @Deprecated
    List<String> getDefinition();

    void setSurfaceTextureListener(TextureView textureView);

    void setPositionFrequency(int frequency);

    void panGuesture(int streamType, float deltaX, float deltaY);

    void pinchForZoom(int type, float mode);

    void setVideoRendCutMode(int renderMode, float angleX, float angleY);

    /**
     * Both older preload paths are deprecated; preload(PlayVideoInfo) takes a full request instead
     * of a bare source string.
     */
    @Deprecated
    void preloadDataSource(String source, int lNoAd);

    @Deprecated
    void preloadPlayerAndAddDataSource(String source);

    void setGyroscopeActive(boolean active);

    void setGyroscope(float wiget, float pos, float horizontal, float z);

    void resetPanoramic();

    void setBinocularMode(boolean mode);

    void setRenderVideo(boolean render);

    @Deprecated
    void addFirstPlayEventListener(PlayEventListener playEventListener);

    @Deprecated
    void addPlayStatisticListener(PlayStatisticListener playStatisticListener);

    void removeSurfaceCallback(SurfaceView surfaceView);

    PlayVideoInfo getPlayVideoInfo();

    int setVideoVisionIndex(int visionIndex);

    void setLiveSEIGettingMode(boolean mode);

    void setEnableSEI(boolean enableSEI);

    void setSEIInterval(long millis);

    void setRotationMatrix(int mode, float[] matrix);

    String getPlayerInfoByKey(int key);

    int getReleaseState();

    void setLiveBufferProperty(String key, String value);

    void setOnCombineVideoListener(OnCombineVideoListener combineVideoListener);

    void setOnScreenShotFinishListener(OnScreenShotFinishListener screenShotFinishListener);

    int setWaterMarkInfo(int lVisio, String lPath, int position, int x, float y, float startTime, float duration);

    void setTcConfigPath(String tcConfigPath);

    void setTcConfigParam(int iniIndex);

    /**
     * Two overloads: one takes an output size, output directory, frame interval and a start/end
     * time range; the other takes an AssetManager, input type, rotation, frame limits and a
     * timeout.
     */
    int screenShotMultiFramesBegin(String screenshotInputPath, int width, int height, String screenshotOutputDir, int interval, int startTime, int endTime);

    int screenShotMultiFramesBegin(AssetManager assetMng, String screenshotInputPath, int inputType, int rotation, int percentageRequired, String ntAddrID, int maxTime, int reserveFrames, int skipExtremeFrames, int timeout);

    /**
     * The end call has a no-argument form and one taking a crop box, rotation, output path, screen
     * width, dump flag, picture count and scale.
     */
    int screenShotMultiFramesEnd();

    int screenShotMultiFramesEnd(int width, int height, int left, int top, int right, int bottom, int rotate, int midcenterCrop, String screenshotOutputPath, int screenWithPx, int needDumpAll, int pictureNum, int pictureScale);

    /**
     * Takes input and output paths, output size, encoder preset, bitrate in kbps, key-frame
     * interval and frame rate; combineVideoEnd takes no arguments.
     */
    int combineVideoBegin(String inputPath, int outwidth, int startTime, String outputPath, String methodConfigPath, int presetID, int bitrateKbps, int minKeyInterval, int fpsNum, int waveNum, int colorFormat, int outheight, int frameRate);

    int combineVideoEnd();

    /**
     * Declares IllegalArgumentException; takes video and audio URL lists, each paired with its own
     * Bundle of parameters.
     */
    void setAdjectiveSource(List<String> videoUrls, Bundle videoParams, List<String> audioLurls, Bundle audioParams) throws IllegalArgumentException;

    int setColorBlindType(int mapMode, int fN);

    /**
     * Single-frame capture with an AssetManager input, a timeout in milliseconds, rotation,
     * center-crop and output path.
     */
    int screenShotOneFrame(AssetManager assetMng, String screenshotInputPath, int inputType, int handleTimeoutMs, int reserverdFrames, String screenshotOutputPath, int screenWithPx, int needDumpAll, int rotate, int midCenterCrop);

    void setLaifengTSMode(int mode);

    void setDefaultFontFilePath(String defaultFontFilePath);

    void setFMp4InHls(int type);

    void setPursueVideoFrameType(int type);
}
