/*
 * Adapts an AliMediaPlayer core to the IMediaPlayer interface, mostly by passing each call and its
 * arguments unchanged to mMediaPlayer and returning the core's result. The seven standard
 * callbacks (prepared, completion, buffering, seek complete, video size, error, info) are stored
 * in fields here, and their setters register one shared internal adapter with the core instead of
 * the caller's listener. When the core fires one of these, the adapter reaches this wrapper
 * through a weak reference and calls the matching notify method, which calls the stored listener
 * with this wrapper as the player. The uplayer-specific listeners are handed straight to the core.
 * An optional wake lock created by setWakeMode is acquired on start and released on stop, pause
 * and release.
 */
package com.youku.mediaplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.youku.alisubtitle.OnSubtitleListener;
import com.youku.player.util.Logger;
import com.youku.uplayer.AliMediaPlayer;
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

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * mMediaPlayer is created in the constructor and most methods use it without a check; only
 * setFilter and setAudioCallback guard against it being null.
 */
public class YoukuMediaPlayer implements IMediaPlayer {

	private static final String TAG = "YoukuMediaPlayer";
	
	/**
	 * Core that every call is delegated to; protected, so subclasses can reach it directly.
	 */
	protected AliMediaPlayer mMediaPlayer;
	/**
	 * Single adapter registered with the core for all seven standard callbacks; created once in
	 * the constructor and shared by every standard listener setter.
	 */
	private final YoukuMediaPlayerListenerHolder mInternalListenerAdapter;

	/**
	 * Caller listeners for the standard callbacks; each stays null until its setter runs, and the
	 * notify methods skip a null listener, so such an event is simply dropped.
	 */
	private IMediaPlayer.OnPreparedListener mOnPreparedListener;
	private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private IMediaPlayer.OnCompletionListener mOnCompletionListener;
	private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener;
	private IMediaPlayer.OnErrorListener mOnErrorListener;
	private IMediaPlayer.OnInfoListener mOnInfoListener;

	/**
	 * Held only while the constructor creates the core and the adapter.
	 */
	private final Object mInitLock = new Object();
	/**
	 * Null until setWakeMode is called; while it is null, stayAwake does nothing, so start, stop
	 * and pause do not touch power state.
	 */
	private PowerManager.WakeLock mWakeLock = null;
    
