/*
 * Adapts the platform android.media.MediaPlayer to the IMediaPlayer interface, so callers can
 * drive it like any other IMediaPlayer. Control calls such as prepare, start, seekTo and the
 * getters go straight to one wrapped MediaPlayer, most of them after a debug log line. Events
 * travel the other way. The seven setters for platform events (prepared, completion, buffering,
 * seek complete, video size, error, info) store the caller's listener in a field and register one
 * shared inner holder with the platform player. The holder forwards each platform callback through
 * a weak reference to the matching notify method, which calls the stored listener if one is set.
 * Interface methods for features the platform player lacks return fixed values or do nothing.
 */
package com.youku.mediaplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.youku.alisubtitle.OnSubtitleListener;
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

public class AndroidMediaPlayer implements IMediaPlayer {
	private static final String TAG = "AndroidMediaPlayer";

	/**
	 * Held only while the constructor creates the platform player and the listener holder; no
	 * other method here synchronizes on it.
	 */
	private final Object mInitLock = new Object();

	/**
	 * Created once in the constructor and never reassigned, so every delegating method and every
	 * registration reaches this same platform instance.
	 */
	private MediaPlayer mMediaPlayer;

	/**
	 * Caller-supplied listeners read by the notify methods below. Each field stays null until its
	 * setter runs, and while it is null the matching notify method skips the callback.
	 */
	private IMediaPlayer.OnCompletionListener mOnCompletionListener;
	private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private IMediaPlayer.OnErrorListener mOnErrorListener;
	/**
	 * Second error listener, from the uplayer package. It receives the same errors as
	 * mOnErrorListener, packed into a Message. Its setter registers nothing with the platform
	 * player, so it is only reached once setOnErrorListener(OnErrorListener) has registered the
	 * holder.
	 */
	private com.youku.uplayer.OnErrorListener mOnErrorListener2;
	private IMediaPlayer.OnInfoListener mOnInfoListener;
	private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener;
	private IMediaPlayer.OnPreparedListener mOnPreparedListener;

	/**
	 * One holder implements all seven platform listener interfaces, so the same object is handed
	 * to every platform setter and routes every event back here.
	 */
	private final AndroidMediaPlayerListenerHolder mInternalListenerAdapter;

	/**
	 * Creates the platform player and the holder that points back at this wrapper. No listener is
	 * registered with the platform player until the matching setter is called.
	 */
	public AndroidMediaPlayer() {
		synchronized (mInitLock) {
			mMediaPlayer = new MediaPlayer();
			mInternalListenerAdapter = new AndroidMediaPlayerListenerHolder(
					this);
		}
	}

	@Override
	public void setDataSource(String dataSource) throws IOException,
			IllegalArgumentException, IllegalStateException, SecurityException {
		// A null dataSource fails here with NullPointerException before any logging. Strings
		// starting with this marker never reach the platform player; they raise
		// UnsupportedOperationException, which is unchecked and not among the declared exceptions.
		if (dataSource.startsWith("#PLSEXTM3U")) {
			Logger.e(TAG,
					"AndroidMediaPlayer do not support such url: " + dataSource);
			throw new UnsupportedOperationException("Should not be here!");
		}
		Logger.d(TAG, "setDataSource: " + dataSource);
		mMediaPlayer.setDataSource(dataSource);
	}

	@Override
	public void prepare() throws IllegalStateException {
		Logger.d(TAG, "prepare");
		// An IOException from the platform is printed and rethrown wrapped in an
		// IllegalStateException, so a failed synchronous prepare does not return normally.
		try {
			mMediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException("prepare failed", e);
		}
	}

	/**
	 * Returns at once. Completion arrives later through the platform's prepared callback, then the
	 * holder, then notifyOnPrepared, so the prepared listener must be set before this call or the
	 * event is dropped.
	 */
	@Override
	public void prepareAsync() throws IllegalStateException {
		Logger.d(TAG, "prepareAsync");
		mMediaPlayer.prepareAsync();
	}

