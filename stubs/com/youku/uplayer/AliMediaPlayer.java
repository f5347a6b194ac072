/*
 * Stand-in for the native player core's AliMediaPlayer (com.youku.uplayer): the native decoder
 * and renderer are not here, so it plays nothing. Commands are taken and dropped, queries answer
 * zero, listeners are never called.
 */
package com.youku.uplayer;

import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.youku.mediaplayer.MediaPlayerCore;

import java.util.Map;

public class AliMediaPlayer {
    public int GetDownloadSpeed(int[] a0) { return 0; }
    public void addDataSource(String a0, Object a1) {}
    public void addPostADUrl(String a0, double a1, int a2, boolean a3) {}
    public void audioMute(int a0) {}
    public void changeVideoSize(int a0, int a1) {}
    public int checkSource(String a0) { return 0; }
    public void closePreloadDataSource(int a0) {}
    public int combineVideoBegin(String a0, int a1, int a2, String a3, String a4, int a5, int a6, int a7, int a8, int a9, int a10, int a11, int a12) { return 0; }
    public int combineVideoEnd() { return 0; }
    public int cropOneFrame(int a0, String a1, int a2, int a3, int a4, int a5) { return 0; }
    public int generateCacheFile(String a0, String a1) { return 0; }
    public double getAvgKeyFrameSize() { return 0; }
    public double getAvgVideoBitrate() { return 0; }
    public int getCurrentPosition() { return 0; }
    public int getCurrentPosition(int a0) { return 0; }
    public int getCurrentRenderType() { return 0; }
    public int getDuration() { return 0; }
    public String getPlayerInfoByKey(int a0) { return null; }
    public int getVideoCode() { return 0; }
    public double getVideoFrameRate() { return 0; }
    public int getVideoHeight() { return 0; }
    public int getVideoWidth() { return 0; }
    public float getVolume() { return 0; }
    public boolean isLooping() { return false; }
    public boolean isPlaying() { return false; }
    public void onAdInteract() {}
    public void onSeekStart() {}
    public void panGuesture(int a0, float a1, float a2) {}
    public void pause() {}
    public void pinchForZoom(int a0, float a1) {}
    public int playBackupAD(String a0, int a1) { return 0; }
    public void playMidADConfirm(int a0, int a1) {}
    public void playPostAD() {}
    public void prepare() throws java.io.IOException {}
    public void prepareAsync() {}
    public void prepareMidAD() {}
    public void release() {}
    public void releaseSurface() {}
    public void reset() {}
    public void resetPanoramic() {}
    public int screenShotMultiFramesBegin(String a0, int a1, int a2, String a3, long a4, long a5, int a6) { return 0; }
    public int screenShotMultiFramesEnd(int a0, int a1, long a2, long a3, int a4, Map<String,String> a5) { return 0; }
    public int screenShotOneFrame(AssetManager a0, String a1, int a2, int a3, int a4, String a5, int a6, int a7, int a8, int a9) { return 0; }
    public void seekTo(int a0, int a1) {}
    public void setAdjectiveSource(String a0, Object a1, String a2, Object a3) {}
    public int setAudioCallback(AudioCallback a0) { return 0; }
    public void setAudioEnhance(boolean a0) {}
    public int setAudioInfo(int a0, int a1) { return 0; }
    public void setAudioStreamType(int a0) {}
    public void setBinocularMode(boolean a0) {}
    public int setColorBlindType(int a0, int a1) { return 0; }
    public void setDataSource(String a0, Object a1) {}
    public void setDataSource(String a0, String a1) {}
    public void setDisplay(SurfaceHolder a0) {}
    public void setDomainStrategyAfterNetChanged(Object a0) {}
    public void setEnhanceMode(boolean a0, float a1, float a2) {}
    public void setExtraInfo(String a0, String a1) {}
    public void setFilter(int a0, Object a1) {}
    public void setGyroscope(float a0, float a1, float a2, float a3) {}
    public void setGyroscopeActive(boolean a0) {}
    public void setHttpUserAgent(String a0) {}
    public void setInterfaceOrientation(int a0) {}
    public void setLaifengTSMode(boolean a0) {}
    public void setLiveSeiGettingMode(boolean a0) {}
    public void setLooping(boolean a0) {}
    public void setLoopingMode(boolean a0) {}
    public void setMidADDataSource(String a0, Object a1) {}
    public void setNightMode(int a0) {}
    public void setOnADCountListener(OnADCountListener a0) {}
    public void setOnADPlayListener(OnADPlayListener a0) {}
    public void setOnBufferPercentUpdateListener(OnBufferPercentUpdateListener a0) {}
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener a0) {}
    public void setOnCdnSwitchListener(OnCdnSwitchListener a0) {}
    public void setOnCombineVideoListener(OnCombineVideoListener a0) {}
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener a0) {}
    public void setOnConnectDelayListener(OnConnectDelayListener a0) {}
    public void setOnCoreMsgListener(OnCoreMsgListener a0) {}
    public void setOnCpuUsageListener(OnCpuUsageListener a0) {}
    public void setOnCurrentPositionUpdateListener(OnCurrentPositionUpdateListener a0) {}
    public void setOnDropVideoFramesListener(OnDropVideoFramesListener a0) {}
    public void setOnErrorListener(MediaPlayer.OnErrorListener a0) {}
    public void setOnErrorListener(OnErrorListener a0) {}
    public void setOnFirstFrameListener(OnFirstFrameListener a0) {}
    public void setOnHttp302DelayListener(OnHttp302DelayListener a0) {}
    public void setOnHwDecodeErrorListener(OnHwDecodeErrorListener a0) {}
    public void setOnInfoListener(MediaPlayer.OnInfoListener a0) {}
    public void setOnInfoListener(OnInfoListener a0) {}
    public void setOnIsInitialListener(OnIsInitialListener a0) {}
    public void setOnLodingStatusListener(OnLoadingStatusListener a0) {}
    public void setOnMidADPlayListener(OnMidADPlayListener a0) {}
    public void setOnMyQualityChangeListener(MediaPlayerCore.OnMyQualityChangeListener a0) {}
    public void setOnNetworkErrorListener(OnNetworkErrorListener a0) {}
    public void setOnNetworkSpeedListener(OnNetworkSpeedListener a0) {}
    public void setOnNetworkSpeedPerMinute(OnNetworkSpeedPerMinute a0) {}
    public void setOnPlayerHostListener(OnPlayerHostListener a0) {}
    public void setOnPlayerP2PListener(OnPlayerP2PListener a0) {}
    public void setOnPostADPlayListener(OnPostADPlayListener a0) {}
    public void setOnPreLoadPlayListener(OnPreLoadPlayListener a0) {}
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener a0) {}
    public void setOnQualityChangeListener(OnQualityChangeListener a0) {}
    public void setOnRealVideoCompletionListener(OnRealVideoCompletionListener a0) {}
    public void setOnRealVideoStartListener(OnRealVideoStartListener a0) {}
    public void setOnScreenShotFinishListener(OnScreenShotFinishListener a0) {}
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener a0) {}
    public void setOnSliceUpdateListener(OnSliceUpdateListener a0) {}
    public void setOnSubtitleListener(com.youku.alisubtitle.OnSubtitleListener a0) {}
    public void setOnVideoCurrentIndexUpdateListener(OnVideoCurrentIndexUpdateListener a0) {}
    public void setOnVideoIndexUpdateListener(OnVideoIndexUpdateListener a0) {}
    public void setOnVideoRealIpUpdateListener(OnVideoRealIpUpdateListener a0) {}
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener a0) {}
    public void setPlayRate(int a0) {}
    public void setPlaySpeed(double a0) {}
    public void setPlaybackParam(int a0, String a1) {}
    public void setPreparedFlag(boolean a0) {}
    public void setPursueVideoFrameType(int a0) {}
    public void setRenderVideo(boolean a0) {}
    public void setRotationMatrix(int a0, float[] a1) {}
    public void setScreenOnWhilePlaying(boolean a0) {}
    public void setSurface(Surface a0) {}
    public void setSurfaceHolder(SurfaceHolder a0) {}
    public int setTcConfigParam(int a0) { return 0; }
    public void setTimeout(int a0, int a1) {}
    public void setUseHardwareDecode(boolean a0) {}
    public void setVideoOrientation(int a0) {}
    public void setVideoRendCutMode(int a0, float a1, float a2) {}
    public void setVideoRendMove(float a0, float a1) {}
    public int setVideoVisionIndex(int a0) { return 0; }
    public int setVolume(float a0) { return 0; }
    public int setWaterMarkInfo(int a0, String a1, int a2, int a3, float a4, float a5, float a6) { return 0; }
    public void setmOnLodingStatusListenerNoTrack(OnLoadingStatusListenerNoTrack a0) {}
    public void setmOnTimeoutListener(OnTimeoutListener a0) {}
    public void skipAd(int a0) {}
    public void start() {}
    public int startDetectImage(int a0, int a1) { return 0; }
    public void stop() {}
    public int stopDetectImage() { return 0; }
    public void stopVideoSurface(Surface a0) {}
    public int switchDataSource(String a0, Object a1) { return 0; }
    public void switchPlayerMode(int a0, int a1) {}
}