	/**
	 * Does nothing when there is no core; type and filter pass through unchanged.
	 */
	public void setFilter(int type, Object filter) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setFilter(type,filter);
		}
	}

	/**
	 * Creates the core and then the adapter, giving the adapter this instance so its callbacks can
	 * reach the notify methods.
	 */
	public YoukuMediaPlayer(Context context) {
		Logger.d(TAG, "new YoukuMediaPlayer");
		synchronized (mInitLock) {
			mMediaPlayer = new AliMediaPlayer();
			mInternalListenerAdapter = new YoukuMediaPlayerListenerHolder(this);
		}
	}

	public void setDataSource(String path) throws IOException,
			IllegalArgumentException, IllegalStateException, SecurityException {
		Logger.d(TAG, "setDataSource: " + path);

		// Uses the core's two-argument form with an empty second argument; setDataSource(path,
		// params) further down passes the caller's params instead.
		mMediaPlayer.setDataSource(path,"");

	}
    
	/**
	 * An IOException from the core is printed and rethrown wrapped in an IllegalStateException,
	 * so a failed prepare does not return normally.
	 */
	public void prepare() throws IllegalStateException {
		Logger.d(TAG, "prepare");
		try {
			mMediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException("prepare failed", e);
		}
	}

	public void prepareAsync() throws IllegalStateException {
		Logger.d(TAG, "prepareAsync");
		// Returns before preparation ends; the result arrives later through the adapter's
		// onPrepared and then notifyOnPrepared.
		mMediaPlayer.prepareAsync();
	}

	public void start() throws IllegalStateException {
		Logger.d(TAG, "start");
		// The wake lock is taken only after the core call returns, so if the core's start throws,
		// no lock is acquired.
		mMediaPlayer.start();
		stayAwake(true);
	}

	public void stop() throws IllegalStateException {
		Logger.d(TAG, "stop");
		// The lock is released before stopping the core, so it is dropped even if the core call
		// throws.
		stayAwake(false);
		mMediaPlayer.stop();
	}

	public void pause() throws IllegalStateException {
		Logger.d(TAG, "pause");
		// As in stop, the lock is released first, so a throwing core pause still leaves the device
		// free to sleep.
		stayAwake(false);
		mMediaPlayer.pause();
	}

	public void release() {
		Logger.d(TAG, "release");
		// Releases the lock before the core, so a later setWakeMode sees no held lock to carry
		// over.
		stayAwake(false);
		mMediaPlayer.release();
	}

	/**
	 * Keeps the lock in step with playback: it acquires only when the lock is not held and
	 * releases only when it is, so repeated start or pause calls neither double-acquire nor
	 * release an unheld lock.
	 */
	private void stayAwake(boolean awake) {
		if (mWakeLock != null) {
			if (awake && !mWakeLock.isHeld()) {
				mWakeLock.acquire();
			} else if (!awake && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
	}

	public void reset() {
		Logger.d(TAG, "reset");
		// Leaves the wake lock as it is; a lock taken by start stays held until stop, pause or
		// release.
		mMediaPlayer.reset();
	}

	public void setDisplay(SurfaceHolder sh) {
		Logger.d(TAG, "setDisplay");
		mMediaPlayer.setDisplay(sh);
	}

	public void setSurface(Surface surface) {
		Logger.d(TAG, "setSurface");
		mMediaPlayer.setSurface(surface);
	}

	public int getCurrentPosition() {
		return mMediaPlayer.getCurrentPosition();
	}

	/**
	 * Passes the caller's isVideo value to the core unchanged; the no-argument form above leaves
	 * the choice to the core.
	 */
	public int getCurrentPosition(int isVideo) {
		return mMediaPlayer.getCurrentPosition(isVideo);
	}

	/**
	 * Logs on every call, unlike getCurrentPosition and getDuration.
	 */
	public boolean isPlaying() {
		Logger.d(TAG, "isPlaying");
		return mMediaPlayer.isPlaying();
	}
    
	public void setAudioStreamType(int streamtype) {
		Logger.d(TAG, "setAudioStreamType");
		mMediaPlayer.setAudioStreamType(streamtype);
	}
    
	public void setScreenOnWhilePlaying(boolean screenOn) {
		Logger.d(TAG, "setScreenOnWhilePlaying");
		mMediaPlayer.setScreenOnWhilePlaying(screenOn);
	}

	public int getVideoWidth() {
		Logger.d(TAG, "getVideoWidth");
		return mMediaPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		Logger.d(TAG, "getVideoHeight");
		return mMediaPlayer.getVideoHeight();
	}

    @Override
	public int getDuration() {
		return mMediaPlayer.getDuration();
	}

    @Override
	public void seekTo(int msec) throws IllegalStateException {
		Logger.d(TAG, "seekTo: " + msec);
		// The one-argument seek always uses type 0; callers needing another seek type use the
		// two-argument form below.
		mMediaPlayer.seekTo(msec,0);
	}

	public void seekTo(int msec, int type) throws IllegalStateException {
		// Only msec is logged; type reaches the core unchanged.
		Logger.d(TAG, "seekTo: " + msec);
		mMediaPlayer.seekTo(msec, type);
	}

	public boolean isLooping() {
		return mMediaPlayer.isLooping();
	}

	/**
	 * setLooping and setLoopingMode reach separate core methods, and this wrapper keeps no looping
	 * state of its own.
	 */
	public void setLooping(boolean looping) {
		mMediaPlayer.setLooping(looping);
	}

	public void setVolume(float leftVolume, float rightVolume) {
		// The core takes one volume, so only leftVolume is sent; for example, setVolume(0.5f,
		// 1.0f) passes 0.5f and the core's result is not returned here.
		mMediaPlayer.setVolume(leftVolume);
	}

	public void setWakeMode(Context context, int mode) {
		// Records whether the old lock was held, so the replacement can take over that state.
		boolean washeld = false;
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				washeld = true;
				mWakeLock.release();
			}
			// The old lock is released and dropped before the new one is made, so two locks from
			// this player are never held at once.
			mWakeLock = null;
		}

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// ON_AFTER_RELEASE is OR-ed into whatever mode the caller asks for, and the class name is
		// used as the lock tag.
		mWakeLock = pm
				.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, YoukuMediaPlayer.class.getName());
		// Without reference counting, one release undoes any number of acquires, which matches
		// stayAwake's single acquire and release.
		mWakeLock.setReferenceCounted(false);
		// If setWakeMode is called during playback while the old lock was held, the new lock is
		// acquired at once, so the device stays awake without another start.
		if (washeld) {
			mWakeLock.acquire();
		}
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		Logger.d(TAG, "setOnPreparedListener");
	    mOnPreparedListener = listener;
		// The core gets the shared adapter, not the caller's listener; passing null clears
		// mOnPreparedListener, but the adapter stays registered and notifyOnPrepared just drops
		// the event.
		mMediaPlayer.setOnPreparedListener(mInternalListenerAdapter);
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		Logger.d(TAG, "setOnCompletionListener");
		mOnCompletionListener = listener;
		mMediaPlayer.setOnCompletionListener(mInternalListenerAdapter);
	}

    @Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		Logger.d(TAG, "setOnBufferingUpdateListener");
		mOnBufferingUpdateListener = listener;
		mMediaPlayer.setOnBufferingUpdateListener(mInternalListenerAdapter);
	}

    @Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		Logger.d(TAG, "setOnSeekCompleteListener");
		mOnSeekCompleteListener = listener;
		mMediaPlayer.setOnSeekCompleteListener(mInternalListenerAdapter);
	}

    @Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		Logger.d(TAG, "setOnVideoSizeChangedListener");
		mOnVideoSizeChangeListener = listener;
		mMediaPlayer.setOnVideoSizeChangedListener(mInternalListenerAdapter);
	}

    @Override
	public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		Logger.d(TAG, "setOnErrorListener");
		mOnErrorListener = listener;
		mMediaPlayer.setOnErrorListener(mInternalListenerAdapter);
	}

    @Override
	public void setOnErrorListener(
			com.youku.uplayer.OnErrorListener onErrorListener) {
		// This overload gives the uplayer error listener straight to the core and leaves
		// mOnErrorListener as it is.
		mMediaPlayer.setOnErrorListener(onErrorListener);
	}

    @Override
	public void setOnCoreMsgListener(OnCoreMsgListener onCoreMsgListener) {
		mMediaPlayer.setOnCoreMsgListener(onCoreMsgListener);
	}

    @Override
	public void setOnInfoListener(OnInfoListener listener) {
		Logger.d(TAG, "setOnInfoListener");
	    mOnInfoListener = listener;
		// As with the other standard setters, mOnInfoListener is stored here and the adapter is
		// what the core sees.
		mMediaPlayer.setOnInfoListener(mInternalListenerAdapter);
	}
    
	@Override
	public int setColorBlindType(int b, int cvdef_level){
		// The calls from here on return the core's int result unchanged; this wrapper neither
		// reads nor checks it.
		return mMediaPlayer.setColorBlindType(b, cvdef_level);
	}
	@Override
	public int startDetectImage(int inputWay,int timer_tmp){
		return mMediaPlayer.startDetectImage(inputWay, timer_tmp);
	}
	@Override
	public int stopDetectImage(){
		return mMediaPlayer.stopDetectImage();
	}

	@Override
	public int setTcConfigParam(int isDebug) {
		return mMediaPlayer.setTcConfigParam(isDebug);
	}

	@Override
	public int setAudioInfo(int audiotype, int frame_fix_dur) {
		return mMediaPlayer.setAudioInfo(audiotype,frame_fix_dur);
	}
	/**
	 * Called by the adapter when the core reports it is prepared; passes this wrapper, not the
	 * core, as the player.
	 */
	protected final void notifyOnPrepared() {
		Logger.d(TAG, "notifyOnPrepared");
		if (mOnPreparedListener != null)
			mOnPreparedListener.onPrepared(this);
	}

	/**
	 * width and height come from the core's callback unchanged.
	 */
	protected final void notifyOnVideoSizeChanged(int width, int height) {
		Logger.d(TAG, "notifyOnVideoSizeChanged");
		if (mOnVideoSizeChangeListener != null)
			mOnVideoSizeChangeListener.onVideoSizeChanged(this, width, height);
	}

	protected final void notifyOnCompletion() {
		Logger.d(TAG, "notifyOnCompletion");
		if (mOnCompletionListener != null)
			mOnCompletionListener.onCompletion(this);
	}

	/**
	 * percent is passed through as is, with no log line, unlike the other notify methods.
	 */
	protected final void notifyOnBufferingUpdate(int percent) {
		if (mOnBufferingUpdateListener != null)
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
	}
	
	/**
	 * onInfo's return value is not used; the adapter's onInfo returns false on its own.
	 */
	protected final void notifyOnInfo(int what, int extra) {
		Logger.d(TAG, "notifyOnInfo");
		if (mOnInfoListener != null) 
			mOnInfoListener.onInfo(this, what, extra);
    }
	/**
	 * The listener's boolean result is not used; the adapter's onError returns false regardless.
	 */
	protected final void notifyOnError(int what, int extra) {
		Logger.d(TAG, "notifyOnError");
		if (mOnErrorListener != null)
	        mOnErrorListener.onError(this, what, extra);
    }
    
	protected final void notifyOnSeekComplete() {
		Logger.d(TAG, "notifyOnSeekComplete");
		if (mOnSeekCompleteListener != null) 
			mOnSeekCompleteListener.onSeekComplete(this);
    }
    
	@Override
	public void setHttpUserAgent(String userAgent) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		mMediaPlayer.setHttpUserAgent(userAgent);

	}

	@Override
	public void setUseHardwareDecode(boolean open) {
		mMediaPlayer.setUseHardwareDecode(open);

	}

	@Override
	public void setOnScreenShotFinishListener(
			OnScreenShotFinishListener listener) {
		// From here on, each uplayer-specific listener goes straight to the core: this wrapper
		// keeps no copy and has no notify method for it, so it cannot be read back or fired from
		// here.
		mMediaPlayer.setOnScreenShotFinishListener(listener);
	}

	@Override
	public void setOnCombineVideoListener(
			OnCombineVideoListener onCombineVideoListener) {
		mMediaPlayer.setOnCombineVideoListener(onCombineVideoListener);
	}

	@Override
	public void setOnADPlayListener(OnADPlayListener listener) {
		mMediaPlayer.setOnADPlayListener(listener);

	}

	@Override
	public void setOnPostADPlayListener(OnPostADPlayListener listener) {
		mMediaPlayer.setOnPostADPlayListener(listener);
	}

	@Override
	public void setOnPreLoadPlayListener(
			OnPreLoadPlayListener listener) {
		mMediaPlayer.setOnPreLoadPlayListener(listener);
	}

	@Override
	public void setOnMidADPlayListener(OnMidADPlayListener listener) {
		mMediaPlayer.setOnMidADPlayListener(listener);
	}

	@Override
	public void setOnNetworkErrorListener(OnNetworkErrorListener listener) {
		mMediaPlayer.setOnNetworkErrorListener(listener);
	}

	@Override
	public void setOnCurrentPositionUpdateListener(
			OnCurrentPositionUpdateListener listener) {
		mMediaPlayer.setOnCurrentPositionUpdateListener(listener);
	}

	@Override
	public void setOnLodingStatusListener(OnLoadingStatusListener listener) {
		mMediaPlayer.setOnLodingStatusListener(listener);
	}

	@Override
	public void setmOnLodingStatusListenerNoTrack(
			OnLoadingStatusListenerNoTrack listener) {
		mMediaPlayer.setmOnLodingStatusListenerNoTrack(listener);
	}

	@Override
	public void setOnADCountListener(OnADCountListener listener) {
		mMediaPlayer.setOnADCountListener(listener);
	}

	@Override
	public void setOnNetworkSpeedListener(OnNetworkSpeedListener listener) {
		mMediaPlayer.setOnNetworkSpeedListener(listener);
	}

	@Override
	public void setOnNetworkSpeedPerMinute(OnNetworkSpeedPerMinute listener) {
		mMediaPlayer.setOnNetworkSpeedPerMinute(listener);
	}

	@Override
	public void setOnBufferPercentUpdateListener(
			OnBufferPercentUpdateListener listener) {
		mMediaPlayer.setOnBufferPercentUpdateListener(listener);
	}

	@Override
	public void setOnIsInitialListener(OnIsInitialListener listener) {
		mMediaPlayer.setOnIsInitialListener(listener);
	}

	@Override
	public void setOnRealVideoStartListener(OnRealVideoStartListener listener) {
		mMediaPlayer.setOnRealVideoStartListener(listener);

	}

	@Override
	public void setOnFirstFrameListener(
			OnFirstFrameListener onFirstFrameListener) {
		mMediaPlayer.setOnFirstFrameListener(onFirstFrameListener);
	}
	
	@Override
	public void setOnVideoIndexUpdateListener(OnVideoIndexUpdateListener listener) {
		mMediaPlayer.setOnVideoIndexUpdateListener(listener);
	}

	@Override
	public void setOnVideoCurrentIndexUpdateListener(
			OnVideoCurrentIndexUpdateListener listener) {
		mMediaPlayer.setOnVideoCurrentIndexUpdateListener(listener);
	}

	@Override
	public void setOnCdnSwitchListener(OnCdnSwitchListener listener) {
		mMediaPlayer.setOnCdnSwitchListener(listener);
	}

	@Override
	public void setOnVideoRealIpUpdateListener(OnVideoRealIpUpdateListener listener) {
		mMediaPlayer.setOnVideoRealIpUpdateListener(listener);
	}
	
	@Override
	public void setOnDropVideoFramesListener(OnDropVideoFramesListener listener) {
		mMediaPlayer.setOnDropVideoFramesListener(listener);
	}
	
	@Override
	public void setmOnTimeoutListener(OnTimeoutListener listener) {
		mMediaPlayer.setmOnTimeoutListener(listener);
	}

	@Override
	public void setOnHwDecodeErrorListener(OnHwDecodeErrorListener listener) {
		mMediaPlayer.setOnHwDecodeErrorListener(listener);
	}

	@Override
	public void setOnConnectDelayListener(OnConnectDelayListener listener) {
		mMediaPlayer.setOnConnectDelayListener(listener);

	}

	@Override
	public void setOnHttp302DelayListener(OnHttp302DelayListener listener) {
		mMediaPlayer.setOnHttp302DelayListener(listener);
		
	}

	@Override
	public void setOnQualityChangeListener(OnQualityChangeListener listener) {
		mMediaPlayer.setOnQualityChangeListener(listener);
	}

	@Override
	public void setOnCpuUsageListener(OnCpuUsageListener listener) {
		mMediaPlayer.setOnCpuUsageListener(listener);
	}

	@Override
	public void setOnRealVideoCompletionListener(OnRealVideoCompletionListener listener) {
		mMediaPlayer.setOnRealVideoCompletionListener(listener);
		
	}

	@Override
	public void setOnMyQualityChangeListener(
			MediaPlayerCore.OnMyQualityChangeListener listener) {
		mMediaPlayer.setOnMyQualityChangeListener(listener);
		
	}

	@Override
	public void setOnSliceUpdateListener(OnSliceUpdateListener listener) {
		mMediaPlayer.setOnSliceUpdateListener(listener);
		
	}

	/**
	 * Goes to the core's setLoopingMode, which is separate from the setLooping call above.
	 */
	@Override
	public void setLoopingMode(boolean isLooping) {
		mMediaPlayer.setLoopingMode(isLooping);
		
	}

	@Override
	public void setOnSubtitleListener(OnSubtitleListener listener) {
		mMediaPlayer.setOnSubtitleListener(listener);
		
	}

	@Override
	public void setSurfaceHolder(SurfaceHolder mSurfaceHolder) {
		mMediaPlayer.setSurfaceHolder(mSurfaceHolder);
		
	}

	@Override
	public void releaseSurface() {
		mMediaPlayer.releaseSurface();
		
	}

	@Override
	public void setVideoOrientation(int orientation) throws IllegalStateException {
		mMediaPlayer.setVideoOrientation(orientation);
		
	}

	@Override
	public void changeVideoSize(int width, int height) throws IllegalStateException {
		mMediaPlayer.changeVideoSize(width, height);
		
	}

	@Override
	public void setPreparedFlag(boolean checkInit) {
		mMediaPlayer.setPreparedFlag(checkInit);
		
	}

	@Override
	public void setTimeout(int time_type, int timeout_sec) {
		mMediaPlayer.setTimeout(time_type, timeout_sec);
		
	}

	@Override
	public void addPostADUrl(String path, double startTime, int adIndex, boolean adType) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		mMediaPlayer.addPostADUrl(path,startTime,adIndex,adType);
		
	}

	@Override
	public void addDataSource(String path, Object params) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		mMediaPlayer.addDataSource(path, params);
		
	}

	@Override
	public void setMidADDataSource(String path, Object params) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		mMediaPlayer.setMidADDataSource(path, params);
		
	}

	@Override
	public void prepareMidAD() throws IOException, IllegalStateException {
		mMediaPlayer.prepareMidAD();
		
	}

	@Override
	public int playBackupAD(String path, int startTime) throws IOException, IllegalStateException, IllegalArgumentException {
		// Returns the core's int result as it is.
		return mMediaPlayer.playBackupAD(path, startTime);
	}

	@Override
	public void setRenderVideo(boolean render) throws IllegalStateException {
		mMediaPlayer.setRenderVideo(render);
		
	}

	@Override
	public void playMidADConfirm(int time, int slientTime) throws IllegalStateException {
		mMediaPlayer.playMidADConfirm(time,slientTime);
		
	}

	@Override
	public int switchDataSource(String path, Object params) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		// The int returned is the core's result for the switch; it is not checked here.
		return mMediaPlayer.switchDataSource(path, params);
	}

	@Override
	public void skipAd(int adType) throws IllegalStateException {
		mMediaPlayer.skipAd(adType);
		
	}

	@Override
	public void setEnhanceMode(boolean open, float gamma, float saturation) {
		mMediaPlayer.setEnhanceMode(open, gamma, saturation);
		
	}

	@Override
	public float getVolume(){
		// Reads the volume from the core; this wrapper stores no volume.
		return mMediaPlayer.getVolume();
	}

	@Override
	public void setNightMode(int level) { mMediaPlayer.setNightMode(level); }

	@Override
	public void onAdInteract() {
		mMediaPlayer.onAdInteract();
	}

	@Override
	public int cropOneFrame(int video_index, String outputPath, int scale_width, int scale_height, int crop_width, int crop_height) {
		return mMediaPlayer.cropOneFrame(video_index, outputPath, scale_width, scale_height, crop_width, crop_height);
	}

	@Override
	public void setAudioEnhance(boolean open){ mMediaPlayer.setAudioEnhance(open);}

	@Override
	public int  getVideoCode(){
		return mMediaPlayer.getVideoCode();
	}

	@Override
	public double getAvgKeyFrameSize(){
		return mMediaPlayer.getAvgKeyFrameSize();
	}

	@Override
	public double getAvgVideoBitrate(){
		return mMediaPlayer.getAvgVideoBitrate();
	}

	@Override
	public double getVideoFrameRate(){
		return mMediaPlayer.getVideoFrameRate();
	}

	@Override
	public void setPlayRate(int rate) { mMediaPlayer.setPlayRate(rate); }

	@Override
	public void setExtraInfo(String key, String value) {
		mMediaPlayer.setExtraInfo(key,value);
	}

	@Override
	public void audioMute(int mute) { mMediaPlayer.audioMute(mute); };

	@Override
	public void setGyroscopeActive(boolean active){ mMediaPlayer.setGyroscopeActive(active); };

	@Override
	public void setGyroscope(float x, float y, float z, float w){ mMediaPlayer.setGyroscope(x, y, z, w); };

	@Override
	public void panGuesture(int type_tmp, float x, float y) {
		mMediaPlayer.panGuesture(type_tmp, x, y);
	}

	@Override
	public void pinchForZoom(int type_tmp, float zoom_ratio) {
		mMediaPlayer.pinchForZoom(type_tmp, zoom_ratio);
	}

	@Override
	public void setInterfaceOrientation(int screenOrientation) {
		mMediaPlayer.setInterfaceOrientation(screenOrientation);
	}

	@Override
	public void resetPanoramic() {
		mMediaPlayer.resetPanoramic();
	}

	@Override
	public void switchPlayerMode(int playerMode, int videoMode) {
		mMediaPlayer.switchPlayerMode(playerMode, videoMode);
	}

    @Override
	public void setPlaySpeed(double speed) { mMediaPlayer.setPlaySpeed(speed); }
	@Override
	public int screenShotOneFrame(AssetManager am, String outputPath, int scale_width, int scale_height, int mode, String markPath, int mark_x, int mark_y, int margin_x, int margin_y) {
		return mMediaPlayer.screenShotOneFrame(am, outputPath, scale_width, scale_height, mode, markPath, mark_x, mark_y, margin_x, margin_y);
	}

	@Override
	public int screenShotMultiFramesBegin(String outputPath, int scale_width, int scale_height, String markPath, long startTimeMs, long endTimeMs, int diff) {
		return mMediaPlayer.screenShotMultiFramesBegin(outputPath, scale_width, scale_height, markPath, startTimeMs, endTimeMs, diff);
	}

	@Override
	public int screenShotMultiFramesEnd(int crop_width, int crop_height, long startTimeMs, long endTimeMs, int diffTimeMs,Map<String, String> params) {
		return mMediaPlayer.screenShotMultiFramesEnd(crop_width,crop_height,startTimeMs,endTimeMs,diffTimeMs,params);
	}

	@Override
	public int combineVideoBegin(String outputPath, int outWidth, int outHeight, String url1, String url2,
								  int cropWidth1, int cropHeight1, int cropX1, int cropY1,
								  int cropWidth2, int cropHeight2, int cropX2, int cropY2){
		return mMediaPlayer.combineVideoBegin(outputPath,outWidth,outHeight,url1,url2,cropWidth1,cropHeight1,cropX1,cropY1,cropWidth2,cropHeight2,cropX2,cropY2);
	}

	@Override
	public int combineVideoEnd(){
		return mMediaPlayer.combineVideoEnd();
	}

	@Override
	public String getPlayerInfoByKey(int key) {
		// The String comes straight from the core for the given key.
		return mMediaPlayer.getPlayerInfoByKey(key);
	}

	@Override
	public void setBinocularMode(boolean sw) {
		mMediaPlayer.setBinocularMode(sw);
	}

	@Override
	public void setRotationMatrix(int masktype, float[] mtx) {
		mMediaPlayer.setRotationMatrix(masktype, mtx);
	}

	@Override
	public int setWaterMarkInfo(int _waterMarkIndex, String _waterMarkInfo, int x, int y, float scalingmodeX, float scalingmodeY, float rotation) {
		return mMediaPlayer.setWaterMarkInfo(_waterMarkIndex, _waterMarkInfo, x, y, scalingmodeX, scalingmodeY, rotation);
	}

	@Override
	public void closePreloadDataSource(int widx) {
		mMediaPlayer.closePreloadDataSource(widx);
	}

	@Override
	public int generateCacheFile(String video_id, String file_name) {
		return mMediaPlayer.generateCacheFile(video_id, file_name);
	}

	@Override
	public void setVideoRendCutMode(int mode, float cx, float cy) throws IllegalStateException {
		mMediaPlayer.setVideoRendCutMode(mode, cx, cy);
	}

	@Override
	public void setVideoRendMove(float x, float y) throws IllegalStateException {
		mMediaPlayer.setVideoRendMove(x, y);
	}

	@Override
	public int checkSource(String sourceStr) throws IllegalArgumentException {
		// A core IllegalArgumentException reaches the caller unchanged.
		return mMediaPlayer.checkSource(sourceStr);
	}

	@Override
	public void playPostAD() {
		mMediaPlayer.playPostAD();
	}

	@Override
	public void setLiveSeiGettingMode(boolean open) {
		mMediaPlayer.setLiveSeiGettingMode(open);
	}

	@Override
	public void setLaifengTSMode(boolean open) {
		mMediaPlayer.setLaifengTSMode(open);
	}

	@Override
	public void setAdjectiveSource(String url, Object params, String recommend_url, Object recommend_params) throws IllegalArgumentException {
		mMediaPlayer.setAdjectiveSource(url, params, recommend_url, recommend_params);
	}

	@Override
	public void stopVideoSurface(Surface surface) {
		mMediaPlayer.stopVideoSurface(surface);
	}

	@Override
	public void setPlaybackParam(int req, final String data) {
		mMediaPlayer.setPlaybackParam(req, data);
	}

	@Override
	public int GetDownloadSpeed(final int[] data) {
		// The caller's array is handed to the core as given, and the int result is the core's.
		return mMediaPlayer.GetDownloadSpeed(data);
	}

	@Override
	public int setVideoVisionIndex(int visionIndex) {
		return mMediaPlayer.setVideoVisionIndex(visionIndex);
	}

	@Override
	public void setPursueVideoFrameType(int jumpVideo) {
		mMediaPlayer.setPursueVideoFrameType(jumpVideo);
	}

	@Override
	public void setDataSource(String path, Object params) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		Logger.d(TAG, "setDataSource: " + path);
		mMediaPlayer.setDataSource(path, params);
	}

	@Override
	public int setVolume(float x) {
		return mMediaPlayer.setVolume(x);
	}

	@Override
	public void onSeekStart() {
		mMediaPlayer.onSeekStart();
	}

	@Override
	public int getCurrentRenderType() {
		return mMediaPlayer.getCurrentRenderType();
	}

	/**
	 * Bridges the core's android.media.MediaPlayer-style callbacks back to the owning wrapper.
	 * Each callback ignores its MediaPlayer argument, reads the weak reference, and does nothing
	 * once the wrapper has been collected.
	 */
	private class YoukuMediaPlayerListenerHolder implements MediaPlayer.OnPreparedListener,
			MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
			MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

		/**
		 * Weak, so the core's hold on this adapter does not keep the wrapper reachable.
		 */
		public final WeakReference<YoukuMediaPlayer> mWeakMediaPlayer;

		public YoukuMediaPlayerListenerHolder(YoukuMediaPlayer mp) {
			mWeakMediaPlayer = new WeakReference<YoukuMediaPlayer>(mp);
		}

		public void onPrepared(MediaPlayer mp) {
			Logger.d(TAG, "onPrepared");
			// The referent is read once into a local, so it cannot be cleared between the null
			// check and the notify call.
			YoukuMediaPlayer player = mWeakMediaPlayer.get();
			if (player != null)
				player.notifyOnPrepared();
		}

		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			Logger.d(TAG, "onVideoSizeChanged");
			YoukuMediaPlayer player = mWeakMediaPlayer.get();
			if (player != null)
				player.notifyOnVideoSizeChanged(width, height);
		}

		public void onCompletion(MediaPlayer mp) {
			Logger.d(TAG, "onPrepared");
			YoukuMediaPlayer player = mWeakMediaPlayer.get();
			if (player != null)
				player.notifyOnCompletion();
		}

		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			YoukuMediaPlayer player = mWeakMediaPlayer.get();
			if (player != null)
				player.notifyOnBufferingUpdate(percent);
		}

		/**
		 * Returns false whether or not a listener ran.
		 */
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			Logger.d(TAG, "onInfo");
            YoukuMediaPlayer player = mWeakMediaPlayer.get();
            if (player != null)
            	player.notifyOnInfo(what, extra);
			return false;
		}

		/**
		 * Returns false, like onInfo; the caller listener's own result is not propagated back to
		 * the core.
		 */
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Logger.d(TAG, "onError");
            YoukuMediaPlayer player = mWeakMediaPlayer.get();
            if (player != null)
            	player.notifyOnError(what, extra);
			return false;
		}

		public void onSeekComplete(MediaPlayer mp) {
			Logger.d(TAG, "onSeekComplete");
            YoukuMediaPlayer player = mWeakMediaPlayer.get();
            if (player != null)
            	player.notifyOnSeekComplete();
		}
	}

	public void setOnPrivateInfoListener(com.youku.uplayer.OnInfoListener listener){
		// Registers the uplayer info listener directly on the core, separate from mOnInfoListener
		// and the adapter.
		mMediaPlayer.setOnInfoListener(listener);
	}

	public void setDomainStrategyAfterNetChanged(String strategy){
	}
	public void setDomainStrategyAfterNetChangedM(Object strategy){
		// Hands the strategy object to the core as it is.
		mMediaPlayer.setDomainStrategyAfterNetChanged(strategy);
	}

	public void setOnPlayerHostListener(OnPlayerHostListener listener){
		mMediaPlayer.setOnPlayerHostListener(listener);
	}

	public void setOnPlayerP2PListener(OnPlayerP2PListener listener){
		mMediaPlayer.setOnPlayerP2PListener(listener);
	}

	public int setAudioCallback(AudioCallback callback){
		// Returns -1 when there is no core; otherwise returns the core's result.
		return mMediaPlayer == null ? -1 : mMediaPlayer.setAudioCallback(callback);
	}
}