	@Override
	public void start() throws IllegalStateException {
		Logger.d(TAG, "start");
		mMediaPlayer.start();
	}

	@Override
	public void stop() throws IllegalStateException {
		Logger.d(TAG, "stop");
		mMediaPlayer.stop();
	}

	@Override
	public void pause() throws IllegalStateException {
		Logger.d(TAG, "pause");
		mMediaPlayer.pause();
	}

	/**
	 * mMediaPlayer is never recreated after this, so playing again needs a new AndroidMediaPlayer
	 * rather than another setDataSource on this one.
	 */
	@Override
	public void release() {
		Logger.d(TAG, "release");
		mMediaPlayer.release();
	}

	/**
	 * Only the platform player is reset; the listener fields kept by this wrapper are left as they
	 * are.
	 */
	@Override
	public void reset() {
		Logger.d(TAG, "reset");
		mMediaPlayer.reset();
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		Logger.d(TAG, "setDisplay");
		mMediaPlayer.setDisplay(sh);
	}

	@Override
	public void setSurface(Surface surface) {
		Logger.d(TAG, "setSurface");
		mMediaPlayer.setSurface(surface);
	}

	/**
	 * Logs on every call, so polling the position often also produces a log line each time.
	 */
	@Override
	public int getCurrentPosition() {
		Logger.d(TAG, "getCurrentPosition");
		return mMediaPlayer.getCurrentPosition();
	}

	/**
	 * Ignores isVideo and returns 0 without querying the platform player; use getCurrentPosition()
	 * for the real position.
	 */
	@Override
	public int getCurrentPosition(int isVideo) {
		return 0;
	}

	@Override
	public boolean isPlaying() {
		Logger.d(TAG, "isPlaying");
		return mMediaPlayer.isPlaying();
	}

	@Override
	public void setAudioStreamType(int streamtype) {
		Logger.d(TAG, "setAudioStreamType");
		mMediaPlayer.setAudioStreamType(streamtype);
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		Logger.d(TAG, "setScreenOnWhilePlaying");
		mMediaPlayer.setScreenOnWhilePlaying(screenOn);
	}

	@Override
	public int getVideoWidth() {
		Logger.d(TAG, "getVideoWidth");
		return mMediaPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		Logger.d(TAG, "getVideoHeight");
		return mMediaPlayer.getVideoHeight();
	}

	@Override
	public int getDuration() {
		Logger.d(TAG, "getDuration");
		return mMediaPlayer.getDuration();
	}

	/**
	 * The time is passed unchanged to the platform player, which takes milliseconds. The finished
	 * seek is reported through the holder's onSeekComplete and then notifyOnSeekComplete.
	 */
	@Override
	public void seekTo(int time) throws IllegalStateException {
		Logger.d(TAG, "seekTo: " + time);
		mMediaPlayer.seekTo(time);
	}

	/**
	 * Unlike seekTo(int), this two-argument overload neither moves playback nor triggers a
	 * seek-complete callback.
	 */
	@Override
	public void seekTo(int time, int sec) throws IllegalStateException {
	}

	/**
	 * From here through setWakeMode, calls pass straight to the platform player without a log
	 * line.
	 */
	@Override
	public boolean isLooping() {
		return mMediaPlayer.isLooping();
	}

	@Override
	public void setLooping(boolean looping) {
		mMediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		mMediaPlayer.setVolume(leftVolume, rightVolume);
	}

	@Override
	public void setWakeMode(Context context, int mode) {
		mMediaPlayer.setWakeMode(context, mode);
	}

