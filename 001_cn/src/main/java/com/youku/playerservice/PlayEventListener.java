/*
 * Gathers player callbacks into one listener type. It extends the uplayer listeners for ads,
 * loading, errors, network state and speed, quality, subtitles, slices, screenshots and timeouts.
 * It also extends the android MediaPlayer buffering, completion, error, prepared, seek-complete
 * and size callbacks. On top of those come request, quality-change, heartbeat and no-track loading
 * events. Its own methods add notices for start, pause, seek, replay, language change, release and
 * destroy, so one implementation can follow a playback from request to teardown.
 */
package com.youku.playerservice;

import android.media.MediaPlayer;

import com.youku.playerservice.player.BaseMediaPlayer;
import com.youku.uplayer.OnADCountListener;
import com.youku.uplayer.OnADPlayListener;
import com.youku.uplayer.OnCombineVideoListener;
import com.youku.uplayer.OnCurrentPositionUpdateListener;
import com.youku.uplayer.OnErrorListener;
import com.youku.uplayer.OnLoadingStatusListener;
import com.youku.uplayer.OnMidADPlayListener;
import com.youku.uplayer.OnNetworkErrorListener;
import com.youku.uplayer.OnNetworkSpeedListener;
import com.youku.uplayer.OnPostADPlayListener;
import com.youku.uplayer.OnPreparingListener;
import com.youku.uplayer.OnQualityChangeListener;
import com.youku.uplayer.OnRealVideoCompletionListener;
import com.youku.uplayer.OnRealVideoStartListener;
import com.youku.uplayer.OnScreenShotFinishListener;
import com.youku.uplayer.OnSliceUpdateListener;
import com.youku.uplayer.OnSubtitleListener;
import com.youku.uplayer.OnTimeoutListener;

public interface PlayEventListener extends OnADCountListener, OnADPlayListener, OnCombineVideoListener, OnCurrentPositionUpdateListener,
        OnErrorListener, OnLoadingStatusListener, OnMidADPlayListener, OnNetworkErrorListener, OnNetworkSpeedListener,
        OnPostADPlayListener, OnPreparingListener, OnQualityChangeListener, OnRealVideoCompletionListener,
        OnRealVideoStartListener, OnScreenShotFinishListener, OnSliceUpdateListener, OnSubtitleListener, OnTimeoutListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        OnChangeVideoQualityListener, OnPlayRequestEvent, BaseMediaPlayer.OnPlayHeartListener, OnNoTrackLoadingStatusListener {
    void onStart();
    void onPause();
    void onSeekTo();
    void onRePlay();
    /**
     * Receives both the language in use before the change and the one chosen after it.
     */
    void onChangeLanguage(String oldLanguage, String newLanguage);
    void onRelease();
    void onPlayerDestroy();
}