	/**
	 * Registering the holder again on each setter call is harmless, since it is always the same
	 * object. Passing null clears the field, but the holder stays registered, so later prepared
	 * events still arrive and are dropped in notifyOnPrepared.
	 */
	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		Logger.d(TAG, "setOnPreparedListener");
		mOnPreparedListener = listener;
		mMediaPlayer.setOnPreparedListener(mInternalListenerAdapter);
	}

	@Override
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

	/**
	 * This is the only setter that registers the holder for platform errors, so both error
	 * listeners depend on it having been called.
	 */
	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		Logger.d(TAG, "setOnErrorListener");
		mOnErrorListener = listener;
		mMediaPlayer.setOnErrorListener(mInternalListenerAdapter);
	}

	/**
	 * Only stores the listener; notifyOnError reaches it only after
	 * setOnErrorListener(OnErrorListener) has registered the holder.
	 */
	@Override
	public void setOnErrorListener(com.youku.uplayer.OnErrorListener listener) {
		this.mOnErrorListener2 = listener;
	}

	/**
	 * Core messages have no platform counterpart, so the listener is discarded.
	 */
	@Override
	public void setOnCoreMsgListener(OnCoreMsgListener listener) {

	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		Logger.d(TAG, "setOnInfoListener");
		mOnInfoListener = listener;
		mMediaPlayer.setOnInfoListener(mInternalListenerAdapter);
	}

	/**
	 * Image, colour and audio-tuning calls return 0 and leave the platform player untouched.
	 */
	@Override
	public int setColorBlindType(int type, int level) {
		return 0;
	}

	@Override
	public int startDetectImage(int mode, int interval) {
		return 0;
	}

	@Override
	public int stopDetectImage() {
		return 0;
	}

	@Override
	public int setTcConfigParam(int lux) {
		return 0;
	}

	@Override
	public int setAudioInfo(int mode, int latency) {
		return 0;
	}

	/**
	 * Final, so subclasses cannot alter dispatch. The listener receives this wrapper, not the
	 * platform MediaPlayer, so callbacks can keep using the IMediaPlayer API.
	 */
	protected final void notifyOnPrepared() {
		Logger.d(TAG, "notifyOnPrepared");
		if (mOnPreparedListener != null)
			mOnPreparedListener.onPrepared(this);
	}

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
	 * The only notify method without a log line. The percent value arrives from the platform
	 * callback unchanged.
	 */
	protected final void notifyOnBufferingUpdate(int percent) {
		if (mOnBufferingUpdateListener != null)
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
	}

	/**
	 * The what and extra codes are forwarded unchanged; nothing here interprets them.
	 */
	protected final void notifyOnInfo(int what, int extra) {
		Logger.d(TAG, "notifyOnInfo");
		if (mOnInfoListener != null)
			mOnInfoListener.onInfo(this, what, extra);
	}

	/**
	 * Calls both error listeners in this order, each only if set. For example, a platform error
	 * with what=100 and extra=5 reaches mOnErrorListener as (100, 5) and mOnErrorListener2 as a
	 * Message with what=100 and arg1=5.
	 */
	protected final void notifyOnError(int what, int extra) {
		Logger.d(TAG, "notifyOnError");
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(this, what, extra);
		}

		if (mOnErrorListener2 != null) {
			// A fresh Message is built for each error. Only what and arg1 are filled; arg2 and obj
			// keep their defaults.
			Message message = new Message();
			message.what = what;
			message.arg1 = extra;
			mOnErrorListener2.onError(this, message);
		}
	}

	protected final void notifyOnSeekComplete() {
		Logger.d(TAG, "notifyOnSeekComplete");
		if (mOnSeekCompleteListener != null)
			mOnSeekCompleteListener.onSeekComplete(this);
	}

	/**
	 * Receives every platform callback and forwards it to the owning wrapper's notify method. Each
	 * callback reads the weak reference first and drops the event when the reference is cleared.
	 */
	private class AndroidMediaPlayerListenerHolder implements
			MediaPlayer.OnBufferingUpdateListener,
			MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener,
			MediaPlayer.OnInfoListener,
			MediaPlayer.OnPreparedListener,
			MediaPlayer.OnSeekCompleteListener,
			MediaPlayer.OnVideoSizeChangedListener {
		/**
		 * Reference back to the wrapper; cleared once the wrapper is garbage-collected.
		 */
		public final WeakReference<AndroidMediaPlayer> mWeakMediaPlayer;

		public AndroidMediaPlayerListenerHolder(AndroidMediaPlayer mp) {
			mWeakMediaPlayer = new WeakReference<AndroidMediaPlayer>(mp);
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			Logger.d(TAG, "onPrepared");
			AndroidMediaPlayer weakPlayer = mWeakMediaPlayer.get();
			if (weakPlayer != null)
				weakPlayer.notifyOnPrepared();
		}

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			Logger.d(TAG, "onVideoSizeChanged");
			AndroidMediaPlayer weakPlayer = mWeakMediaPlayer.get();
			if (weakPlayer != null)
				weakPlayer.notifyOnVideoSizeChanged(width, height);
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			Logger.d(TAG, "onCompletion");
			AndroidMediaPlayer weakPlayer = mWeakMediaPlayer.get();
			if (weakPlayer != null)
				weakPlayer.notifyOnCompletion();
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			AndroidMediaPlayer weakPlayer = mWeakMediaPlayer.get();
			if (weakPlayer != null)
				weakPlayer.notifyOnBufferingUpdate(percent);
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			Logger.d(TAG, "onInfo");
			AndroidMediaPlayer weakPlayer = mWeakMediaPlayer.get();
			if (weakPlayer != null)
				weakPlayer.notifyOnInfo(what, extra);
			// Returning false tells the platform player the info event was not handled here.
			return false;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Logger.d(TAG, "onError");
			AndroidMediaPlayer weakPlayer = mWeakMediaPlayer.get();
			if (weakPlayer != null)
				weakPlayer.notifyOnError(what, extra);
			// Returning false tells the platform player the error was not handled. The platform
			// player then also calls its completion listener, so an error registered here is
			// usually followed by notifyOnCompletion.
			return false;
		}

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			Logger.d(TAG, "onSeekComplete");
			AndroidMediaPlayer weakPlayer = mWeakMediaPlayer.get();
			if (weakPlayer != null)
				weakPlayer.notifyOnSeekComplete();

		}
	}

	/**
	 * The user agent and the hardware-decoding switch have no effect on the platform player here.
	 */
	@Override
	public void setHttpUserAgent(String userAgent) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
	}

	@Override
	public void setUseHardwareDecode(boolean on) {
	}

	/**
	 * Setters for engine-specific events accept their listener and keep no reference to it, so
	 * this class never delivers any of these callbacks.
	 */
	@Override
	public void setOnScreenShotFinishListener(
			OnScreenShotFinishListener onScreenShotFinishListener) {
		
	}

	@Override
	public void setOnCombineVideoListener(
			OnCombineVideoListener onCombineVideoListener) {
		
	}

	@Override
	public void setOnADPlayListener(OnADPlayListener onADPlayListener) {
		
	}

	@Override
	public void setOnPostADPlayListener(
			OnPostADPlayListener onPostADPlayListener) {
		
	}

	@Override
	public void setOnPreLoadPlayListener(
			OnPreLoadPlayListener onPreLoadPlayListener) {
		
	}

	@Override
	public void setOnMidADPlayListener(OnMidADPlayListener onMidADPlayListener) {
		
	}

	@Override
	public void setOnNetworkErrorListener(
			OnNetworkErrorListener onNetworkErrorListener) {
		
	}

	@Override
	public void setOnCurrentPositionUpdateListener(
			OnCurrentPositionUpdateListener paramOnCurrentPositionUpdateListener) {
		
	}

	@Override
	public void setOnLodingStatusListener(
			OnLoadingStatusListener paramOnLoadingStatusListener) {
		
	}

	@Override
	public void setmOnLodingStatusListenerNoTrack(
			OnLoadingStatusListenerNoTrack onLoadingStatusListenerNoTrack) {
		
	}

	@Override
	public void setOnADCountListener(OnADCountListener onADCountListener) {
		
	}

	@Override
	public void setOnNetworkSpeedListener(
			OnNetworkSpeedListener paramOnNetworkSpeedListener) {
		
	}

	@Override
	public void setOnNetworkSpeedPerMinute(
			OnNetworkSpeedPerMinute paramOnNetworkSpeedPerMin) {
		
	}

	@Override
	public void setOnBufferPercentUpdateListener(
			OnBufferPercentUpdateListener paramOnBufferPercentUpdateListener) {
		
	}

	@Override
	public void setOnIsInitialListener(
			OnIsInitialListener paramOnIsInitialListener) {
		
	}

	@Override
	public void setOnRealVideoStartListener(
			OnRealVideoStartListener paramOnRealVideoStartListener) {
		
	}

	@Override
	public void setOnFirstFrameListener(OnFirstFrameListener onFirstFrameListener) {
		
	}

	@Override
	public void setOnVideoIndexUpdateListener(
			OnVideoIndexUpdateListener paramOnVideoIndexUpdateListener) {
		
	}

	@Override
	public void setOnVideoCurrentIndexUpdateListener(
			OnVideoCurrentIndexUpdateListener onVideoCurrentIndexUpdateListener) {
		
	}

	@Override
	public void setOnCdnSwitchListener(
			OnCdnSwitchListener paramOnCdnSwitchListener) {
		
	}

	@Override
	public void setOnVideoRealIpUpdateListener(
			OnVideoRealIpUpdateListener paramOnVideoRealIpUpdateListener) {
		
	}

	@Override
	public void setmOnTimeoutListener(OnTimeoutListener mOnTimeoutListener) {
		
	}

	@Override
	public void setOnHwDecodeErrorListener(
			OnHwDecodeErrorListener paramOnHwDecodeErrorListener) {
		
	}

	@Override
	public void setOnConnectDelayListener(
			OnConnectDelayListener paramOnConnectDelayListener) {
		
	}

	@Override
	public void setOnHttp302DelayListener(
			OnHttp302DelayListener paramOnHttp302DelayListener) {
		
	}

	@Override
	public void setOnQualityChangeListener(
			OnQualityChangeListener paramOnQualityChangeListener) {
		
	}

	@Override
	public void setOnMyQualityChangeListener(
			MediaPlayerCore.OnMyQualityChangeListener onMyQualityChangeListener) {
		
	}

	@Override
	public void setOnDropVideoFramesListener(
			OnDropVideoFramesListener paramOnDropVideoFramesListener) {
		
	}

	@Override
	public void setOnCpuUsageListener(OnCpuUsageListener paramOnCpuUsageListener) {
		
	}

	@Override
	public void setOnRealVideoCompletionListener(
			OnRealVideoCompletionListener onRealVideoCompletionListener) {
		
	}

	@Override
	public void setOnSliceUpdateListener(
			OnSliceUpdateListener onSliceUpdateListener) {
		
	}

	/**
	 * Does nothing; setLooping(boolean) is the call that actually changes looping on the platform
	 * player.
	 */
	@Override
	public void setLoopingMode(boolean mode) {
		
	}

	@Override
	public void setOnSubtitleListener(OnSubtitleListener onSubtitleListener) {
		
	}

	/**
	 * Surface handling here goes only through setDisplay and setSurface; these surface and
	 * orientation calls change nothing.
	 */
	@Override
	public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
		
	}

	@Override
	public void releaseSurface() {
		
	}

	@Override
	public void setVideoOrientation(int orientation) throws IllegalStateException {
		
	}

	@Override
	public void changeVideoSize(int width, int height)	throws IllegalStateException {
		
	}

	@Override
	public void setPreparedFlag(boolean flag) {
		
	}

	@Override
	public void setTimeout(int type, int sec) {
		
	}

	/**
	 * Advertising, extra-source and source-switching calls do nothing here; those that return an
	 * int return 0.
	 */
	@Override
	public void addPostADUrl(String paramString, double paramDouble,
			int paramInt, boolean paramBoolean) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		
		
	}

	@Override
	public void addDataSource(String paramString, Object paramObject)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		
		
	}

	@Override
	public void setMidADDataSource(String paramString, Object paramObject)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		
		
	}

	@Override
	public void prepareMidAD() throws IOException, IllegalStateException {
		
		
	}

	@Override
	public int playBackupAD(String paramString, int paramInt)
			throws IOException, IllegalStateException, IllegalArgumentException {
		
		return 0;
	}

	@Override
	public void setRenderVideo(boolean flag) throws IllegalStateException {
		
		
	}

	@Override
	public void playMidADConfirm(int videoTime, int adTime)
			throws IllegalStateException {
		
		
	}

	@Override
	public int switchDataSource(String paramString, Object paramObject)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		
		return 0;
	}

	@Override
	public void skipAd(int paramInt) throws IllegalStateException {
		
		
	}

	/**
	 * Enhancement, volume and panoramic controls from here on leave the platform player unchanged;
	 * queries return 0.
	 */
	@Override
	public void setEnhanceMode(boolean isEnhance, float percent,
			float ratio) {
		
		
	}

	/**
	 * Returns 0 whatever was passed to setVolume(float, float), because the platform volume is
	 * never read back.
	 */
	@Override
	public float getVolume() {
		
		return 0;
	}

	@Override
	public void setNightMode(int level) {
		
		
	}

	/**
	 * Returns 0 without reading a frame or writing to cropImagePath.
	 */
	@Override
	public int cropOneFrame(int mode, String cropImagePath, int cropWidth,
			int cropHeight, int cropLeft, int cropTop) {
		
		return 0;
	}

	@Override
	public void setAudioEnhance(boolean on) {
		
		
	}

	@Override
	public int getVideoCode() {
		
		return 0;
	}

	@Override
	public double getAvgKeyFrameSize() {
		
		return 0;
	}

	@Override
	public double getAvgVideoBitrate() {
		
		return 0;
	}

	@Override
	public double getVideoFrameRate() {
		
		return 0;
	}

	@Override
	public void setPlayRate(int playRate) {
		
		
	}

	@Override
	public void setExtraInfo(String key, String value) {
		
		
	}

	@Override
	public void audioMute(int mute) {
		
		
	}

	@Override
	public void setGyroscopeActive(boolean isActive) {
		
		
	}

	@Override
	public void setGyroscope(float x, float y, float z, float w) {
		
		
	}

	@Override
	public void panGuesture(int state, float xOff, float yOff) {
		
		
	}

	@Override
	public void pinchForZoom(int state, float ratio) {
		
		
	}

	@Override
	public void setInterfaceOrientation(int orientation) {
		
		
	}

	@Override
	public void resetPanoramic() {
		
		
	}

	@Override
	public void switchPlayerMode(int mode, int vrType) {
		
		
	}

	@Override
	public void setPlaySpeed(double playSpeed) {
		
		
	}

	/**
	 * Screenshot and video-combining calls return 0 and create no output file.
	 */
	@Override
	public int screenShotOneFrame(AssetManager mgr, String strOutPath,
			int width, int height, int outFmt, String strLogo, int logoWidth,
			int logoHeight, int logoLeft, int logoTop) {
		
		return 0;
	}

	@Override
	public int screenShotMultiFramesBegin(String strOutPath,
			int outWidth, int outHeight, String strVideoPath, long startTime,
			long endTime, int mode) {
		
		return 0;
	}

	@Override
	public int screenShotMultiFramesEnd(int formatType, int endType, long startTime, long endTime, int mode, Map<String, String> params) {
		
		return 0;
	}

	@Override
	public int combineVideoBegin(String outPath, int outWidth, int outHeight, String leftSrc, String rightSrc,
			int lcropWidth, int lcropHeight, int lcropLeft, int lcropTop, int rcropWidth, int rcropHeight,
			int rcropLeft, int rcropTop) {
		
		return 0;
	}

	@Override
	public int combineVideoEnd() {
		
		return 0;
	}

	/**
	 * Returns an empty string for every key.
	 */
	@Override
	public String getPlayerInfoByKey(int key) {
		
		return "";
	}

	@Override
	public void setBinocularMode(boolean isBinocular) {
		
		
	}

	@Override
	public void setRotationMatrix(int length, float matrix[]) {
		
		
	}

	@Override
	public int setWaterMarkInfo(int mode, String path, int width, int height, float left, float top, float scale) {
		
		return 0;
	}

	@Override
	public void closePreloadDataSource(int index) {
		
		
	}

	/**
	 * Returns 0 without creating anything at targetPath.
	 */
	@Override
	public int generateCacheFile(String fileId, String targetPath) {
		
		return 0;
	}

	@Override
	public void setVideoRendCutMode(int mode, float x, float y) throws IllegalStateException {
		
		
	}

	@Override
	public void setVideoRendMove(float x, float y) throws IllegalStateException {
		
		
	}

	@Override
	public void onAdInteract() {
		
		
	}

	/**
	 * Returns 0 for any string, including ones setDataSource would reject.
	 */
	@Override
	public int checkSource(String paramString) throws IllegalArgumentException {
		
		return 0;
	}

	@Override
	public void playPostAD() {
		
		
	}

	@Override
	public void setLiveSeiGettingMode(boolean isEnable) {
		
		
	}

	@Override
	public void setLaifengTSMode(boolean isEnable) {
		
		
	}

	@Override
	public void setAdjectiveSource(String paramString1, Object paramObject,
			String paramString2, Object paramObject2)
			throws IllegalArgumentException {
		
		
	}

	@Override
	public void stopVideoSurface(Surface surface) {
		
		
	}

	@Override
	public void setPlaybackParam(int type, String str) {
		
		
	}

	/**
	 * Leaves speedArray unchanged and returns 0.
	 */
	@Override
	public int GetDownloadSpeed(int[] speedArray) {
		
		return 0;
	}

	@Override
	public int setVideoVisionIndex(int index) {
		
		return 0;
	}

	@Override
	public void setPursueVideoFrameType(int pursueType) {
		
		
	}

	/**
	 * params is only logged. The path goes through the single-argument overload, so the same
	 * marker check and null behaviour apply.
	 */
	@Override
	public void setDataSource(String dataSource, Object params)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		Logger.d(TAG, "setDataSource, path: " + dataSource + ", param: " + params);
		setDataSource(dataSource);
	
	}

	/**
	 * Returns 0 without calling the platform player; setVolume(float, float) is the overload that
	 * changes platform volume.
	 */
	@Override
	public int setVolume(float vol) {
		
		return 0;
	}

	/**
	 * Only logs the event; no state changes and no listener is called.
	 */
	@Override
	public void onSeekStart() {
		Logger.d(TAG, "onSeekStart");
	}

	/**
	 * Returns -1, which differs from the 0 most other inert queries here return.
	 */
	@Override
	public int getCurrentRenderType() {
		
		return -1;
	}

	@Override
	public void setOnPrivateInfoListener(
			com.youku.uplayer.OnInfoListener paramOnInfoListener) {
		
		
	}

	@Override
	public void setFilter(int filterType, Object paramObject) {
		
		
	}

	/**
	 * Returns -1 and keeps no reference to audioCallback, so it is never invoked.
	 */
	@Override
	public int setAudioCallback(AudioCallback audioCallback) {
		
		return -1;
	}

}
