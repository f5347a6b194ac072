/*
 * Hosts a live-room video player inside a widget-engine page. initHostView builds the root view
 * tree and binds a player container with a main player. It loads the player, control and top-layer
 * plugins and registers for engine data keys, bus events and channel messages. Room data then
 * drives playback: a live id with a stream list starts play through onChangeRoomStart, full room
 * info lays out the player and chooses the broadcast video, live play or the recorded-video
 * prompt, and channel messages replay or stop the stream. Screen-mode changes are timed into
 * mPlayerInfoSB, and play, pause, seek, time-shift and control visibility are cached for a global
 * callback and replayed when it arrives. Every method first forwards to $ipChange when that field
 * is set, and then skips its own body.
 */
package com.youku.live.dago.liveplayback.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.IAlixPlayer.State;
import com.youku.alixplayer.OnInfoListener;
import com.youku.alixplayer.OnStateChangeListener;
import com.youku.alixplayer.instances.Aliplayer;
import com.youku.alixplayer.opensdk.IMultiPlayer;
import com.youku.alixplayer.opensdk.IPlayer;
import com.youku.alixplayer.opensdk.IPlayerContainer;
import com.youku.alixplayer.opensdk.IVideoRequest;
import com.youku.alixplayer.opensdk.OnVideoStreamListener;
import com.youku.alixplayer.opensdk.PlayType;
import com.youku.alixplayer.opensdk.PlayVideoInfo;
import com.youku.alixplayer.opensdk.VideoRequestError;
import com.youku.alixplayer.opensdk.YoukuVideoInfo;
import com.youku.alixplayer.opensdk.fast.FastData;
import com.youku.alixplayer.opensdk.live.LiveInfo;
import com.youku.alixplayer.opensdk.live.LiveVideoRequest;
import com.youku.alixplayer.opensdk.ups.data.BitStream;
import com.youku.alixplayer.opensdk.ups.data.Quality;
import com.youku.alixplayer.opensdk.utils.Logger;
import com.youku.alixplayer.opensdk.utils.MsgIdGroup;
import com.youku.alixplugin.AlixPlayerContext;
import com.youku.alixplugin.Callable;
import com.youku.android.liveservice.bean.Artp;
import com.youku.android.liveservice.bean.BypassPlayInfo;
import com.youku.android.liveservice.bean.HttpFlv;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Rtp;
import com.youku.android.liveservice.utils.FastJsonTools;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.arch.utils.ViewUtils;
import com.youku.live.dago.liveplayback.UIUtils;
import com.youku.live.dago.liveplayback.widget.model.LiveStateChangeBean;
import com.youku.live.dago.liveplayback.widget.model.RecordInfo;
import com.youku.live.dago.liveplayback.widget.model.RecordInfoWrapper;
import com.youku.live.dago.liveplayback.widget.model.SeiDelay;
import com.youku.live.dago.liveplayback.widget.pip.YoukuPipHelper;
import com.youku.live.dago.liveplayback.widget.plugins.BaseScreenPlugin;
import com.youku.live.dago.liveplayback.widget.plugins.HorizontalFullscreenPlugin;
import com.youku.live.dago.liveplayback.widget.plugins.VerticalFullscreenPlugin;
import com.youku.live.dago.liveplayback.widget.plugins.VerticalSmallscreenPlugin;
import com.youku.live.dago.liveplayback.widget.plugins.dlna.DlnaPlugin;
import com.youku.live.dago.liveplayback.widget.preload.PlayerPreloader;
import com.youku.live.dago.liveplayback.widget.preload.PreVideoInfo;
import com.youku.live.dago.liveplayback.widget.ut.LaifengVVParams;
import com.youku.live.dago.liveplayback.widget.view.DagoLivePlaybackFrameLayout;
import com.youku.live.dago.liveplayback.widget.view.PromptLayout;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.dsl.log.ILog;
import com.youku.live.dsl.network.INetCallback;
import com.youku.live.dsl.network.INetClient;
import com.youku.live.dsl.network.INetRequest;
import com.youku.live.dsl.network.INetResponse;
import com.youku.live.dsl.toast.IToast;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.LiveBundleLayout;
import com.youku.live.livesdk.widgets.container.pagable.PagableConfigure;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.impl.BaseWidget;
import com.youku.live.widgets.model.template.TemplateModel;
import com.youku.live.widgets.model.template.WidgetAttributesModel;
import com.youku.live.widgets.model.template.WidgetModel;
import com.youku.live.widgets.protocol.ICall;
import com.youku.live.widgets.protocol.IDataHandler;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.protocol.IEngineInstanceVisibleListener;
import com.youku.live.widgets.protocol.IPlugin;
import com.youku.live.widgets.protocol.IProps;
import com.youku.live.widgets.protocol.IResult;
import com.youku.live.widgets.protocol.ISystemEvent;
import com.youku.ntpsync.NtpSyncUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the engine's data-handler, call, visibility and system-event interfaces, the channel
 * receiver and the prompt-button listener. A single instance therefore takes input from the
 * engine, the channel plugin, the player event bus and its own prompt layout. Most of that input
 * is posted to the main-looper handler mHandler before it touches views or players.
 */
@Deprecated
public class DagoLivePlayback extends BaseWidget
        implements PromptLayout.OnPromptBtnClickListener, IDagoLivePlaybackInjectorInterface, DagoChannelPlugin.Receiver, ICall, IDataHandler, IEngineInstanceVisibleListener, ISystemEvent {

    /**
     * Checked at the top of every method, including the anonymous runnables and listeners. When it
     * is non-null, the method's signature string and arguments go to ipc$dispatch and the local
     * body does not run. ipc$super gives it a way back to the superclass destroy.
     */
    public static transient IpChange $ipChange;

    /**
     * Set to true by onActivityPause and onActivityStop, and to false by onActivityStart.
     */
    private boolean isBackgroundMode;

    /**
     * Dispatches on the engine data key. Player and view work for the room id, full info,
     * orientation, start/stop and PIP keys is posted to mHandler, so it runs on the main thread in
     * arrival order. DATA_ROOM_FINISH is the exception: it stops the players on the calling
     * thread. Each captured value is effectively final, so every runnable sees the value from its
     * own change rather than a later one.
     */
    @Override
    public void onDataChanged(String key, Object newValue, Object oldValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDataChanged.(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, key, newValue, oldValue});
        } else if (DAGO_LIVE_ID.equals(key)) {
            Log.d(SLIDE_TAG, hashCode() + "onDataChanged:DAGO_LIVE_ID");
            // This timestamp feeds only the analytics log line below.
            long time = System.currentTimeMillis();
            Log.d("dago_analytics", "dago live id got: " + (String) newValue + ", timestamp:" + time);
            // A value that is not a String is logged but otherwise ignored.
            if (newValue instanceof String) {
                if (mCurrentLiveId == null) {
                    mCurrentLiveId = (String) newValue;
                } else {
                    mCurrentLiveId = (String) newValue;
                }

                // The stream list and cover URL are read from the engine now, before posting, so
                // the runnable works with the values that arrived with this id. The change-room
                // preview bitmap key is cleared to null at once, not on the main thread.
                final Object urllist = getEngineInstance().getData("dagoLaifengUrlList");
                final String previewUrl = (String) getEngineInstance().getData("dagoPlayerCoverImage");
                getEngineInstance().putData(LAIFENG_CONSTANT_CHANGE_ROOM_PREVIEW_BITMAP, null);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            // Both mLiveId and mUrllist are set before maybeCallRoomStart, which
                            // needs both to be non-null. A missing list becomes an empty string,
                            // so a room without pre-resolved streams still starts, and
                            // onChangeRoomStart then issues only the regular live request.
                            mLiveId = (String) newValue;
                            mUrllist = (urllist != null ? (String) urllist : "");
                            showPreview(true, previewUrl);
                            maybeCallRoomStart();
                        }
                    }
                });
            }
        } else if (DAGO_LIVE_FULL_INFO_DATA.equals(key)) {
            if (newValue instanceof LiveFullInfoData) {
                Log.d(SLIDE_TAG, hashCode() + "onDataChanged:DAGO_LIVE_FULL_INFO_DATA");
                final LiveFullInfoData fullInfoData = (LiveFullInfoData) newValue;

                // bizType 3 maps to player source "12", and every other value maps to "11".
                // bizType is unboxed with intValue(), so full info without a bizType throws here,
                // before anything is posted.
                final String finalPlayerSource = fullInfoData.bizType.intValue() == 3 ? "12" : "11";

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {

                            // The source goes into the player config extras before onChangeRoomEnd
                            // runs, because that call can start a new play request. mPlayerContext
                            // stays null until initHostView has run.
                            if (mPlayerContext != null) {
                                mPlayerContext.getPlayerConfig().getExtras().putString("playerSource", finalPlayerSource);
                            }

                            onChangeRoomEnd(fullInfoData);
                        }
                    }
                });

            }
        } else if ("OrientationChange".equals(key)) {
            // This is the same key that broadcastOrientation writes from setScreenType. The map
            // carries an orientation string, which onOrientationChanged turns into portrait or
            // landscape handling on the main thread.
            if (newValue instanceof Map) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            onOrientationChanged((Map) newValue);
                        }
                    }
                });
            }
        } else if ("DATA_ROOM_FINISH".equals(key)) {
            // Stops both players without releasing them. A later start, live-state or mic-change
            // message can therefore request play again on the same container.
            if (mFirstPlayer != null) {
                mFirstPlayer.stop();
            }
            if (mSecondPlayer != null) {
                mSecondPlayer.stop();
            }
        } else if (DAGO_LIVE_START_OR_STOP_PROP.equals(key)) {
            // Only Boolean values are acted on: true replays the current live id and false stops
            // both players.
            if (newValue instanceof Boolean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            startOrStopPlayLive((Boolean) newValue);
                        }
                    }
                });
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && "enterPipMode".equals(key)) {
            // The three PIP keys are handled only on API 26 (Android O) and above. On older
            // versions they match no branch and are ignored.
            Log.d(TAG, "enterPipMode");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        int result = -1;

                        // The player state is checked against the states from source fetching up
                        // to completion. STATE_IDLE, STATE_STOPPED, STATE_ERROR and any other
                        // state outside this list leave result at -1. Inside the list, result
                        // becomes 0 whether or not the helper actually enters PIP. The helper's
                        // return of 0 only decides whether a screen-mode segment is logged.
                        IAlixPlayer.State state = mPlayerContainer.getPlayer().getCurrentState();
                        if (!state.equals(State.STATE_SOURCE_GETTING)
                                && !state.equals(State.STATE_SOURCE_READY)
                                && !state.equals(State.STATE_PREPARING)
                                && !state.equals(State.STATE_PREPARED)
                                && !state.equals(State.STATE_STARTING)
                                && !state.equals(State.STATE_VIDEO_STARTED)
                                && !state.equals(State.STATE_VIDEO_PAUSED)
                                && !state.equals(State.STATE_VIDEO_COMPLETED)) {
                            result = -1;
                        } else {
                            if (YoukuPipHelper.getInstance().enterPipMode() == 0) {
                                // Closes the running screen-mode segment and opens mode 0 for PIP.
                                // With mScreenModeTime at 10000 and the clock at 13000, it appends
                                // "3000#13000;0#", and the next segment is timed from 13000.
                                if (mPlayerInfoSB == null) {
                                    mPlayerInfoSB = new StringBuilder();
                                }
                                long time = System.currentTimeMillis() - mScreenModeTime;
                                long timestamp = System.currentTimeMillis();
                                mPlayerInfoSB.append(time).append("#").append(timestamp).append(";");
                                mCurScreenMode = 0;
                                mPlayerInfoSB.append(mCurScreenMode).append("#");
                                mScreenModeTime = timestamp;
                            }
                            result = 0;
                        }

                        // Published back to the engine under enterPipResult: -1 means the player
                        // state did not allow PIP, and 0 means an attempt was made.
                        getEngineInstance().asyncPutData("enterPipResult", result);
                    }
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && "isSupportPip".equals(key)) {
            Log.d(TAG, "isSupportPip");
            // Support is queried on the calling thread. Only the publishing of isSupportPipResult
            // is posted to the main thread.
            final boolean isSupportPip = YoukuPipHelper.getInstance().isSupportPip();

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        getEngineInstance().asyncPutData("isSupportPipResult", isSupportPip);
                    }
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && "onPictureInPictureModeChanged".equals(key)) {
            if (newValue instanceof Map) {
                Map pipParams = (Map) newValue;
                if (pipParams.containsKey("isInPictureInPictureMode")) {
                    // configuration is optional and is passed on as null when absent. The flag is
                    // cast to boolean, so a non-Boolean value throws ClassCastException and a null
                    // value throws NullPointerException.
                    final Configuration configuration = pipParams.containsKey("configuration") ? ((Configuration) pipParams.get("configuration")) : null;
                    final boolean isInPictureInPictureMode = ((boolean) pipParams.get("isInPictureInPictureMode"));
                    Log.d(TAG, "onPictureInPictureModeChanged: " + isInPictureInPictureMode);

                    // Leaving PIP closes the PIP segment and opens mode 1 immediately on the
                    // calling thread. Entering PIP appends nothing in this branch, since that
                    // segment was opened by the enterPipMode key.
                    if (!isInPictureInPictureMode) {
                        long time = System.currentTimeMillis() - mScreenModeTime;
                        long timestamp = System.currentTimeMillis();
                        if (mPlayerInfoSB == null) {
                            mPlayerInfoSB = new StringBuilder();
                        }
                        mPlayerInfoSB.append(time).append("#").append(timestamp).append(";");
                        mCurScreenMode = 1;
                        mPlayerInfoSB.append(mCurScreenMode).append("#");
                        mScreenModeTime = timestamp;
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            } else {
                                // The full-view container that holds the control plugins is hidden
                                // while in PIP and shown again on exit. This happens before the
                                // helper is told about the change.
                                if (isInPictureInPictureMode) {
                                    mFullViewContainer.setVisibility(View.GONE);
                                } else {
                                    mFullViewContainer.setVisibility(View.VISIBLE);
                                }
                                YoukuPipHelper.getInstance().onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
                            }
                        }
                    });
                }
            } else {
                // Only a value that is not a Map is logged. A Map without isInPictureInPictureMode
                // is ignored silently.
                Log.d(TAG, "params error!");
            }
        }
    }

    /**
     * Starts a room at most once per cycle: it needs both the id and the stream list, and
     * mRoomStarted must be false. In the shown code only onActivityPause clears the flag. A new
     * live id that arrives while the flag is set is stored, but it is not started through this
     * gate until a pause and start have passed.
     */
    private void maybeCallRoomStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("maybeCallRoomStart.()V", new Object[]{this});
        } else if (mLiveId != null && mUrllist != null && !mRoomStarted) {
            mRoomStarted = true;
            onChangeRoomStart(mLiveId, mUrllist);
        }
    }

    private void maybeCallRoomEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("maybeCallRoomEnd.()V", new Object[]{this});
        }
    }

    /**
     * Playback restarted this way passes isSendVV as false, so BusinessTrack.mVVTrigger is cleared
     * for it.
     */
    private void startOrStopPlayLive(boolean isStart) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startOrStopPlayLive.(Z)V", new Object[]{this, new Boolean(isStart)});
        } else if (isStart) {
            playvideo(null, mLiveId, false);
        } else {
            if (mFirstPlayer != null) {
                mFirstPlayer.stop();
            }
            if (mSecondPlayer != null) {
                mSecondPlayer.stop();
            }
        }
    }

    /**
     * Recognises five orientation strings: the two portrait strings call onPortrait and the three
     * landscape strings call onLandscape. Any other string changes nothing but still posts the bus
     * event, with data 0. A null map or a non-String orientation posts nothing.
     */
    private void onOrientationChanged(Map<String, Object> orientationChange) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onOrientationChanged.(Ljava/util/Map;)V", new Object[]{this, orientationChange});
        } else if (orientationChange != null) {
            Object o = orientationChange.get("orientation");
            if (o instanceof String) {
                boolean landscape = false;
                String orientation = (String) o;
                if ("portrait".equals(orientation)) {
                    onPortrait();
                } else if ("portraitUpsideDown".equals(orientation)) {
                    onPortrait();
                } else if ("landscape".equals(orientation)) {
                    onLandscape();
                    landscape = true;
                } else if ("landscapeRight".equals(orientation)) {
                    onLandscape();
                    landscape = true;
                } else if ("landscapeLeft".equals(orientation)) {
                    onLandscape();
                    landscape = true;
                }
                // The bus event carries 1 for landscape and 0 otherwise. mPlayerContext must
                // already exist, which is the case after initHostView.
                Event event = new Event("kubus://player/notification/dago_on_screen_mode_changed");
                event.data = (landscape ? 1 : 0);
                mPlayerContext.getEventBus().post(event);
            }
        }
    }

    /**
     * Closes the current screen-mode segment as mode 2, then switches the report direction, plugin
     * choice and player size to landscape straight away.
     */
    private void onLandscape() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLandscape.()V", new Object[]{this});
            return;
        }
        // mScreenModeTime is moved to now before it is written, so the appended timestamp marks
        // the end of the closed segment. When no time has passed since the last change (time 0 or
        // less), no segment is logged, but the landscape state below is still applied.
        long time = System.currentTimeMillis() - mScreenModeTime;
        mScreenModeTime = System.currentTimeMillis();
        if (time > 0) {
            if (mPlayerInfoSB == null) {
                mPlayerInfoSB = new StringBuilder();
            }
            // The builder may not end with one of the mode markers 0# to 3#, for example when
            // playEnd has set it to null and it is recreated empty. In that case 1# is written
            // first, as the mode of the segment being closed. Example: an empty builder, last
            // change at 20000 and now 26000 gives "1#6000#26000;2#".
            if (!mPlayerInfoSB.toString().endsWith("0#") && !mPlayerInfoSB.toString().endsWith("1#") && !mPlayerInfoSB.toString().endsWith("2#") && !mPlayerInfoSB.toString().endsWith("3#")) {
                mPlayerInfoSB.append("1#");
            }
            mPlayerInfoSB.append(time).append("#").append(mScreenModeTime).append(";");
            mCurScreenMode = 2;
            mPlayerInfoSB.append(mCurScreenMode).append("#");
        }

        // Set before notifyDirection, refreshPlayerView and updateWidgetSize, because all three
        // read mIsLandscape. The player context receives the same flag.
        mIsLandscape = true;
        mPlayerContext.setLandScreen(true);
        notifyDirection();
        refreshPlayerView();
        updateWidgetSize();
    }

    /**
     * Portrait counterpart of onLandscape. The prefix assumed for an unmarked builder is 2#, and
     * the segment opened is mode 1.
     */
    private void onPortrait() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPortrait.()V", new Object[]{this});
            return;
        }
        long time = System.currentTimeMillis() - mScreenModeTime;
        mScreenModeTime = System.currentTimeMillis();
        if (time > 0) {
            if (mPlayerInfoSB == null) {
                mPlayerInfoSB = new StringBuilder();
            }
            if (!mPlayerInfoSB.toString().endsWith("0#") && !mPlayerInfoSB.toString().endsWith("1#") && !mPlayerInfoSB.toString().endsWith("2#") && !mPlayerInfoSB.toString().endsWith("3#")) {
                mPlayerInfoSB.append("2#");
            }
            mPlayerInfoSB.append(time).append("#").append(mScreenModeTime).append(";");
            mCurScreenMode = 1;
            mPlayerInfoSB.append(mCurScreenMode).append("#");
        }

        // Unlike onLandscape, the plugin refresh is posted 300 ms later on the main handler, while
        // updateWidgetSize still runs now. The refresh reads whatever mIsLandscape holds when it
        // finally runs, so a quick turn back to landscape within those 300 ms is what it shows.
        mIsLandscape = false;
        mPlayerContext.setLandScreen(false);
        notifyDirection();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                Log.i(DlnaPlugin.class.getSimpleName(), "refresh view ");
                refreshPlayerView();
            }
        }, 300);
        updateWidgetSize();
    }

    @Override
    public boolean systemEventFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("systemEventFilter.()Z", new Object[]{this});
        }
        return true;
    }

    /**
     * mMuted is recorded even when the container is null, so the state listeners and the play
     * action can apply it later. Voice is switched only on players in STATE_VIDEO_STARTED or
     * STATE_PREPARED; a player in any other state keeps its setting until a listener calls this
     * again. enableVoice receives 0 to mute and 1 to unmute.
     */
    private void mute(IPlayerContainer container, boolean mute) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("mute.(Lcom/youku/alixplayer/opensdk/IPlayerContainer;Z)V", new Object[]{this, container, new Boolean(mute)});
            return;
        }
        mMuted = mute;
        if (container != null) {
            IPlayer player = container.getPlayer();
            if (player != null) {
                if (player.getCurrentState() == State.STATE_VIDEO_STARTED || player.getCurrentState() == State.STATE_PREPARED) {
                    player.enableVoice(mute ? 0 : 1);
                }
            }

            // Applies the same rule to each non-null player of the multi player, which carries the
            // second stream when the room is PK.
            IMultiPlayer multiPlayer = container.getMultiPlayer();
            if (multiPlayer != null) {
                List<IPlayer> players = multiPlayer.getPlayers();
                if (players != null && players.size() > 0) {
                    for (IPlayer p : players) {
                        if (p != null) {
                            if (p.getCurrentState() == State.STATE_VIDEO_STARTED || p.getCurrentState() == State.STATE_PREPARED) {
                                p.enableVoice(mute ? 0 : 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unmutes only when mActivated is true. Each resizer is set to cut mode 0 first, then to 3
     * when the second-mic flag is false, or when that flag is true and the room is PK. A landscape
     * second stream outside PK therefore stays at 0.
     */
    @Override
    public void onActivityResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResume.()V", new Object[]{this});
            return;
        }
        Log.d(SLIDE_TAG, hashCode() + "onActivityResume");
        mute(mPlayerContainer, !mActivated);
        if (mLatestUrl != null && mFirstPlayer != null && (mFirstPlayer.getCurrentState() == State.STATE_VIDEO_PAUSED || mFirstPlayer.getCurrentState() == State.STATE_STOPPED)) {
            showPreview(true, mLatestUrl);
        }
        if (mFirstPlayer != null && mFirstPlayer.getResizer() != null) {
            mFirstPlayer.getResizer().setVideoCutMode(0);
            if (!mIsSecondMicLandscape) {
                mFirstPlayer.getResizer().setVideoCutMode(3);
            } else if (mIsPK) {
                mFirstPlayer.getResizer().setVideoCutMode(3);
            }
        }
        if (mSecondPlayer != null && mSecondPlayer.getResizer() != null) {
            mSecondPlayer.getResizer().setVideoCutMode(0);
            if (!mIsSecondMicLandscape) {
                mSecondPlayer.getResizer().setVideoCutMode(3);
            } else if (mIsPK) {
                mSecondPlayer.getResizer().setVideoCutMode(3);
            }
        }
        // Requires mRoot, which initHostView creates.
        mRoot.requestLayout();
    }

    /**
     * Mutes first, then stops the streams only when a video has been requested, that is when
     * getPlayVideoInfo is non-null. Players already in STATE_STOPPED are skipped. The multi
     * player's player list is read without a null check.
     */
    @Override
    public void onActivityPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityPause.()V", new Object[]{this});
        } else {
            Log.d(SLIDE_TAG, hashCode() + "onActivityPause");
            mute(mPlayerContainer, true);
            isBackgroundMode = true;
            if (mPlayerContainer != null) {
                if (mPlayerContainer.getPlayVideoInfo() != null) {
                    IPlayer firstPlayer = mPlayerContainer.getPlayer();
                    if (firstPlayer != null && firstPlayer.getCurrentState() != State.STATE_STOPPED) {
                        firstPlayer.stop();
                    }

                    IMultiPlayer multiPlayer = mPlayerContainer.getMultiPlayer();
                    if (multiPlayer.getPlayers().size() > 0) {
                        IPlayer secondPlayer = multiPlayer.getPlayers().get(0);
                        if (secondPlayer != null && secondPlayer.getCurrentState() != State.STATE_STOPPED) {
                            secondPlayer.stop();
                        }
                    }
                    // The players were stopped rather than paused. Clearing mRoomStarted lets
                    // onActivityStart call maybeCallRoomStart and replay the stored live id and
                    // stream list.
                    mRoomStarted = false;
                }
            }
        }
    }

    /**
     * maybeCallRoomStart runs before the activation checks. A room stopped by onActivityPause is
     * therefore restarted even when mActivated is false, as long as the gate in onChangeRoomStart
     * allows it to play.
     */
    @Override
    public void onActivityStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityStart.()V", new Object[]{this});
        } else {
            Log.d(SLIDE_TAG, hashCode() + "onActivityStart");
            isBackgroundMode = false;
            maybeCallRoomStart();
            if (mActivated) {
                if (mPlayerContainer != null) {
                    if (mPlayerContainer.getPlayVideoInfo() != null) {
                        // For live play, playback parameter 2021 is set back to "0" on both the
                        // main player and the multi player, reversing the "1" sent in
                        // onActivityStop. Other play types resume a VOD that onActivityStop
                        // paused.
                        if (mPlayerContainer.getPlayVideoInfo().getPlayType() == PlayType.LIVE) {
                            if (mPlayerContainer.getPlayer().getCurrentState() == State.STATE_VIDEO_STARTED) {
                                mPlayerContainer.getPlayer().setPlaybackParam(2021, "0");
                                mPlayerContainer.getMultiPlayer().setPlaybackParam(2021, "0");
                            }
                        } else {
                            if (mPlayerContainer.getPlayer().getCurrentState() == State.STATE_VIDEO_PAUSED) {
                                mPlayerContainer.getPlayer().start();
                            }
                        }
                    }
                }
            }

            mute(mPlayerContainer, !mActivated);
        }
    }

    /**
     * Marks background mode and mutes. In PIP on API 26+, everything is released. Otherwise, a
     * live stream in STATE_VIDEO_STARTED gets playback parameter 2021 set to "1" on both players,
     * and a started VOD is paused; onActivityStart reverses both. Nothing else happens when no
     * video was requested.
     */
    @Override
    public void onActivityStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityStop.()V", new Object[]{this});
        } else {
            Log.d(SLIDE_TAG, hashCode() + "onActivityStop");
            isBackgroundMode = true;
            mute(mPlayerContainer, true);
            if (mPlayerContainer != null) {
                if (mPlayerContainer.getPlayVideoInfo() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && YoukuPipHelper.getInstance().isInPictureInPictureMode()) {

                        // releaseWithNothing also removes the data handlers and the visibility
                        // listener and ends tracking. After a stop in PIP, the widget therefore no
                        // longer reacts to engine data keys.
                        releaseWithNothing();

                    } else {
                        if (mPlayerContainer.getPlayVideoInfo().getPlayType() == PlayType.LIVE) {
                            if (mPlayerContainer.getPlayer().getCurrentState() == State.STATE_VIDEO_STARTED) {
                                mPlayerContainer.getPlayer().setPlaybackParam(2021, "1");
                                mPlayerContainer.getMultiPlayer().setPlaybackParam(2021, "1");
                            }
                        } else {
                            if (mPlayerContainer.getPlayer().getCurrentState() == State.STATE_VIDEO_STARTED) {
                                mPlayerContainer.getPlayer().pause();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Releases the players, the engine registrations and the channel listener. destroy() runs the
     * same release and then quits the handler thread.
     */
    @Override
    public void onActivityDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityDestroy.()V", new Object[]{this});
        } else {
            Log.d(SLIDE_TAG, hashCode() + "onActivityDestroy");
            releaseWithNothing();
        }
    }

    @Override
    public void onActivityLowMemory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityLowMemory.()V", new Object[]{this});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        }
    }

    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
        }
    }

    /**
     * Each configuration change is turned into an orientation string by setScreenType and
     * published to the engine. It is applied through the OrientationChange key, not here.
     */
    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityConfigurationChanged.(Landroid/content/res/Configuration;)V", new Object[]{this, newConfig});
        } else {
            setScreenType(newConfig);
        }
    }

    @Override
    public boolean onActivityBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("onActivityBackPressed.()Z", new Object[]{this});
        }
        return false;
    }

    private static final String TAG = "DagoLivePlayback";
    private static final String SLIDE_TAG = "SlideOp";

    /**
     * Reasons passed to trackDestroy. All five end the playback session the same way, through
     * playEnd.
     */
    private static final int CHANGE_ROOM = 0;
    private static final int DESTROY_PLAYER = 1;
    private static final int PLAYER_ERROR = 2;
    private static final int PLAYER_STOP = 3;
    private static final int PIP_ACTIVITY_STOP = 4;
    /**
     * Current screen mode in the timing log, and the value returned for the player's screenMode
     * query: 0 in PIP, 1 portrait, 2 landscape.
     */
    private int mCurScreenMode = 1;
    /**
     * Decides whether players are unmuted and is one of the conditions under which
     * onChangeRoomStart plays. Starts as false.
     */
    private boolean mActivated = false;
    /**
     * Room orientation from the full-info template or the last live-state message. It is handed to
     * the prompt layout's updateView.
     */
    public boolean mLandScape = true;
    /**
     * True when the live play control lists more than one mic. It is reset to false on init, on
     * fast pre-play and on VOD.
     */
    private boolean mIsPK;

    /**
     * Root view returned by initHostView. It holds mPlayerLayout, mFullViewContainer and
     * mPreviewCoverLayout in that z-order, and its padding places the player.
     */
    private FrameLayout mRoot;
    /**
     * mPlayerLayout holds the horizontal mPlayerViewContaner, which is split into the main and sub
     * player groups. mFullViewContainer sits above it and hosts the non-player plugins.
     */
    private FrameLayout mPlayerLayout;
    private LinearLayout mPlayerViewContaner;
    private FrameLayout mMainPlayerViewGroup;
    private FrameLayout mSubPlayerViewGroup;
    private FrameLayout mFullViewContainer;

    /**
     * Layer added to the engine's root view by initWithNothing and filled with the top-layer
     * plugins.
     */
    private FrameLayout mTopLayer;

    /**
     * Main-looper handler. View and player changes that arrive from engine, bus and player
     * callbacks are posted here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Dedicated looper thread, started in initHostView and quit in destroy.
     */
    private HandlerThread mHandleThread;
    private Handler mThreadHandler;

    /**
     * Last requested mute state, starting muted. The state listeners and the play action reapply
     * it to players that become ready.
     */
    private boolean mMuted = true;

    /**
     * Chosen in initPlayerContainer. mFirstPlayer is its main player. mSecondPlayer is the first
     * player of its multi player and is picked up in onDataReady.
     */
    private IPlayerContainer mPlayerContainer;
    private IPlayer mSecondPlayer;
    private IPlayer mFirstPlayer;
    private IMultiPlayer mMultiPlayer;

    /**
     * Set once initHostView has loaded the plugins.
     */
    private boolean mPluginLoaded = false;

    private String mLatestUrl = null;

    /**
     * volatile, so a flag written on one thread is visible on another. mRoomStarted is the gate
     * used by maybeCallRoomStart.
     */
    private volatile boolean mRoomStarted = false;
    private volatile boolean mRoomEnded = false;

    /**
     * JSON list of stream entries for the current room, parsed by playPreVideo. It is an empty
     * string when the engine had no list.
     */
    private String mUrllist;

    /**
     * True for a landscape video. It chooses the report direction, the screen plugin and the black
     * background behind the player.
     */
    private boolean mIsLandscapeVideo;

    /**
     * When true, refreshPlayerRect leaves the root's layout params alone, and updateWidgetSize
     * applies the computed padding and size itself.
     */
    private boolean mIsFreeLayout = false;//是否允许动态布局 默认是不允许的

    /**
     * Read from the sap prop, true unless the prop says otherwise.
     */
    private boolean mAcceptLiveStartMessage = true;

    /**
     * From the playRecord prop. Only when it is true does an ended room show the record prompt or
     * play the recorded video.
     */
    private boolean mPlayRecord = false;

    private volatile boolean mInited = false;

    /**
     * Attributes of this widget, decoded from the room template: the current layout, plus the
     * landscape and vertical variants. The variants are used on live-state changes and for the
     * landscape-stream padding.
     */
    private WidgetAttributesModel mLayoutForPortrait;
    private WidgetAttributesModel mLayoutForLandscape;
    private WidgetAttributesModel mLayoutForCurrent;

    /**
     * Bound on the first appearance, and cleared before its listener is removed.
     */
    private DagoChannelPlugin mChannelPlugin = null;

    private ScreenPluginManager mScreenPluginManager;

    /**
     * Created once by initUtParams and reused for the common report parameters.
     */
    private LaifengVVParams mLaifengVVParams;
    private Context mContext;
    private Activity mActivity;

    /**
     * Filled from the live play control in onDataReady.
     */
    private String screen_Id;
    private String micMode;
    private String video_format;
    /**
     * True when the container came from the preloader under a unique key. It is reported with the
     * second-play metrics.
     */
    private boolean isFastPlay = false;
    private boolean isEverPlayed = false;
    /**
     * Stream protocol for reporting: rtp, artp or httpFlv from fast data, or the value given by
     * the play control or bypass info.
     */
    private String mProtocol;

    /**
     * A new instance is created at each first frame by playStart and collects the ABR gear, the
     * p2p flag and the stream format.
     */
    private BusinessTrack mBusinessTrack;

    private AlixPlayerContext mPlayerContext;

    /**
     * mLiveId is the room being played. mCurrentLiveId only mirrors the last id received.
     */
    private String mLiveId;
    private String mCurrentLiveId;

    /**
     * Receives SEI-based delay values. playEnd stops it and drops the reference.
     */
    private HeartBeatHelper mHeartBeatHelper;

    /**
     * Size inputs, reset for each room by updateWidgetSizeWithLiveId and read by updateWidgetSize.
     */
    private String mWidgetLiveId;
    private int mCurrentMicCount = 1;
    private int mCurrentWidgetNotifyWidth = -1;
    private int mCurrentWidgetNotifyHeight = -1;
    private boolean mIsLandscapeStream = false;

    /**
     * Set by the globalEvent action. Before that, callbacks only update the cached fields below.
     */
    private IResultListener mResultGlobalCallback;//用于回调的资源
    /**
     * Last full info received. updateWidgetSize uses it, and the rePower action uses it to choose
     * between the broadcast video and live play.
     */
    private LiveFullInfoData mLiveFullInfoData;
    /**
     * Last value of each callback type, replayed by the retry methods once the global callback is
     * set.
     */
    private String mPlayerPlayAndPause;
    private Long mPlayerPlayAndPauseTS;
    private Long mPlayerSeek;
    private Long mPlayerControlDidSelectTimeShiftSeekTime;
    private Long mPlayerControlDidSelectTimeShiftSeekStartTime;
    private Boolean mPlayerControlViewIsVisibility;

    /**
     * Report arguments for play start, play end and heartbeat, created on first use. A later value
     * for the same key replaces the earlier one.
     */
    private Map<String, String> mPlaystartInputArgs;
    private Map<String, String> mPlayEndInputArgs;
    private Map<String, String> mHeartBeatInputArgs;
    /**
     * Entry type passed to second-play reporting: "0" at start, "1" after a room start, "2" after
     * a mic change.
     */
    private String mEnterRoomType = "0";
    /**
     * Screen-mode timing log. It starts as "<mode>#" at the first frame and then gains
     * "<duration>#<end timestamp>;<mode>#" per change, until playEnd closes and clears it.
     */
    private StringBuilder mPlayerInfoSB;
    /**
     * Start time of the current screen-mode segment.
     */
    private long mScreenModeTime;
    /**
     * Entry time sent as playClickTime with each play request. It is set in initHostView and reset
     * on each room start.
     */
    private long mStartEnterTime;
    private long mStartTime;

    /**
     * PromptLayout drawn over the player. It shows the cover image and the record prompt, and its
     * buttons call onRefresh and onBackHome.
     */
    private PromptLayout mPreviewCoverLayout;//预览层

    /**
     * Type codes accepted by addInputArgByType.
     */
    public static final int INPUTARG_TYPE_PLAYSTART = 0;
    public static final int INPUTARG_TYPE_PLAYEND = 1;
    public static final int INPUTARG_TYPE_HEARTBEAT = 2;

    /**
     * Key names for action parameter maps. ACTION_PARAMS_KEY names the callback type in every map
     * sent to the global callback.
     */
    public static final String ACTION_PARAMS_AREA = "area";
    public static final String ACTION_PARAMS_VALUE = "value";
    public static final String ACTION_PARAMS_VIEW = "view";
    public static final String ACTION_PARAMS_P = "p";
    public static final String ACTION_PARAMS_KEY = "key";
    public static final String ACTION_PARAMS_VALUE0 = "value0";
    public static final String ACTION_PARAMS_LAYOUTPARAMS = "lp";
    public static final String ACTION_GLOBAL_CALLBACK = "globalEvent";//action

    /**
     * Action types handled by injectorPlayerAction.
     */
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_REPOWER = "rePower";
    public static final String ACTION_TAKE_SHOT = "takeShot";

    public static final String ACTION_INSERT_VIEW_TO_CONTROL_PLUGIN = "insertView2ControlPlugin";

    /**
     * Callback type names sent under ACTION_PARAMS_KEY.
     */
    public static final String CALLBACK_CONTROLL_VISIBLE_CHANGED = "DAGOPlayerControlViewHiddenDidChange";
    public static final String CALLBACK_CONTROLL_TIME_SHIFT = "DAGOPlayerControlDidSelectTimeShift";
    public static final String CALLBACK_CONTROLL_SEEK = "DAGOPlayerSeek";
    public static final String CALLBACK_CONTROLL_PLAY_PAUSE = "DAGOPlayerPlayAndPause";

    /**
     * Name searched for in the template widget tree to find this widget's layout attributes.
     */
    public static final String WIDGET_NAME = "LivePlayback";

    public static final String DAGO_LIVE_START_OR_STOP_PROP = "dagoLiveStartOrStopProp";
    /**
     * Finer orientation kept across configuration changes, because Configuration only
     * distinguishes portrait from landscape. It stays null until the first change.
     */
    public String currentAngleORIENTATION = null;

    /**
     * Engine data keys handled in onDataChanged.
     */
    private static final String DAGO_LIVE_ID = "dagoLiveIdProp";

    /**
     * DAGO_LIVE_BACK_DATA below is also the API name that reqRecordInfo requests.
     */
    private static final String LAIFENG_CONSTANT_CHANGE_ROOM_PREVIEW_BITMAP = "laifengConstantChangeRoomPreviewBitmap";

    // livefullinfo
    private static final String DAGO_LIVE_FULL_INFO_DATA = "mtop.youku.live.com.livefullinfo";

    // livebackinfo
    private static final String DAGO_LIVE_BACK_DATA = "mtop.youku.live.com.recordInfo";

    /**
     * Guards bindDagoChannel, so the channel listener is added only on the first onAppear.
     */
    private boolean mIsFirstTimeAppear = true;

    /**
     * Both message types are acted on after a random delay in the range 0 to dt seconds, scheduled
     * with delayRunOnMainThread; for example, dt 4 gives 0 to 3999 ms. The live-state bean is
     * deserialized and must carry dt, st and ext, and st 1 means live. Other message types are
     * ignored.
     */
    @Override
    public void onMessage(DagoChannelPlugin.Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMessage.(Lcom/youku/live/livesdk/widgets/plugin/DagoChannelPlugin$Message;)V", new Object[]{this, message});
        } else if (message != null && message.msgType != null) {
            if (message.msgType.equals("live_state_change")) {
                LiveStateChangeBean liveStateChangeBean = Dsl.getService(IDeserialize.class).deserialize(message.data, LiveStateChangeBean.class);
                final int delay = (int) (Math.random() * (liveStateChangeBean.dt * 1000));
                final boolean isLive = liveStateChangeBean.st == 1;

                getEngineInstance().delayRunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            onLiveStateChange(isLive, liveStateChangeBean);
                        }
                    }
                }, delay);

            } else if (message.msgType.equals("mic_change_v2")) {
                // For mic changes, only dt is read from the JSON; the raw text is passed on
                // unchanged.
                JSONObject jsonObject = JSONObject.parseObject(message.data);
                int dt = jsonObject.getIntValue("dt");
                final String content = message.data;
                final int delay = (int) (Math.random() * (dt * 1000));
                getEngineInstance().delayRunOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            onMicChange(content);
                        }
                    }
                }, delay);

            }

        }
    }

    /**
     * The message content is not used. A mic change marks the entry type as "2" and replays the
     * current live id without a VV trigger.
     */
    private void onMicChange(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMicChange.(Ljava/lang/String;)V", new Object[]{this, data});
        } else {
            mEnterRoomType = "2";
            playvideo(null, mLiveId, false);
        }
    }

    /**
     * When live, the player rect is switched to the landscape or vertical template layout before
     * play starts, so ext must be present. When not live, both players stop. In both cases the
     * prompt state is updated afterwards.
     */
    private void onLiveStateChange(boolean isLive, LiveStateChangeBean liveStateChangeBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLiveStateChange.(ZLcom/youku/live/dago/liveplayback/widget/model/LiveStateChangeBean;)V", new Object[]{this, new Boolean(isLive), liveStateChangeBean});
        } else {
            if (isLive) {
                if (liveStateChangeBean.ext.landScape) {
                    refreshPlayerRect(mLayoutForLandscape, false);
                } else {
                    refreshPlayerRect(mLayoutForPortrait, false);
                }
                mLandScape = liveStateChangeBean.ext.landScape;
            }
            if (isLive) {
                playvideo(null, mLiveId, false);
            } else {
                if (mFirstPlayer != null) {
                    mFirstPlayer.stop();
                }
                if (mSecondPlayer != null) {
                    mSecondPlayer.stop();
                }
            }
            updateRoomStateWithLiveStateChange(liveStateChangeBean);
        }
    }


    /**
     * Unknown type values are ignored. A repeated key overwrites the earlier value, which is how
     * notifyDirection and playvideo update direction and play_type.
     */
    public void addInputArgByType(String argKey, String argValue, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addInputArgByType.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, argKey, argValue, new Integer(type)});
        } else if (type == INPUTARG_TYPE_PLAYSTART) {
            if (mPlaystartInputArgs == null) {
                mPlaystartInputArgs = new HashMap<>();
            }
            mPlaystartInputArgs.put(argKey, argValue);
        } else if (type == INPUTARG_TYPE_PLAYEND) {
            if (mPlayEndInputArgs == null) {
                mPlayEndInputArgs = new HashMap<>();
            }
            mPlayEndInputArgs.put(argKey, argValue);
        } else if (type == INPUTARG_TYPE_HEARTBEAT) {
            if (mHeartBeatInputArgs == null) {
                mHeartBeatInputArgs = new HashMap<>();
            }
            mHeartBeatInputArgs.put(argKey, argValue);
        }
    }

    /**
     * Resets the size inputs for a new room without recalculating. The next updateWidgetSize,
     * triggered by full info or a mic-count notice, uses them.
     */
    private void updateWidgetSizeWithLiveId(String liveId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateWidgetSizeWithLiveId.(Ljava/lang/String;)V", new Object[]{this, liveId});
        } else {
            mWidgetLiveId = liveId;
            mCurrentMicCount = 1;
            mCurrentWidgetNotifyWidth = -1;
            mCurrentWidgetNotifyHeight = -1;
            mIsLandscapeStream = false;
        }
    }

    /**
     * A template without landScape counts as a portrait stream. The template layouts are decoded
     * before updateWidgetSize, whose landscape-stream padding reads mLayoutForLandscape.
     */
    private void updateWidgetSizeWithLiveFullInfoData(LiveFullInfoData liveFullInfoData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateWidgetSizeWithLiveFullInfoData.(Lcom/youku/live/livesdk/model/mtop/data/LiveFullInfoData;)V", new Object[]{this, liveFullInfoData});
        } else {
            mLiveFullInfoData = liveFullInfoData;
            if (liveFullInfoData != null && liveFullInfoData.template != null && liveFullInfoData.template.landScape != null) {
                mIsLandscapeStream = liveFullInfoData.template.landScape;
            } else {
                mIsLandscapeStream = false;
            }
            updateAttributesWithLiveFullInfo(liveFullInfoData);
            updateWidgetSize();
        }
    }

    /**
     * A count of 2 or more makes updateWidgetSize use the PK layout. The count is also published
     * to the engine.
     */
    public void onMicCountNotify(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMicCountNotify.(I)V", new Object[]{this, new Integer(count)});
        } else {
            Logger.d("LivePlayback", "onMicCountNotify:" + count);
            mCurrentMicCount = count;
            updateWidgetSize();

            getEngineInstance().asyncPutData("dagoLivePlaybackMicCountNotify", count);
        }
    }

    /**
     * Only stores the size; it takes effect at the next updateWidgetSize.
     */
    public void onPlayerWidgetSizeNotify(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPlayerWidgetSizeNotify.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
        } else {
            Logger.d("LivePlayback", "onPlayerWidgetSizeNotify: width=" + width + " height=" + height);
            mCurrentWidgetNotifyWidth = width;
            mCurrentWidgetNotifyHeight = height;
        }
    }

    /**
     * Computes where the player sits and publishes it as a PlayerbackViewModel. Fields are copied
     * to locals first, so a single pass works from one consistent set of inputs.
     */
    private void updateWidgetSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateWidgetSize.()V", new Object[]{this});
            return;
        }

        final int micCount = mCurrentMicCount;
        int widgetWidth = mCurrentWidgetNotifyWidth;
        int widgetHeight = mCurrentWidgetNotifyHeight;
        LiveFullInfoData liveFullInfoData = mLiveFullInfoData;

        boolean isLandscape = mIsLandscape;
        boolean isLandscapeStream = mIsLandscapeStream;

        boolean isPK = micCount >= 2;


        /** 按竖屏方向计算：宽取屏幕短边，高取屏幕长边。**/
        Context context = getEngineInstance().getContext();
        int screenWidth = ViewUtils.getScreenWidth(context);
        int screenHeight = ViewUtils.getScreenHeight(context);

        // Sizes are taken portrait-first: the short side becomes the width and the long side the
        // height, whatever the current rotation. A 1080x2340 screen gives 1080 and 2340 either
        // way.
        int viewRectW = screenWidth >= screenHeight ? screenHeight : screenWidth;
        int viewRectH = screenWidth >= screenHeight ? screenWidth : screenHeight;

        int statusBarHeight = UIUtils.getStatusBarHeight(mContext);

        int realValidWidth = viewRectW;
        int realValidHeight = viewRectH;
        int paddingTop = 0;
        int paddingLeft = 0;

        PlayerbackViewModel.Rect playerRect;
        PlayerbackViewModel.Rect playerDesignRect;

        // Landscape screen: in the example the rect swaps to 2340x1080, paddingLeft is (2340 -
        // 2340) / 2 = 0, and all four paddings come out as 0, so the player fills the root.
        if (isLandscape) {
            realValidWidth = viewRectH;
            realValidHeight = viewRectW;
            paddingLeft = (viewRectH - realValidWidth) / 2;

            playerRect = new PlayerbackViewModel.Rect(paddingLeft, 0, realValidWidth, realValidHeight);
            playerDesignRect = new PlayerbackViewModel.Rect(paddingLeft, 0, realValidWidth, realValidHeight, 750, realValidHeight);

            if (mRoot != null) {
                mRoot.setPadding(paddingLeft, 0, viewRectH - realValidWidth - paddingLeft, viewRectW - realValidHeight - paddingTop);
            }

            refreshViewLayout(-1, -1);

        } else {
            ViewGroup.LayoutParams playerLayoutParams = null;

            // PK: two portrait halves side by side, so the height is half the width times 16/9 in
            // integer steps. A width of 1080 gives 540 * 16 / 9 = 960. The top offset is 95 dp
            // plus the status bar.
            if (isPK) {
                paddingTop = UIUtils.dip2px(95, context) + statusBarHeight;
                realValidHeight = realValidWidth / 2 * 16 / 9;

                playerRect = new PlayerbackViewModel.Rect(0, paddingTop, realValidWidth, realValidHeight);
                playerDesignRect = new PlayerbackViewModel.Rect(0, paddingTop, realValidWidth, realValidHeight, 750, realValidWidth);
                playerLayoutParams = new ViewGroup.LayoutParams(realValidWidth, realValidHeight);
            } else if (isLandscapeStream) {
                // Landscape stream on a portrait screen: the top offset is the top value of the
                // landscape template's portrait model, computed at this width and scaled by screen
                // width over the engine's standard width, plus the status bar. Any failure, such
                // as no landscape template, falls back to 115 dp without the status bar. The
                // height is 16:9, for example 1080 * 9 / 16 = 607.
                try {
                    float propotion = (float) realValidWidth / getEngineInstance().getStandardWidth();
                    paddingTop = mLayoutForLandscape.portrait.compute(realValidWidth, realValidHeight, propotion).t + statusBarHeight;
                } catch (Throwable e) {
                    paddingTop = UIUtils.dip2px(115, context);
                }
                realValidHeight = realValidWidth * 9 / 16;

                playerRect = new PlayerbackViewModel.Rect(0, paddingTop, realValidWidth, realValidHeight);
                playerDesignRect = new PlayerbackViewModel.Rect(0, paddingTop, realValidWidth, realValidHeight, 750, realValidWidth);
                playerLayoutParams = new ViewGroup.LayoutParams(realValidWidth, realValidHeight);
            } else {
                // Portrait stream: the rect is the whole screen and the views match their parent.
                playerRect = new PlayerbackViewModel.Rect(0, 0, realValidWidth, realValidHeight);
                playerDesignRect = new PlayerbackViewModel.Rect(0, 0, realValidWidth, realValidHeight, 750, realValidWidth);
                playerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // The computed padding and size are applied to the views only in free layout or PK.
            // Otherwise the root gets no padding and the children match their parent, while the
            // published rect still carries the computed offset.
            if (mIsFreeLayout || isPK) {
                if (mRoot != null) {
                    // Padding puts the player at the rect. For PK on a 2340-pixel-tall screen with
                    // a 300-pixel top offset, the bottom padding is 2340 - 960 - 300 = 1080 and
                    // the right padding is 0.
                    mRoot.setPadding(paddingLeft, paddingTop, viewRectW - realValidWidth - paddingLeft, viewRectH - realValidHeight - paddingTop);
                }

                if (playerLayoutParams != null) {
                    refreshViewLayout(playerLayoutParams.width, playerLayoutParams.height);
                }
            } else {
                if (mRoot != null) {
                    mRoot.setPadding(0, 0, 0, 0);
                }

                refreshViewLayout(-1, -1);
            }
        }

        // Published on every call, so the page receives the rect, the landscape-stream flag and
        // the PK flag after each orientation, mic-count or room change.
        getEngineInstance().asyncPutData("LFLWDataCenterPlaybackViewStateKey",
                new PlayerbackViewModel(playerRect, playerDesignRect, isLandscapeStream, isPK));
    }

    /**
     * Gives the player layout, the full-view container and the cover layout the same size; -1 is
     * MATCH_PARENT. A view without layout params yet is left unchanged.
     */
    private void refreshViewLayout(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshViewLayout.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
        } else {

            if (mPlayerLayout != null) {
                ViewGroup.LayoutParams layoutParams = mPlayerLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    mPlayerLayout.setLayoutParams(layoutParams);
                }
            }

            if (mFullViewContainer != null) {
                ViewGroup.LayoutParams layoutParams = mFullViewContainer.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    mFullViewContainer.setLayoutParams(layoutParams);
                }
            }

            if (mPreviewCoverLayout != null) {
                ViewGroup.LayoutParams layoutParams = mPreviewCoverLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    mPreviewCoverLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Each of the five reasons ends the session the same way. Any other value does nothing.
     */
    private void trackDestroy(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("trackDestroy.(I)V", new Object[]{this, new Integer(state)});
            return;
        }
        switch (state) {
            case CHANGE_ROOM:
            case DESTROY_PLAYER:
            case PLAYER_ERROR:
            case PLAYER_STOP:
            case PIP_ACTIVITY_STOP:
                playEnd();
                break;
            default:
                break;
        }
    }

    /**
     * st 1 hides the whole prompt layout. Any other state requests record info after dt multiplied
     * by a random fraction and truncated to int; for example, dt 5 gives 0 to 4. The request is
     * posted on the cover view, so nothing is scheduled when that view does not exist.
     */
    private void updateRoomStateWithLiveStateChange(LiveStateChangeBean liveStateChangeBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateRoomStateWithLiveStateChange.(Lcom/youku/live/dago/liveplayback/widget/model/LiveStateChangeBean;)V", new Object[]{this, liveStateChangeBean});
            return;
        }
        if (liveStateChangeBean != null) {
            if (liveStateChangeBean.st == 1) {
                if (mPreviewCoverLayout != null) {
                    mPreviewCoverLayout.hide();
                }
            } else {
                if (mPreviewCoverLayout != null) {
                    int delay = (int) (liveStateChangeBean.dt * Math.random());
                    mPreviewCoverLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            } else {
                                reqRecordInfo(mLiveId);
                            }
                        }
                    }, delay);
                }
            }
        }
    }

    /**
     * Applies the room status from full info. The existing comment lists the values 0, 1 and 2. A
     * null or other status changes nothing beyond the orientation update.
     */
    private void updateRoomStateWithLiveFullInfo(LiveFullInfoData liveFullInfoData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateRoomStateWithLiveFullInfo.(Lcom/youku/live/livesdk/model/mtop/data/LiveFullInfoData;)V", new Object[]{this, liveFullInfoData});
            return;
        }

        if (liveFullInfoData != null) {
            Dsl.getService(ILog.class).i(TAG, "liveStatus: " + liveFullInfoData.liveStatus);
            /*
             * 0 直播未开始
             * 1 直播中
             * 2 直播结束
             * */
            if (liveFullInfoData.template != null && liveFullInfoData.template.landScape != null) {
                // mLandScape keeps its previous value when the template has no orientation.
                mLandScape = liveFullInfoData.template.landScape;
            }

            if (liveFullInfoData.liveStatus != null && liveFullInfoData.liveStatus == 0) {

                // Not yet live but with a broadcast video code: the live play control is requested
                // without playing, and the broadcast video plays as VOD. The shown callback of
                // that control request acts only on failure, by broadcasting payment state.
                // Without a code, the record prompt is hidden and the cover image is shown.
                if (liveFullInfoData.ext != null && !TextUtils.isEmpty(liveFullInfoData.ext.broadcastVideoCode)) {
                    requestLiveControlWithoutPlay();
                    updatePlayerWithVid(liveFullInfoData.ext.broadcastVideoCode);
                } else {
                    showPlaybackCoverLayout(liveFullInfoData, false);
                    showPreivewCoverImage(liveFullInfoData, true);
                }
            } else if (liveFullInfoData.liveStatus != null && liveFullInfoData.liveStatus == 1) {
                // Live: the cover image and the record prompt are both hidden.
                updatePlayerWithLiveId(liveFullInfoData.liveId + "");
                showPreivewCoverImage(liveFullInfoData, false);
                showPlaybackCoverLayout(liveFullInfoData, false);
            } else if (liveFullInfoData.liveStatus != null && liveFullInfoData.liveStatus == 2) {
                // Ended: the cover is hidden, and the record prompt or the recorded video is
                // offered.
                showPreivewCoverImage(liveFullInfoData, false);
                showPlaybackCoverLayout(liveFullInfoData, true);
            }
        }
    }

    /**
     * Without ext, the record is treated as closed (0) with an empty code.
     */
    private void showPlaybackCoverLayout(LiveFullInfoData liveFullInfoData, boolean shown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showPlaybackCoverLayout.(Lcom/youku/live/livesdk/model/mtop/data/LiveFullInfoData;Z)V", new Object[]{this, liveFullInfoData, new Boolean(shown)});
            return;
        }
        int isRecordOpen = 0;
        String recordVideUrlCode = "";

        if (liveFullInfoData != null && liveFullInfoData.ext != null) {
            isRecordOpen = liveFullInfoData.ext.isRecordOpen;
            recordVideUrlCode = liveFullInfoData.ext.recordVideoCode;
        }

        showPlaybackCoverLayout(isRecordOpen, recordVideUrlCode, shown);
    }

    /**
     * Showing acts only when mPlayRecord is true. Record open (1) with a code plays that video as
     * VOD with a VV trigger, record open without a code shows the prompt with true, and any other
     * value shows it with false. Hiding hides the prompt whatever mPlayRecord says, provided the
     * layout exists.
     */
    private void showPlaybackCoverLayout(int isRecordOpen, String recordVideUrlCode, boolean shown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showPlaybackCoverLayout.(ILjava/lang/String;Z)V", new Object[]{this, new Integer(isRecordOpen), recordVideUrlCode, new Boolean(shown)});
        } else {
            if (mPreviewCoverLayout != null) {
                if (shown) {

                    if (mPlayRecord) {
                        if (isRecordOpen == 1) {
                            if (TextUtils.isEmpty(recordVideUrlCode)) {
                                mPreviewCoverLayout.updateView(mLandScape);
                                mPreviewCoverLayout.showPrompt(true);
                            } else {
                                playvideo(recordVideUrlCode, null);
                            }
                        } else {
                            mPreviewCoverLayout.updateView(mLandScape);
                            mPreviewCoverLayout.showPrompt(false);
                        }
                    }

                } else {
                    mPreviewCoverLayout.hidePrompt();
                }
            }
        }
    }

    /**
     * Picks the 16:9 cover for a landscape room and the 9:16 cover for a portrait room. A room
     * without a template orientation counts as landscape. When no image is found, setCover
     * receives null.
     */
    private void showPreivewCoverImage(LiveFullInfoData liveFullInfoData, boolean shown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showPreivewCoverImage.(Lcom/youku/live/livesdk/model/mtop/data/LiveFullInfoData;Z)V", new Object[]{this, liveFullInfoData, new Boolean(shown)});
            return;
        }
        String previewCoverImage = null;

        if (liveFullInfoData != null) {
            boolean isLandscape = liveFullInfoData.template != null && liveFullInfoData.template.landScape != null
                    ? liveFullInfoData.template.landScape : true;

            if (liveFullInfoData.theme != null) {
                if (isLandscape) {
                    if (liveFullInfoData.theme.play169ImgUrl != null) {
                        previewCoverImage = liveFullInfoData.theme.play169ImgUrl;
                    }
                } else {
                    if (liveFullInfoData.theme.play916ImgUrl != null) {
                        previewCoverImage = liveFullInfoData.theme.play916ImgUrl;
                    }
                }
            }
        }

        if (shown) {
            if (mPreviewCoverLayout != null) {
                mPreviewCoverLayout.setCover(previewCoverImage).showCover();
            }
        } else {
            if (mPreviewCoverLayout != null) {
                mPreviewCoverLayout.hideCover();
            }
        }
    }

    private void updatePlayerWithLiveId(String liveId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePlayerWithLiveId.(Ljava/lang/String;)V", new Object[]{this, liveId});
        }
    }

    private void updatePlayerWithVid(String vid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePlayerWithVid.(Ljava/lang/String;)V", new Object[]{this, vid});
        } else {
            playvideo(vid, null);
        }
    }

    /**
     * A non-empty vid takes precedence and plays as VOD with play_type 2. Otherwise a non-empty
     * live id plays as LIVE with play_type 1, and with neither nothing plays.
     * BusinessTrack.mVVTrigger is set first, even when nothing plays. Both requests carry
     * mStartEnterTime as playClickTime.
     */
    private void playvideo(String vid, String liveid, boolean isSendVV) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("playvideo.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, vid, liveid, new Boolean(isSendVV)});
        } else {
            BusinessTrack.mVVTrigger = isSendVV;

            if (!TextUtils.isEmpty(vid)) {
                addInputArgByType("play_type", "2", INPUTARG_TYPE_PLAYSTART);
                addInputArgByType("play_type", "2", INPUTARG_TYPE_PLAYEND);
                addInputArgByType("play_type", "2", INPUTARG_TYPE_HEARTBEAT);

                PlayVideoInfo playVideoInfo = new PlayVideoInfo(vid);
                playVideoInfo.putMonitor("playClickTime", mStartEnterTime + "");
                playVideoInfo.setPlayType(PlayType.VOD);
                mPlayerContainer.play(playVideoInfo);
            } else if (!TextUtils.isEmpty(liveid)) {
                addInputArgByType("play_type", "1", INPUTARG_TYPE_PLAYSTART);
                addInputArgByType("play_type", "1", INPUTARG_TYPE_PLAYEND);
                addInputArgByType("play_type", "1", INPUTARG_TYPE_HEARTBEAT);
                PlayVideoInfo playVideoInfo = new PlayVideoInfo(liveid);
                playVideoInfo.putMonitor("playClickTime", mStartEnterTime + "");
                playVideoInfo.setPlayType(PlayType.LIVE);
                mPlayerContainer.play(playVideoInfo);
            }
        }
    }

    /**
     * Plays with the VV trigger set.
     */
    private void playvideo(String vid, String liveid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("playvideo.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, vid, liveid});
        } else {
            playvideo(vid, liveid, true);
        }
    }


    /**
     * Prompt refresh button: requests record info for the current room again.
     */
    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
        } else {
            reqRecordInfo(mLiveId);
        }

    }

    /**
     * Prompt back button: finishes the hosting activity, if there is one.
     */
    @Override
    public void onBackHome() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackHome.()V", new Object[]{this});
        } else {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    /**
     * Requests record info for the room, API version 1.0. On success it shows the record prompt or
     * plays the recorded video through showPlaybackCoverLayout. A response that is not successful
     * does nothing. An exception while reading it, such as an absent data wrapper, shows a
     * "refresh failed" toast. A null request from the client skips everything.
     */
    private void reqRecordInfo(String liveId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reqRecordInfo.(Ljava/lang/String;)V", new Object[]{this, liveId});
            return;
        }
        INetClient netClent = (INetClient) Dsl.getService(INetClient.class);

        Map<String, String> data = new HashMap<>();
        data.put("liveId", liveId);

        INetRequest request = netClent.createRequestWithMTop(DAGO_LIVE_BACK_DATA, "1.0", data, false, false);
        if (request != null) {
            request.async(new INetCallback() {
                @Override
                public void onFinish(INetResponse netResponse) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFinish.(Lcom/youku/live/dsl/network/INetResponse;)V", new Object[]{this, netResponse});
                        return;
                    }
                    Dsl.getService(ILog.class).i(TAG, "reqRecordInfo  getRetCode = " + netResponse.getRetCode());
                    Dsl.getService(ILog.class).i(TAG, "reqRecordInfo  getSource = " + netResponse.getSource());
                    try {
                        if (netResponse.isSuccess()) {
                            IDeserialize deserialize = Dsl.getService(IDeserialize.class);
                            RecordInfoWrapper recordInfoWrapper = deserialize.deserialize(netResponse.getSource(), RecordInfoWrapper.class);
                            RecordInfo recordInfo = recordInfoWrapper.data.data;
                            if (recordInfo != null) {
                                showPlaybackCoverLayout(recordInfo.isRecordOpen, recordInfo.videoUrlCode, true);
                            }

                        }
                    } catch (Exception e) {
                        Dsl.getService(IToast.class).showCenterToast(mContext, "刷新失败");
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Fast pre-play from the stream list, ahead of the regular live request. PK is cleared first,
     * and an empty list returns immediately after that.
     */
    private void playPreVideo(String urlList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("playPreVideo.(Ljava/lang/String;)V", new Object[]{this, urlList});
            return;
        }
        mIsPK = false;
        long time = System.currentTimeMillis();
        Log.d("dago_analytics", "playprevideo:" + mLiveId + ", timestamp:" + time);
        if (TextUtils.isEmpty(urlList)) {
            return;
        }

        // String.valueOf gives the text "null" when no live id is set.
        PlayVideoInfo playVideoInfo = new PlayVideoInfo(String.valueOf(mLiveId));
        playVideoInfo.putMonitor("playClickTime", mStartEnterTime + "");
        playVideoInfo.setPlayType(PlayType.LIVE);
        LiveInfo liveInfo = new LiveInfo();

        // 地址列表未变化时复用已解析的结果
        List<PreVideoInfo> preVideoInfos;
        // Equality is by string content, so an identical list text reuses the parsed entries even
        // when it came with another room.
        if (urlList.equals(mPreVideoUrlList) && mPreVideoInfo != null) {
            preVideoInfos = mPreVideoInfo;
        } else {
            mPreVideoInfo = FastJsonTools.deserializeList(urlList, PreVideoInfo.class);
            mPreVideoUrlList = urlList;
            preVideoInfos = mPreVideoInfo;
        }

        if (preVideoInfos != null) {
            Rtp rtp = null;
            HttpFlv flv = null;
            Artp artp = null;
            // Only entries whose AV is "AV" count, matched case-insensitively by format Sdp, Flv
            // or artp. A later entry of the same format replaces an earlier one, and all other
            // entries are skipped. For a list holding one Flv and one artp entry, artp is chosen
            // and mProtocol becomes "artp".
            for (PreVideoInfo preVideoInfo : preVideoInfos) {
                if ("AV".equalsIgnoreCase(preVideoInfo.AV) && "Sdp".equalsIgnoreCase(preVideoInfo.Format)) {
                    rtp = new Rtp();
                    rtp.StreamId = preVideoInfo.StreamId;
                    rtp.Format = preVideoInfo.Format;
                    rtp.UdpPort = preVideoInfo.UdpPort;
                    rtp.AV = preVideoInfo.AV;
                    rtp.PlayBitrate = preVideoInfo.PlayBitrate;
                    rtp.Definition = preVideoInfo.Definition;
                    rtp.PlayToken = preVideoInfo.PlayToken;
                    rtp.TcpPort = preVideoInfo.TcpPort;
                    rtp.StreamSize = preVideoInfo.StreamSize;
                    rtp.idx = preVideoInfo.idx;
                    rtp.Url = preVideoInfo.Url;
                } else if ("AV".equalsIgnoreCase(preVideoInfo.AV) && "Flv".equalsIgnoreCase(preVideoInfo.Format)) {
                    flv = new HttpFlv();
                    flv.StreamId = preVideoInfo.StreamId;
                    flv.Format = preVideoInfo.Format;
                    flv.AV = preVideoInfo.AV;
                    flv.PlayBitrate = preVideoInfo.PlayBitrate;
                    flv.Definition = preVideoInfo.Definition;
                    flv.StreamSize = preVideoInfo.StreamSize;
                    flv.idx = preVideoInfo.idx;
                    flv.Url = preVideoInfo.Url;
                } else if ("AV".equalsIgnoreCase(preVideoInfo.AV) && "artp".equalsIgnoreCase(preVideoInfo.Format)) {
                    artp = new Artp();
                    artp.StreamId = preVideoInfo.StreamId;
                    artp.Format = preVideoInfo.Format;
                    artp.AV = preVideoInfo.AV;
                    artp.PlayBitrate = preVideoInfo.PlayBitrate;
                    artp.Definition = preVideoInfo.Definition;
                    artp.StreamSize = preVideoInfo.StreamSize;
                    artp.idx = preVideoInfo.idx;
                    artp.Url = preVideoInfo.Url;
                }
            }

            // 优先级：rtp > artp > flv
            if (rtp != null) {
                liveInfo.rtp = rtp;
                mProtocol = "rtp";
            } else if (artp != null) {
                liveInfo.artp = artp;
                mProtocol = "artp";
            } else if (flv != null) {
                liveInfo.flv = flv;
                mProtocol = "httpFlv";
            }
        }

        // Plays only when one of the three protocols was found, handing the stream over as
        // FastData; the VV trigger is set after play. When none was found, mProtocol is unchanged,
        // and the regular request in onChangeRoomStart still runs.
        if (liveInfo.rtp != null || liveInfo.artp != null || liveInfo.flv != null) {
            FastData fastData = new FastData();
            fastData.setLiveInfo(liveInfo);
            playVideoInfo.setFastData(fastData);
            Log.d(TAG, "fast play");
            mPlayerContainer.play(playVideoInfo);
            BusinessTrack.mVVTrigger = true;
        }
    }

    /**
     * The configuration only tells portrait from not-portrait, so the finer string is kept when it
     * still agrees. After landscapeRight, a landscape config keeps landscapeRight; after portrait,
     * it becomes landscapeLeft. The first call seeds the string from the config. Every
     * non-portrait value, undefined included, takes the landscape branch.
     */
    public void setScreenType(Configuration newConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setScreenType.(Landroid/content/res/Configuration;)V", new Object[]{this, newConfig});
        } else {
            int orientation = newConfig.orientation;

            if (currentAngleORIENTATION == null) {
                currentAngleORIENTATION = orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscapeLeft";
            }
            Map<String, Object> orientationMap = new HashMap<>();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (currentAngleORIENTATION.equals("portrait") || currentAngleORIENTATION.equals("portraitUpsideDown")) {
                    orientationMap.put("orientation", currentAngleORIENTATION);
                } else {
                    currentAngleORIENTATION = "portrait";
                    orientationMap.put("orientation", "portrait");
                }

                Dsl.getService(ILog.class).e("fornia", "orientation 000 fireGlobalEventCallback AILPOrientationChange params:" + orientationMap.get("orientation"));
                broadcastOrientation(orientationMap);
            } else {
                if (currentAngleORIENTATION.equals("landscapeRight") || currentAngleORIENTATION.equals("landscapeLeft")) {
                    orientationMap.put("orientation", currentAngleORIENTATION);
                } else {
                    currentAngleORIENTATION = "landscapeLeft";
                    orientationMap.put("orientation", "landscapeLeft");

                }

                Dsl.getService(ILog.class).e("fornia", "orientation 111 fireGlobalEventCallback AILPOrientationChange params:" + orientationMap.get("orientation"));
                broadcastOrientation(orientationMap);
            }
        }

    }

    /**
     * Writes the map under OrientationChange, a key this widget also handles.
     */
    private void broadcastOrientation(Map<String, Object> orientationMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("broadcastOrientation.(Ljava/util/Map;)V", new Object[]{this, orientationMap});
        } else {
            getEngineInstance().asyncPutData("OrientationChange", orientationMap);
        }
    }


    private void showPreview(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showPreview.(Z)V", new Object[]{this, new Boolean(show)});
            return;
        }
        showPreview(show, null);
    }

    /**
     * Only show == false has an effect here: it publishes false under
     * DAGO_CONTENT_PREVIEW_STATE_CHANGE.
     */
    private void showPreview(boolean show, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showPreview.(ZLjava/lang/Object;)V", new Object[]{this, new Boolean(show), object});
            return;
        }

        if (!show) {
            getEngineInstance().asyncPutData("DAGO_CONTENT_PREVIEW_STATE_CHANGE", show);
        }
    }


    /**
     * Hands the activity, the screen-plugin manager and the player layout to the PIP helper on API
     * 26+. It must therefore run after initBasePlugin has built the manager.
     */
    public void setPipContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPipContext.()V", new Object[]{this});
            return;
        }

        Log.d(TAG, "setPipContext");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            YoukuPipHelper.getInstance().setPipContext(mActivity, mScreenPluginManager, mPlayerLayout);
        }
    }

    /**
     * Bus handler delivered on the posting thread. Hiding the preview is posted to the main
     * handler.
     */
    @Subscribe(eventType = "kubus://player/notification/show_error", priority = 1, threadMode = ThreadMode.POSTING)
    public void showError(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showError.(Lcom/youku/kubus/Event;)V", new Object[]{this, event});
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        showPreview(false);
                    }
                }
            });
        }
    }


    /**
     * Same as showError, for the free-flow notice.
     */
    @Subscribe(eventType = "kubus://player/notification/show_free_flow", priority = 1, threadMode = ThreadMode.POSTING)
    public void showFreeFlow(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showFreeFlow.(Lcom/youku/kubus/Event;)V", new Object[]{this, event});
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        showPreview(false);
                    }
                }
            });
        }
    }

    /**
     * Forwards the event data as the payment state; the data must be a Map.
     */
    @Subscribe(eventType = "kubus://player/notification/show_buy_view", priority = 1, threadMode = ThreadMode.POSTING)
    public void showBuyView(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showBuyView.(Lcom/youku/kubus/Event;)V", new Object[]{this, event});
        } else {
            if (event != null) {
                if (event.data != null) {
                    injectorBroadcastPayment((Map) event.data);
                }
            }
        }
    }

    /**
     * Each layout string is Base64-encoded JSON; it is decoded, parsed into a TemplateModel and
     * searched for this widget's attributes. The main layout sets mLayoutForCurrent, list entries
     * typed landScape or vertical set the landscape and portrait layouts, and other types are
     * skipped. Invalid Base64 throws IllegalArgumentException, which is not caught here. The
     * current layout is applied last, even when it was kept from an earlier room.
     */
    private void updateAttributesWithLiveFullInfo(LiveFullInfoData liveFullInfoData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateAttributesWithLiveFullInfo.(Lcom/youku/live/livesdk/model/mtop/data/LiveFullInfoData;)V", new Object[]{this, liveFullInfoData});
            return;
        }

        if (liveFullInfoData != null && liveFullInfoData.template != null) {

            if (liveFullInfoData.template.layout != null) {
                String padJsonStr = new String(Base64.decode(liveFullInfoData.template.layout, Base64.DEFAULT));
                TemplateModel padModel = Dsl.getService(IDeserialize.class).deserialize(padJsonStr, TemplateModel.class);
                if (padModel != null) {
                    mLayoutForCurrent = findWidgetAttributesByWidgetName(padModel.widget);
                }
            }


            List<LiveBundleLayout> layoutList = liveFullInfoData.template.layoutList;

            if (layoutList != null) {
                for (LiveBundleLayout layout : layoutList) {
                    if (layout != null) {
                        if (layout.type != null) {
                            if ("landScape".equals(layout.type)) {
                                //横屏

                                String jsonStr = new String(Base64.decode(layout.layout, Base64.DEFAULT));
                                TemplateModel templateModel = Dsl.getService(IDeserialize.class).deserialize(jsonStr, TemplateModel.class);

                                if (templateModel != null) {
                                    mLayoutForLandscape = findWidgetAttributesByWidgetName(templateModel.widget);
                                }
                            } else if ("vertical".equals(layout.type)) {
                                //竖屏

                                String jsonStr = new String(Base64.decode(layout.layout, Base64.DEFAULT));
                                TemplateModel templateModel = Dsl.getService(IDeserialize.class).deserialize(jsonStr, TemplateModel.class);

                                if (templateModel != null) {
                                    mLayoutForPortrait = findWidgetAttributesByWidgetName(templateModel.widget);
                                }
                            }
                        }
                    }
                }
            }
        }

        refreshPlayerRect(mLayoutForCurrent, false);

    }

    /**
     * refresh player rect
     *
     * @param attributesModel   attributesModel
     * @param forceRefreshLayou forceRefreshLayout
     */
    private void refreshPlayerRect(final WidgetAttributesModel attributesModel, final boolean forceRefreshLayou) {

        // Skipped in free layout. It writes only when the root has CSS layout params, or none yet,
        // in which case new MATCH_PARENT ones are made; any other params type is left alone.
        // Landscape falls back to the portrait model, and a null model does nothing.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshPlayerRect.(Lcom/youku/live/widgets/model/template/WidgetAttributesModel;Z)V", new Object[]{this, attributesModel, new Boolean(forceRefreshLayou)});
            return;
        }


        if (mIsFreeLayout) {
            return;
        }

        if (mRoot != null && attributesModel != null) {
            CSSLayout.LayoutParams layoutParams = null;

            ViewGroup.LayoutParams srcLp = mRoot.getLayoutParams();

            if (srcLp != null) {
                if (srcLp instanceof CSSLayout.LayoutParams) {
                    layoutParams = (CSSLayout.LayoutParams) srcLp;
                }
            } else {
                layoutParams = new CSSLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            if (layoutParams != null) {
                layoutParams.portraitModel = attributesModel.portrait;
                layoutParams.landscapeModel = (attributesModel.landscape != null ? attributesModel.landscape : attributesModel.portrait);
                mRoot.setLayoutParams(layoutParams);

                // setLayoutParams already requests a layout pass; the force flag only adds a
                // redraw.
                if (forceRefreshLayou) {
                    mRoot.invalidate();
                }
            }
        }
    }

    /**
     * Depth-first pre-order search that returns the attributes of the first node named
     * LivePlayback. A node with an empty name is not searched below.
     */
    private static WidgetAttributesModel findWidgetAttributesByWidgetName(WidgetModel widgetModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WidgetAttributesModel) ipChange.ipc$dispatch("findWidgetAttributesByWidgetName.(Lcom/youku/live/widgets/model/template/WidgetModel;)Lcom/youku/live/widgets/model/template/WidgetAttributesModel;", new Object[]{widgetModel});
        }
        if (widgetModel != null && !TextUtils.isEmpty(widgetModel.name)) {
            if (WIDGET_NAME.equals(widgetModel.name)) {
                return widgetModel.atts;
            }
            WidgetAttributesModel result;
            if (widgetModel.children != null) {
                for (WidgetModel child : widgetModel.children) {
                    if (child != null) {
                        result = findWidgetAttributesByWidgetName(child);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }
        return null;
    }


    private void ensurePluginLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ensurePluginLoaded.()V", new Object[]{this});
        }
    }

    /**
     * Report direction: a portrait video gives vplayer on any screen, and a landscape video gives
     * vhplayer on a portrait screen or fplayer on a landscape one. The value replaces the
     * direction in all three argument maps.
     */
    private void notifyDirection() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDirection.()V", new Object[]{this});
        } else {
            String direction = "";

            if (!mIsLandscapeVideo) {
                //为竖屏视频
                direction = "vplayer";
            } else if (!mIsLandscape) {
                direction = "vhplayer";
            } else {
                direction = "fplayer";
            }

            addInputArgByType("direction", direction, INPUTARG_TYPE_PLAYSTART);
            addInputArgByType("direction", direction, INPUTARG_TYPE_PLAYEND);
            addInputArgByType("direction", direction, INPUTARG_TYPE_HEARTBEAT);
        }
    }

    /**
     * Maps the ABR quality to a gear number: HD3GP 0, SD 1, HD 2, HD2 3, HD3 4, HD4K 5. Anything
     * else, UNKNOWN included, gives -1, which playStart leaves out of the report.
     */
    public int getAutoAbsGear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getAutoAbsGear.()I", new Object[]{this})).intValue();
        }
        int autoSwitchGear = -1;
        switch (mAbrGearQuality) {
            case SD:
                autoSwitchGear = 1;
                break;
            case HD3GP:
                autoSwitchGear = 0;
                break;
            case HD:
                autoSwitchGear = 2;
                break;
            case HD2:
                autoSwitchGear = 3;
                break;
            case HD3:
                autoSwitchGear = 4;
                break;
            case HD4K:
                autoSwitchGear = 5;
                break;
            default:
                autoSwitchGear = -1;
                break;
        }
        return autoSwitchGear;
    }

    /**
     * Updated from player info messages and reset to UNKNOWN on each new play request.
     */
    private Quality mAbrGearQuality = Quality.UNKNOWN;
    /**
     * Listens to the second player. On prepare or start it sets voice on every player in the
     * container, unmuted only when activated. On its first frame, meaning a start that is not a
     * resume from pause, it reports the second play and posts work ahead of other queued
     * main-thread work. That work reapplies voice, skipping stopped or idle players, and resets
     * the cut mode.
     */
    private OnStateChangeListener mSecondPlayerStateChangeListener = new OnStateChangeListener() {
        @Override
        public void onStateChange(State oldState, State newState) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onStateChange.(Lcom/youku/alixplayer/IAlixPlayer$State;Lcom/youku/alixplayer/IAlixPlayer$State;)V", new Object[]{this, oldState, newState});
                return;
            }
            boolean shouldMute = true;
            if (newState == State.STATE_PREPARED || newState == State.STATE_VIDEO_STARTED) {
                if (mActivated) {
                    shouldMute = false;
                }
                mute(mPlayerContainer, shouldMute);
            }
            if (newState == State.STATE_VIDEO_STARTED && oldState != State.STATE_VIDEO_PAUSED) {
                Logger.d("ViewResizer", "first frame of secondplayer:" + mSecondPlayer.toString());

                PlayerPerformanceHelper.reportSecondPlay(mContext, mEnterRoomType, isFastPlay, "1", mPlaystartInputArgs, mStartEnterTime);

                mHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            if (mSecondPlayer != null) {
                                if (mSecondPlayer.getCurrentState() != State.STATE_STOPPED
                                        && mSecondPlayer.getCurrentState() != State.STATE_IDLE) {
                                    mSecondPlayer.enableVoice(mMuted ? 0 : 1);
                                }

                                if (mSecondPlayer.getResizer() != null) {
                                    mSecondPlayer.getResizer().setVideoCutMode(0);
                                    if (!mIsSecondMicLandscape) {
                                        mSecondPlayer.getResizer().setVideoCutMode(3);
                                    } else if (mIsPK) {
                                        mSecondPlayer.getResizer().setVideoCutMode(3);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Listens to the main player and drives the preview, the timing log, session tracking and the
     * play/pause callbacks.
     */
    private OnStateChangeListener mFirstPlayerStateChangeListener = new OnStateChangeListener() {

        @Override
        public void onStateChange(State oldState, State newState) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onStateChange.(Lcom/youku/alixplayer/IAlixPlayer$State;Lcom/youku/alixplayer/IAlixPlayer$State;)V", new Object[]{this, oldState, newState});
                return;
            }
            // Voice is set once the player is prepared, muted unless the widget is activated.
            if (newState == State.STATE_PREPARED) {
                mute(mPlayerContainer, !mActivated);
            }

            // At the first frame, session tracking starts, the timing log begins with "1#" from
            // this moment, the second play is reported with "0", the cut mode is set ahead of
            // queued work, and the preview is hidden.
            if (newState == State.STATE_VIDEO_STARTED && oldState != State.STATE_VIDEO_PAUSED) {//播放第一帧
                playStart();
                Logger.d("ViewResizer", "first frame of firstplayer:" + mFirstPlayer.toString());
                mStartTime = System.currentTimeMillis();
                mScreenModeTime = mStartTime;
                mCurScreenMode = 1;
                if (mPlayerInfoSB == null) {
                    mPlayerInfoSB = new StringBuilder();
                }
                mPlayerInfoSB.append(mCurScreenMode).append("#");

                PlayerPerformanceHelper.reportSecondPlay(mContext, mEnterRoomType, isFastPlay, "0", mPlaystartInputArgs, mStartEnterTime);

                mHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            mFirstPlayer.getResizer().setVideoCutMode(0);
                            if (!mIsFirstMicLandscape) {
                                mFirstPlayer.getResizer().setVideoCutMode(3);
                            } else if (mIsPK) {
                                mFirstPlayer.getResizer().setVideoCutMode(3);
                            }
                        }
                    }
                });

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            showPreview(false);
                        }
                    }
                });
            } else if (newState == State.STATE_ERROR || newState == State.STATE_SOURCE_FAILED) {
                // Errors and failed sources also hide the preview.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            showPreview(false);
                        }
                    }
                });
            }

            // Every start, resumes included, reports play with the current position. Pauses report
            // pause, and a stop ends the session through trackDestroy.
            if (newState == State.STATE_VIDEO_STARTED) {
                injectorCallbackPlay(mFirstPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL));
            }

            if (newState == State.STATE_VIDEO_PAUSED) {
                injectorCallbackPause(mFirstPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL));
            }

            if (newState == State.STATE_STOPPED) {
                trackDestroy(PLAYER_STOP);
            }
        }
    };

    private boolean mIsFirstMicLandscape; // 第一路视频流是否为横屏
    private boolean mIsSecondMicLandscape;// 第二路视频流是否为横屏
    private boolean mIsLandscape; // 当前是否为横屏
    /**
     * Routes player info. Code 2016 carries an ABR code in extra2, error codes hide the preview
     * and end the session, and code 2012 carries an SEI timestamp string used to measure delay.
     * All other codes are ignored.
     */
    private OnInfoListener mFirstPlayerOnInfoListener = new OnInfoListener() {

        @Override
        public void onInfo(int stat, int extra2, int extra3, Object extras) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onInfo.(IIILjava/lang/Object;)V", new Object[]{this, new Integer(stat), new Integer(extra2), new Integer(extra3), extras});
                return;
            }
            Log.i(TAG, "on info:" + stat);
            if (stat == 2016) {
                mAbrGearQuality = Quality.getQualityByAbrCode(extra2);
            } else if (MsgIdGroup.isErrorCode(stat)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            showPreview(false);
                        }
                    }
                });
                trackDestroy(PLAYER_ERROR);
            } else {
                // The Message only holds the values for the switch below; it is never sent.
                Message msg = new Message();
                msg.what = stat;
                msg.arg1 = extra2;
                msg.arg2 = extra3;
                msg.obj = extras;
                switch (msg.what) {
                    case 2012:
                        // SEI 时间戳可能是 JSON 数组，也可能是 key=value 形式，两种都尝试
                        try {
                            // JSON form: the ext field of the first array element is the
                            // timestamp. Delay is local time plus the NTP offset minus that
                            // timestamp; for example, 1000000 + 40 - 999200 = 840 ms.
                            String str = (String) msg.obj;
                            JSONArray jsonArray = JSONObject.parseArray(str);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            long ts = jsonObject.getLong("ext");
                            SeiDelay seiDelay = new SeiDelay();
                            long ntpOffset = NtpSyncUtils.getOffset();
                            long localTs = System.currentTimeMillis();
                            long delay = localTs + ntpOffset - ts;
                            seiDelay.mDelay = delay;
                            seiDelay.ntpOffset = ntpOffset;
                            seiDelay.localTimestamp = localTs + "";
                            seiDelay.seiTimestamp = String.valueOf(ts);
                            if (mHeartBeatHelper != null) {
                                mHeartBeatHelper.setDelay(delay);
                                mHeartBeatHelper.setSeiDelay(seiDelay);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // key=value form: the part after the first "=" is parsed as the timestamp.
                        // Both attempts always run, and a failing one is only printed. If both
                        // succeed, the second result is the one kept by the heartbeat helper.
                        try {
                            String str = (String) msg.obj;
                            String timestamp = str.split("=")[1];
                            long ts = Long.parseLong(timestamp);
                            SeiDelay seiDelay = new SeiDelay();
                            long ntpOffset = NtpSyncUtils.getOffset();
                            long localTs = System.currentTimeMillis();
                            long delay = localTs + ntpOffset - ts;
                            seiDelay.mDelay = delay;
                            seiDelay.ntpOffset = ntpOffset;
                            seiDelay.localTimestamp = localTs + "";
                            seiDelay.seiTimestamp = timestamp;
                            if (mHeartBeatHelper != null) {
                                mHeartBeatHelper.setDelay(delay);
                                mHeartBeatHelper.setSeiDelay(seiDelay);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

            }

        }
    };

    /**
     * Value sent as the view report parameter.
     */
    private String view = "默认";

    /**
     * Callback for requestLiveControlWithoutPlay. Only failure acts: it broadcasts the error's
     * play control as payment state, with payType 0 for every error code.
     */
    private IVideoRequest.Callback<LiveInfo, List<LiveInfo>> mLiveRequestCallback = new IVideoRequest.Callback<LiveInfo, List<LiveInfo>>() {
        @Override
        public void onSuccess(LiveInfo t, List<LiveInfo> liveInfos) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcom/youku/alixplayer/opensdk/live/LiveInfo;Ljava/util/List;)V", new Object[]{this, t, liveInfos});
            }
        }

        @Override
        public void onFailure(VideoRequestError error) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFailure.(Lcom/youku/alixplayer/opensdk/VideoRequestError;)V", new Object[]{this, error});
                return;
            }
            int realBizType = 0;
            if (error != null) {
                if (error.getErrorCode() == 72001) {

                } else if (error.getErrorCode() == 71001) {
                    realBizType = 0;
                }
                callBuyViewEvent(error.getLivePlayControl(), realBizType);
            }
        }

        @Override
        public void onStat(Map<String, String> map) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onStat.(Ljava/util/Map;)V", new Object[]{this, map});
            }
        }
    };
    /**
     * Last parsed stream list and its source text, reused by playPreVideo.
     */
    private List<PreVideoInfo> mPreVideoInfo;
    private String mPreVideoUrlList;


    /**
     * Wraps the play control and pay type into the payment map that is broadcast to the page.
     */
    public void callBuyViewEvent(LivePlayControl livePlayControl, int realBizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("callBuyViewEvent.(Lcom/youku/android/liveservice/bean/LivePlayControl;I)V", new Object[]{this, livePlayControl, new Integer(realBizType)});
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("playControl", livePlayControl);
        data.put("payType", realBizType);
        injectorBroadcastPayment(data);
    }

    @Override
    public void call(IEngineInstance engineInstance, String actionName, Map<String, Object> params, IResult successCallback, IResult errorCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("call.(Lcom/youku/live/widgets/protocol/IEngineInstance;Ljava/lang/String;Ljava/util/Map;Lcom/youku/live/widgets/protocol/IResult;Lcom/youku/live/widgets/protocol/IResult;)V", new Object[]{this, engineInstance, actionName, params, successCallback, errorCallback});
        }
    }

    /**
     * Builds the widget in a fixed order. The container needs mPlayerLayout, the plugins need
     * their containers, initBasePlugin needs the loaded plugins, and setPipContext needs the
     * screen-plugin manager. The context passed in must be an Activity, since it is cast to one.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public View initHostView(Context context) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("initHostView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        Log.d(SLIDE_TAG, hashCode() + "initHostView");

        Log.d(TAG, "init host view");

        mInited = true;
        mHandleThread = new HandlerThread("dago-live-playback");
        mHandleThread.start();
        mThreadHandler = new Handler(mHandleThread.getLooper());
        // Entry time for the first play, sent as playClickTime.
        mStartEnterTime = System.currentTimeMillis();

        mActivity = (Activity) context;
        // Views are created with the application context. The activity is kept for finish and PIP.
        mContext = context.getApplicationContext();

        // The player context is built from the activity and the default player config. It supplies
        // the event bus, the container and the plugin managers used below.
        mPlayerContext = new AlixPlayerContext(mActivity, false, Utils.getDefaultPlayerConfig(mContext));

        // Answers named queries from the player. "finish" closes the activity and returns null,
        // "screenMode" returns mCurScreenMode as text, and any other name returns null.
        mPlayerContext.setCallable(new Callable() {
            @Override
            public Object call(String s) {
                int x = -1;
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ipChange.ipc$dispatch("call.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, s});
                } else {
                    Object result = null;
                    switch (s) {
                        case "finish":
                            x = 0;
                            break;
                        case "screenMode":
                            x = 1;
                            break;
                        default:
                            break;
                    }
                    switch (x) {
                        case 0:
                            mActivity.finish();
                            break;
                        case 1:
                            result = mCurScreenMode + "";
                            break;
                        default:
                            break;
                    }
                    return result;
                }
            }

        });

        // Registering on the bus routes the @Subscribe handlers below to this widget.
        mPlayerContext.getEventBus().register(this);
        mPlayerContext.setDefaultCreator(new AlixPluginCreator());
        // View tree: mRoot > mPlayerLayout > mPlayerViewContaner > main and sub player groups.
        // mFullViewContainer, and later the cover layout, are stacked over mPlayerLayout.
        mRoot = new DagoLivePlaybackFrameLayout(mContext);

        mPlayerLayout = new FrameLayout(mContext);
        mPlayerLayout.setContentDescription("PlayerLayout");
        mPlayerViewContaner = new LinearLayout(mContext);
        mPlayerViewContaner.setOrientation(LinearLayout.HORIZONTAL);
        mPlayerViewContaner.setContentDescription("PlayerViewContainer");
        mPlayerLayout.addView(mPlayerViewContaner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mMainPlayerViewGroup = new FrameLayout(mContext);
        mMainPlayerViewGroup.setContentDescription("MainPlayerViewGroup");
        mPlayerViewContaner.addView(mMainPlayerViewGroup, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        mSubPlayerViewGroup = new FrameLayout(mContext);
        mSubPlayerViewGroup.setContentDescription("SubPlayerViewGroup");
        // The sub group starts with width 0 and weight 0, so the main group takes the whole row
        // until initPlayerPlugin gives both groups weight 1 for PK.
        mPlayerViewContaner.addView(mSubPlayerViewGroup, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));


        // Needs mPlayerLayout for its touch listener and mPlayerContext for the container, both
        // created above.
        initPlayerContainer();

        mFullViewContainer = new FrameLayout(mContext);
        mFullViewContainer.setContentDescription("FullViewContainer");

        // Added in this order so the full-view container, and with it the controls, is drawn above
        // the player.
        mRoot.addView(mPlayerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRoot.addView(mFullViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //load player plugins
        mPlayerContext.loadPlugins(PluginsHelper.initPlayerPluginConfigs(0), mMainPlayerViewGroup);
        //load other plugins for dago video page
        mPlayerContext.loadPlugins(PluginsHelper.initNonPlayerPluginConfigs(mContext), mFullViewContainer);

        mPluginLoaded = true;

        // Defaults used when props are absent: fixed layout, accept start messages, no record
        // playback.
        boolean freeLayout = false;
        boolean sap = true; //默认接收 A 的消息
        boolean playRecord = false;

        IProps props = getProps();
        if (props != null) {

            // exitPlayerEnable is published as the PIP switch under dagoNotifyLayoutPipEnable.
            String pipEnable = props.getString("exitPlayerEnable", "false");

            try {
                // Boolean.parseBoolean does not throw; any text other than true, in any letter
                // case, gives false.
                boolean enable = Boolean.parseBoolean(pipEnable);
                Log.d(TAG, "pipEnable: " + enable);

                if (getEngineInstance() != null) {
                    getEngineInstance().asyncPutData("dagoNotifyLayoutPipEnable", enable);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            String freeLayoutPropValue = props.getString("freeLayout", "false");

            try {
                freeLayout = Boolean.parseBoolean(freeLayoutPropValue);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            String app = props.getString("sap", "true");//默认接收
            try {
                sap = Boolean.parseBoolean(app);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            String strPlayRecord = props.getString("playRecord", "false");
            try {
                playRecord = Boolean.parseBoolean(strPlayRecord);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


            try {
                // Each control value is converted with integer math as value * screen width / 750;
                // for example, 30 on a 1080-pixel-wide screen gives 32400 / 750 = 43. A
                // non-numeric value or a missing vertical full-screen plugin aborts the whole
                // update, which is then only logged.
                VerticalFullscreenPlugin.LayoutParams LayoutParams = new VerticalFullscreenPlugin.LayoutParams();
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                float scale = (float) dm.widthPixels / 750.0f;
                // 属性值按 750 设计宽度换算为像素
                LayoutParams.mSeekbarLeft = Integer.parseInt(props.getString("pBarLeft", "0")) * dm.widthPixels / 750;
                LayoutParams.mSeekbarBottom = Integer.parseInt(props.getString("pBarBottom", "0")) * dm.widthPixels / 750;
                LayoutParams.mSeekbarWidth = Integer.parseInt(props.getString("pBarWidth", "0")) * dm.widthPixels / 750;
                LayoutParams.mBtnBottom = Integer.parseInt(props.getString("pBtnBottom", "0")) * dm.widthPixels / 750;
                LayoutParams.mBtnHeight = Integer.parseInt(props.getString("pBtnHeight", "0")) * dm.widthPixels / 750;
                LayoutParams.mBtnWidth = Integer.parseInt(props.getString("pBtnWidth", "0")) * dm.widthPixels / 750;
                LayoutParams.mBtnLeft = Integer.parseInt(props.getString("pBtnLeft", "0")) * dm.widthPixels / 750;
                VerticalFullscreenPlugin plugin = (VerticalFullscreenPlugin) mPlayerContext.getPluginManager(mFullViewContainer).getPlugin("player_vertical_full_screen");
                plugin.updateLayout(LayoutParams);
                Log.i(TAG, "update vertical full screen control layout:" + LayoutParams.mSeekbarLeft + ";" + LayoutParams.mSeekbarWidth + ";" +
                        LayoutParams.mSeekbarBottom + ";" + LayoutParams.mBtnLeft + ";" + LayoutParams.mBtnWidth + ";" + LayoutParams.mBtnHeight + ";" + LayoutParams.mBtnBottom + " " +
                        "density=" + dm.density + " width=" + dm.widthPixels);
            } catch (Exception e) {
                Log.e(TAG, "get layout params from weex exception:" + e);
            }


        }

        // Free layout gives the root CSS params with zero portrait margins, and from then on
        // refreshPlayerRect leaves them alone.
        mIsFreeLayout = freeLayout;
        if (mIsFreeLayout) {
            final CSSLayout.LayoutParams layoutParams = new CSSLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.portraitModel = new WidgetAttributesModel.OrientationModel();
            layoutParams.portraitModel.margin = new WidgetAttributesModel.MarginModel();
            layoutParams.portraitModel.margin.l = 0;
            layoutParams.portraitModel.margin.t = 0;
            layoutParams.portraitModel.margin.r = 0;
            layoutParams.portraitModel.margin.b = 0;

            mRoot.setLayoutParams(layoutParams);
        }

        mAcceptLiveStartMessage = sap;

        mPlayRecord = playRecord;

        // Added last, so the cover and the prompt are drawn above both the player and the
        // controls.
        mPreviewCoverLayout = new PromptLayout(mContext);
        mPreviewCoverLayout.setOnPromptBtnClickListener(this);

        mRoot.addView(mPreviewCoverLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Needs the plugins loaded above to build the screen-plugin manager.
        initBasePlugin();


        // Registers the engine data handlers; data that arrives after this point reaches
        // onDataChanged.
        initWithNothing();

        setPipContext();

        // Tells the engine that the host view is built.
        getEngineInstance().asyncPutData("dagoLivePlayerbackInitHostViewEnd", "1");

        mIsPK = false;

        return mRoot;
    }

    /**
     * Releases players and registrations and quits the handler thread. It then unregisters from
     * the bus before the superclass destroy.
     */
    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }


        releaseWithNothing();
        if (mHandleThread != null) {
            mHandleThread.quit();
        }
        mPlayerContext.getEventBus().unregister(this);
        super.destroy();
    }

    /**
     * Sets the common report parameters first, so they are already in the argument maps before any
     * play.
     */
    private void initWithNothing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initWithNothing.()V", new Object[]{this});
            return;
        }

        initUtParams();

        // Keys this widget handles; releaseWithNothing removes the same nine.
        getEngineInstance().addDataHandlers(new String[]{DAGO_LIVE_ID, "dagoLiveIdPlayerModel"
                , DAGO_LIVE_FULL_INFO_DATA, DAGO_LIVE_START_OR_STOP_PROP, "OrientationChange"
                , "DATA_ROOM_FINISH"
                , "enterPipMode"
                , "isSupportPip"
                , "onPictureInPictureModeChanged"
        }, this);

        ViewGroup rootView = getEngineInstance().getRootView();
        if (rootView != null) {
            // The top layer is created and filled with plugins now, but it is added to the engine
            // root view through runOnMainThread.
            final FrameLayout topLayer = new FrameLayout(rootView.getContext());

            getEngineInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        rootView.addView(topLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            });

            supplyTopLayer(topLayer);
        }

        // Visibility callbacks drive the one-time channel binding in onAppear.
        getEngineInstance().addVisibleListener(this);

        // NTP sync supplies the offset used for the SEI delay.
        NtpSyncUtils.startNTPSync();
    }

    /**
     * Undoes initWithNothing and ends playback. Visibility and data handlers are removed, the
     * session is tracked as ended and the channel is unbound, then each player is stopped and
     * released. The multi player is released before mSecondPlayer, which is one of its players.
     */
    private void releaseWithNothing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("releaseWithNothing.()V", new Object[]{this});
            return;
        }
        getEngineInstance().removeVisibleListener(this);

        getEngineInstance().removeDataHandler(DAGO_LIVE_ID, this);
        getEngineInstance().removeDataHandler("DATA_ROOM_FINISH", this);
        getEngineInstance().removeDataHandler(DAGO_LIVE_FULL_INFO_DATA, this);
        getEngineInstance().removeDataHandler("OrientationChange", this);
        getEngineInstance().removeDataHandler(DAGO_LIVE_START_OR_STOP_PROP, this);
        getEngineInstance().removeDataHandler("dagoLiveIdPlayerModel", this);
        getEngineInstance().removeDataHandler("enterPipMode", this);
        getEngineInstance().removeDataHandler("isSupportPip", this);
        getEngineInstance().removeDataHandler("onPictureInPictureModeChanged", this);

        trackDestroy(DESTROY_PLAYER);

        unbindDagoChannel();

        if (mFirstPlayer != null) {
            Logger.d("DagoLivePlayback", "releaseWithNothing");
            mFirstPlayer.stop();
            mFirstPlayer.release();
        }

        if (mMultiPlayer != null) {
            mMultiPlayer.stop();
            mMultiPlayer.release();
        }

        if (mSecondPlayer != null) {
            mSecondPlayer.stop();
            mSecondPlayer.release();
        }


    }

    /**
     * Builds the common report parameters once per widget. It adds the container SDK version from
     * engine data, empty when absent, and copies every entry into all three argument maps. Without
     * an engine or a context, nothing is added.
     */
    private void initUtParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initUtParams.()V", new Object[]{this});
            return;
        }


        LaifengVVParams laifengVVParams = mLaifengVVParams;
        if (laifengVVParams == null) {
            laifengVVParams = mLaifengVVParams = new LaifengVVParams();
        }
        Context context = null;
        String sdkVersion = "";

        IEngineInstance engineInstance = getEngineInstance();
        if (engineInstance != null) {

            context = engineInstance.getContext();
            Object obj = engineInstance.getData("sdkDebugFullInfoSdkVersionProp");
            if (obj instanceof String) {
                sdkVersion = (String) obj;
            }
        }

        Map<String, String> commonParams = null;

        if (context != null) {
            commonParams = laifengVVParams.getVVCommonParams(context);
        }

        if (commonParams != null) {
            commonParams.put("live_container_sdk_version", sdkVersion);
            for (Map.Entry<String, String> param : commonParams.entrySet()) {
                //for PLAY_START
                addInputArgByType(param.getKey(), param.getValue(), INPUTARG_TYPE_PLAYSTART);
                //for PLAY_END
                addInputArgByType(param.getKey(), param.getValue(), INPUTARG_TYPE_PLAYEND);
                //for HEART_BEAT
                addInputArgByType(param.getKey(), param.getValue(), INPUTARG_TYPE_HEARTBEAT);
            }
        }
    }

    /**
     * Turns full info into report parameters for all three argument maps, with each absent field
     * becoming an empty string. These overwrite earlier values under the same key, so play_type
     * holds the live status until the next playvideo sets it to 1 or 2.
     */
    private void updateUtParamsWithLiveFullInfo(LiveFullInfoData liveFullInfoData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateUtParamsWithLiveFullInfo.(Lcom/youku/live/livesdk/model/mtop/data/LiveFullInfoData;)V", new Object[]{this, liveFullInfoData});
            return;
        }


        if (liveFullInfoData == null) {
            return;
        }

        //房间Id
        final String roomId;
        if (liveFullInfoData.liveId != null) {
            roomId = String.valueOf(liveFullInfoData.liveId);
        } else {
            roomId = "";
        }

        //机位Id
        final String screenId;
        if (liveFullInfoData.screenId != null) {
            screenId = String.valueOf(liveFullInfoData.screenId);
        } else {
            screenId = "";
        }

        //客户端Ip
        final String clientIpStr;
        if (liveFullInfoData.clientIp != null) {
            clientIpStr = liveFullInfoData.clientIp;
        } else {
            clientIpStr = "";
        }

        //类目Id
        final String categoryIdStr;
        if (liveFullInfoData.categoryId != null) {
            categoryIdStr = String.valueOf(liveFullInfoData.categoryId);
        } else {
            categoryIdStr = "";
        }

        //直播状态
        final String playType;
        if (liveFullInfoData.liveStatus != null) {
            playType = String.valueOf(liveFullInfoData.liveStatus);
        } else {
            playType = "";
        }

        //直播业务类型
        final String bizType;
        if (liveFullInfoData.liveStatus != null) {
            bizType = String.valueOf(liveFullInfoData.bizType);
        } else {
            bizType = "";
        }


        Map<String, String> params = new HashMap<>(16);

        params.put("intrIP", clientIpStr);
        params.put("categoryId", categoryIdStr);
        params.put("categoryName", "");

        params.put("play_type", playType);
        params.put("isvip_rt", "n");

        params.put("biz_type", bizType);

        // Live type from biz type: 2 gives 5, 3 gives 4, 11 gives 6, and anything else gives 1.
        if (bizType.equals("2")) {
            params.put("live_type", "5");
        } else if (bizType.equals("3")) {
            params.put("live_type", "4");
        } else if (bizType.equals("11")) {
            params.put("live_type", "6");
        } else {
            params.put("live_type", "1");
        }

        params.put("screen_id", screenId);

        params.put("view", view);

        params.put("isFeeView\u00a0", "0");

        params.put("topic_id", "");

        params.put("outArgs", "");

        // Room id and live id are both set to the full info's live id.
        params.put("roomid", roomId);

        params.put("liveid", roomId);


        //自定义字段
        params.put("type", "begin");

        params.put("video_ctype", "UGC");


        params.put("play_decoding", "1");

        params.put("playsdk_version", "");

        // If reading the GUID fails, it is sent as an empty string.
        String guid = "";
        try {
            guid = Utils.getGUID(getEngineInstance().getContext());
        } catch (Throwable e) {

        }
        params.put("guid", guid);


        //playStart / playHead / playEnd
        for (Map.Entry<String, String> entry : params.entrySet()) {

            addInputArgByType(entry.getKey(), entry.getValue(), INPUTARG_TYPE_PLAYSTART);
            addInputArgByType(entry.getKey(), entry.getValue(), INPUTARG_TYPE_PLAYEND);
            addInputArgByType(entry.getKey(), entry.getValue(), INPUTARG_TYPE_HEARTBEAT);
        }
    }

    /**
     * Room start without forcing.
     */
    private void onChangeRoomStart(final String roomId, final String urlList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onChangeRoomStart.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, roomId, urlList});
        } else {
            onChangeRoomStart(roomId, urlList, false);
        }
    }

    /**
     * Switches the player to a room. It ends tracking of the previous session, stops the players
     * unless the same stream list is already playing, and stores the room. It plays only when
     * preloading is on, the widget is activated or force is set.
     */
    private void onChangeRoomStart(final String roomId, final String urlList, boolean force) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onChangeRoomStart.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, roomId, urlList, new Boolean(force)});
            return;
        }


        Log.i(TAG, "room start " + roomId + ":" + urlList);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    if (mPlayerLayout != null) {
                        mPlayerLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });

        trackDestroy(CHANGE_ROOM);

        if (mFirstPlayer != null) {
            // A player keeps running only when it is started and the new list equals the stored
            // one. urlList must be non-null for equals; maybeCallRoomStart ensures this.
            if (mFirstPlayer.getCurrentState() != State.STATE_VIDEO_STARTED || !urlList.equals(mUrllist)) {
                mFirstPlayer.stop();
            }
        }

        if (mSecondPlayer != null) {
            if (mSecondPlayer.getCurrentState() != State.STATE_VIDEO_STARTED || !urlList.equals(mUrllist)) {
                mSecondPlayer.stop();
            }
        }

        // Stored before the gate, so a room that does not play now can still be started later from
        // these values by maybeCallRoomStart.
        mUrllist = urlList;
        mLiveId = roomId;


        if (PagableConfigure.getInstance().getCurrentModeForWidget() != PagableConfigure.PreloadMode.NONE
                || mActivated
                || force) {

            updateWidgetSizeWithLiveId(roomId);

            // mLiveId has just been set to roomId, so this holds for any non-empty id. It marks
            // entry type "1" and restarts the entry clock.
            if (!TextUtils.isEmpty(mLiveId) && mLiveId.equals(roomId)) {
                mEnterRoomType = "1";
                mStartEnterTime = System.currentTimeMillis();
            }
            // With a list, fast pre-play is tried first, then a regular live request follows for
            // the same id. Without a list, only the regular request runs.
            if (!TextUtils.isEmpty(urlList)) {
                playPreVideo(urlList);
                playvideo(null, mLiveId);
            } else {
                playvideo(null, mLiveId);
            }
        }
    }

    /**
     * Picks the player container. With no unique key in the intent, it takes the context's
     * container or the preloader's default one. With a key, it takes the preloaded container for
     * that key, marks fast play and reads the protocol from its fast data. The main player's state
     * and info listeners are then attached.
     */
    private void initPlayerContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPlayerContainer.()V", new Object[]{this});
            return;
        }
        //init playercontainer
        String uniqueKey = "";
        if (mActivity != null) {
            Intent preparePlay = mActivity.getIntent();
            if (preparePlay != null && preparePlay.getExtras() != null) {
                uniqueKey = preparePlay.getExtras().getString("intent.data.come.in.room.playcontroller.uniquekey");
            }
            if (TextUtils.isEmpty(uniqueKey)) {

                mPlayerContainer = mPlayerContext.getPlayerContainer();

                if (mPlayerContainer == null) {
                    mPlayerContainer = PlayerPreloader.getInstance().getPlayerContainer(mContext);
                }
            } else {
                Logger.d("LivePlayback", "initFirstPlayerContainer: uniqueKey=" + uniqueKey);
                mPlayerContainer = PlayerPreloader.getInstance().getPlayerContainer(uniqueKey, mContext);
                if (mPlayerContainer.getPlayVideoInfo() != null && mPlayerContainer.getPlayVideoInfo().getFastData() != null && mPlayerContainer.getPlayVideoInfo().getFastData().getLiveInfo() != null) {
                    LiveInfo liveInfo = mPlayerContainer.getPlayVideoInfo().getFastData().getLiveInfo();
                    if (liveInfo.rtp != null) {
                        mProtocol = "rtp";
                    } else if (liveInfo.artp != null) {
                        mProtocol = "artp";
                    } else if (liveInfo.flv != null) {
                        mProtocol = "httpFlv";
                    }
                }
                isFastPlay = true;
            }
        }
        mPlayerContext.setPlayerContainer(mPlayerContainer);
        mFirstPlayer = mPlayerContainer.getPlayer();
        mFirstPlayer.addOnPlayerStateListener(mFirstPlayerStateChangeListener);
        mFirstPlayer.addOnInfoListener(mFirstPlayerOnInfoListener);

        // Tapping the player toggles the controls; returning false leaves the touch for other
        // handlers.
        mPlayerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                showOrhide();
                return false;
            }
        });
    }

    /**
     * Builds the screen-plugin manager from the three screen plugins and hooks into the
     * container's stream events.
     */
    private void initBasePlugin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initBasePlugin.()V", new Object[]{this});
            return;
        }

        final BaseScreenPlugin vSmall = (BaseScreenPlugin) mPlayerContext.getPluginManager(mFullViewContainer).getPlugin("player_vertical_small_screen");
        final BaseScreenPlugin vFull = (BaseScreenPlugin) mPlayerContext.getPluginManager(mFullViewContainer).getPlugin("player_vertical_full_screen");
        final BaseScreenPlugin hFull = (BaseScreenPlugin) mPlayerContext.getPluginManager(mFullViewContainer).getPlugin("player_horizontal_full_screen");

        mScreenPluginManager = new ScreenPluginManager(mPlayerContext.getPluginManager(mFullViewContainer),
                vSmall, vFull, hFull);

        // Control visibility changes go to the global callback, or are cached until it arrives.
        mScreenPluginManager.setScreenPluginManageerListener(new ScreenPluginManager.IScreenPluginManagerListener() {
            @Override
            public void onVisibilityChange(boolean visibility) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onVisibilityChange.(Z)V", new Object[]{this, new Boolean(visibility)});
                } else {
                    injectorCallbackControllerVisible(visibility);
                }
            }
        });

        mPlayerContainer.addVideoStreamListener(new OnVideoStreamListener() {
            @Override
            public void onNewRequest(PlayVideoInfo playInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onNewRequest.(Lcom/youku/alixplayer/opensdk/PlayVideoInfo;)V", new Object[]{this, playInfo});
                } else {
                    //重置ABR档位记录
                    mAbrGearQuality = Quality.UNKNOWN;
                }

            }

            // When stream data is ready, the cover is hidden at once and the rest runs ahead of
            // other queued main-thread work.
            @Override
            public void onDataReady(final YoukuVideoInfo info) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onDataReady.(Lcom/youku/alixplayer/opensdk/YoukuVideoInfo;)V", new Object[]{this, info});
                } else {
                    if (mPreviewCoverLayout != null) {
                        mPreviewCoverLayout.hide();
                    }

                    mHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            } else {
                                Log.d(TAG, "on get video info success");

                                // VOD: treated as landscape unless the current bit stream is
                                // taller than it is wide, and played in a loop.
                                if (info.getPlayVideoInfo().getPlayType() == PlayType.VOD) {
                                    mIsPK = false;
                                    mIsLandscapeVideo = true;
                                    BitStream bitStream = mPlayerContainer.getVideoStream().getCurrentBitStream();
                                    if (bitStream.getHeight() > bitStream.getWidth()) {
                                        mIsLandscapeVideo = false;
                                    }
                                    mPlayerContext.getPlayerContainer().getPlayer().setIsLoopPlay(true);
                                    mPlayerContext.setLandVideo(mIsLandscapeVideo);
                                } else if (info.getPlayVideoInfo().getPlayType() == PlayType.LIVE) {
                                    LivePlayControl playControl = info.getLivePlayControl();
                                    if (playControl != null) {
                                        mIsLandscapeVideo = playControl.landscape;
                                        mPlayerContext.setLandVideo(mIsLandscapeVideo);
                                        screen_Id = playControl.screenId;
                                        micMode = playControl.micMode;
                                        // Single live stream: protocol and quality come from the
                                        // bypass info. Mic mode: the protocol is the first listed
                                        // entry, PK is set when more than one mic is listed, and
                                        // the format is 2.
                                        if ("live".equals(playControl.streamMode)) {
                                            mIsPK = false;
                                            BypassPlayInfo bypassPlayInfo = info.getBypassPlayInfo();
                                            if (bypassPlayInfo != null) {
                                                mProtocol = bypassPlayInfo.playType;
                                                video_format = String.valueOf(bypassPlayInfo.quality);
                                            }
                                        } else {
                                            mProtocol = playControl.micInfo.po.get(0);
                                            try {
                                                mIsPK = playControl.micInfo.mcs.size() > 1;
                                            } catch (Exception e) {
                                                Log.e(TAG, "error:" + e);
                                            }
                                            video_format = String.valueOf(2);
                                        }

                                        getEngineInstance().asyncPutData("mtop.youku.live.com.liveplaycontrol", playControl);

                                        Map<String,Object> payTypeMap = new HashMap<>();
                                        payTypeMap.put("playControl",playControl);

                                        // Payment state is broadcast with payType 0, except for a
                                        // trial stream whose stored count for the screen id is 0,
                                        // which broadcasts nothing. A screen id without a stored
                                        // count reads -1 and still broadcasts.
                                        int payType = 1;
                                        boolean needBroadcast;
                                        if (info.getLiveInfo().isTrail){
                                            String screeId = playControl.screenId;
                                            SharedPreferences sharedpref = mContext.getSharedPreferences("player_widget_dagoliveplayback", Context.MODE_PRIVATE);
                                            long countTime = sharedpref.getLong(screeId,-1);

                                            Log.e("testLeftTime","countTime:" + countTime);

                                            if (countTime == 0){
                                                needBroadcast = false;
                                            }else {
                                                needBroadcast = true;
                                                payType = 0;
                                            }
                                        } else {
                                            needBroadcast = true;
                                            payType = 0;
                                        }
                                        payTypeMap.put("payType",payType);

                                        if (needBroadcast){
                                            injectorBroadcastPayment(payTypeMap);
                                        }

                                    }
                                }

                                notifyDirection();

                                // Black behind a landscape video, transparent otherwise.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        } else {
                                            if (mPlayerLayout != null) {
                                                mPlayerLayout.setBackgroundColor(mIsLandscapeVideo ? Color.BLACK : Color.TRANSPARENT);
                                            }
                                        }
                                    }
                                });

                                // The second player is the multi player's first entry. Its
                                // listener is added only when that entry differs from the player
                                // held before, so the same player is not registered twice.
                                mMultiPlayer = mPlayerContainer.getMultiPlayer();
                                if (mMultiPlayer != null) {
                                    if (mMultiPlayer.getPlayers() != null) {
                                        if (mMultiPlayer.getPlayers().size() > 0) {
                                            IPlayer player = mSecondPlayer;
                                            mSecondPlayer = mMultiPlayer.getPlayers().get(0);
                                            if (mSecondPlayer != null && player != mSecondPlayer) {
                                                mSecondPlayer.addOnPlayerStateListener(mSecondPlayerStateChangeListener);
                                            }
                                        }
                                    }
                                }

                                // Posted normally, so it runs after the front-of-queue work above.
                                // It sets up the PK plugins and weights, publishes the mic count,
                                // records the current player size and refreshes the plugins.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        } else {
                                            initPlayerPlugin(info);

                                            onMicCountNotify(mIsPK ? 2 : 1);

                                            onPlayerWidgetSizeNotify(mPlayerLayout.getWidth(), mPlayerLayout.getHeight());

                                            refreshPlayerView();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }

            // For code 71001 with a play control, biz type becomes 3 when a quality entry is a
            // member quality, matches the requested quality and has code 1001. The payment state
            // is broadcast in every case where an error object is present.
            @Override
            public void onDataFail(VideoRequestError error) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onDataFail.(Lcom/youku/alixplayer/opensdk/VideoRequestError;)V", new Object[]{this, error});
                    return;
                }
                int realBizType = 0;
                if (error != null) {
                    if (error.getErrorCode() == 72001) {

                    } else if (error.getErrorCode() == 71001) {
                        LivePlayControl livePlayControl = error.getLivePlayControl();
                        realBizType = 0;
                        if (livePlayControl != null) {
                            int currentQualityPos = mPlayerContext.getPlayerContainer().getPlayVideoInfo().getRequestLiveQuality();
                            List<com.youku.android.liveservice.bean.Quality> qualityList = livePlayControl.qualities;
                            for (com.youku.android.liveservice.bean.Quality quality : qualityList) {
                                if (quality.bizSwitch.memberQuality == 1
                                        && currentQualityPos == quality.quality
                                        && quality.code == 1001) {
                                    realBizType = 3;
                                }
                            }
                        }

                    }
                    callBuyViewEvent(error.getLivePlayControl(), realBizType);
                }
            }
        });
    }

    /**
     * PK splits the row into equal halves and loads the sub player plugins on first use, while the
     * sub group is still empty. Otherwise the sub group gets weight 0 and width 0.
     */
    private void initPlayerPlugin(YoukuVideoInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPlayerPlugin.(Lcom/youku/alixplayer/opensdk/YoukuVideoInfo;)V", new Object[]{this, info});
            return;
        }

        if (mIsPK) {
            if (mSubPlayerViewGroup.getChildCount() == 0) {
                mPlayerContext.loadPlugins(PluginsHelper.initPlayerPluginConfigs(1), mSubPlayerViewGroup);
            }

            mMainPlayerViewGroup.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            mSubPlayerViewGroup.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        } else {
            mMainPlayerViewGroup.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            mSubPlayerViewGroup.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
        }
    }

    /**
     * Tap handler: hides every plugin when the controls are showing, otherwise shows the ones for
     * the current orientation.
     */
    private void showOrhide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showOrhide.()V", new Object[]{this});
            return;
        }
        if (mScreenPluginManager != null && mScreenPluginManager.isShow()) {
            mScreenPluginManager.hideAll();
        } else {
            refreshPlayerView();
        }
    }

    /**
     * Portrait screen: small-screen controls for a landscape video and vertical full-screen
     * controls for a portrait one, with all plugins hidden in PK. Landscape screen: horizontal
     * full-screen controls only. Nothing happens before the manager exists.
     */
    private void refreshPlayerView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshPlayerView.()V", new Object[]{this});
            return;
        }
        if (mScreenPluginManager == null) {
            return;
        }
        if (!mIsLandscape) {
            if (mIsLandscapeVideo) {
                mScreenPluginManager.hide("player_horizontal_full_screen");
                mScreenPluginManager.show("player_vertical_small_screen");
                mScreenPluginManager.hide("player_vertical_full_screen");
            } else {
                mScreenPluginManager.hide("player_horizontal_full_screen");
                mScreenPluginManager.hide("player_vertical_small_screen");
                mScreenPluginManager.show("player_vertical_full_screen");
            }
            if (mIsPK) {
                mScreenPluginManager.hideAllPlugin();
            }
        } else {
            mScreenPluginManager.hide("player_vertical_small_screen");
            mScreenPluginManager.show("player_horizontal_full_screen");
            mScreenPluginManager.hide("player_vertical_full_screen");
        }
    }

    private void onChangeRoomEnd(LiveFullInfoData liveFullInfoData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onChangeRoomEnd.(Lcom/youku/live/livesdk/model/mtop/data/LiveFullInfoData;)V", new Object[]{this, liveFullInfoData});
        } else {
            onChangeRoomEnd(liveFullInfoData, false);
        }
    }

    /**
     * Runs in this order: layout inputs and template layouts first, then report parameters, then
     * the room state. The room state may start playback, and by then the other two are already in
     * place.
     */
    private void onChangeRoomEnd(LiveFullInfoData liveFullInfoData, boolean force) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onChangeRoomEnd.(Lcom/youku/live/livesdk/model/mtop/data/LiveFullInfoData;Z)V", new Object[]{this, liveFullInfoData, new Boolean(force)});
            return;
        }
        updateWidgetSizeWithLiveFullInfoData(liveFullInfoData);
        updateUtParamsWithLiveFullInfo(liveFullInfoData);
        updateRoomStateWithLiveFullInfo(liveFullInfoData);
    }

    /**
     * Loads the top-layer plugins into the supplied layer.
     */
    private void supplyTopLayer(FrameLayout topLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("supplyTopLayer.(Landroid/widget/FrameLayout;)V", new Object[]{this, topLayer});
            return;
        }
        mTopLayer = topLayer;
        mTopLayer.setContentDescription("TopLayerContainer");
        mPlayerContext.loadPlugins(PluginsHelper.initTopLayerPluginConfigs(), mTopLayer);
    }

    /**
     * Starts a tracking record for this play. It holds the ABR gear when known, the p2p flag ("3"
     * when the p2pCode is "10000", else "1") and the current stream type. It needs a requested
     * video and a current stream item.
     */
    private void playStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("playStart.()V", new Object[]{this});
            return;
        }
        mBusinessTrack = new BusinessTrack(mContext);

        int autoAbsGear = getAutoAbsGear();
        if (autoAbsGear != -1) {
            mBusinessTrack.put("abrCurrentGear", autoAbsGear + "");
        }

        String p2pCode = mPlayerContainer.getPlayVideoInfo().getString("p2pCode", null);
        mBusinessTrack.put("isp2p", "10000".equals(p2pCode) ? "3" : "1");

        mBusinessTrack.put("real_format", mFirstPlayer.getVideoStream().getCurAlixVideoItem().getStreamType());
    }

    /**
     * Ends the session: stops and drops the heartbeat helper, closes the last screen-mode segment
     * and clears the log. Example: a log "1#" started at 1000 and ended at 6000 becomes
     * "1#5000#6000;" before it is reset to null.
     */
    private void playEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("playEnd.()V", new Object[]{this});
            return;
        }
        if (mHeartBeatHelper != null) {
            mHeartBeatHelper.stopTime();
            mHeartBeatHelper = null;
        }

        long time = System.currentTimeMillis() - mScreenModeTime;
        mScreenModeTime = System.currentTimeMillis();
        if (mPlayerInfoSB != null) {
            mPlayerInfoSB.append(time).append("#").append(mScreenModeTime).append(";");
            mPlayerInfoSB.toString();
        }
        if (mBusinessTrack != null) {
        }
        mPlayerInfoSB = null;

    }

    /**
     * Caches the visibility for replay. The callback map has hidden set to "0" when the controls
     * are shown and "1" when they are hidden.
     */
    public void injectorCallbackControllerVisible(boolean isShow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorCallbackControllerVisible.(Z)V", new Object[]{this, new Boolean(isShow)});
            return;
        }
        mPlayerControlViewIsVisibility = isShow;
        if (mResultGlobalCallback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put(ACTION_PARAMS_KEY, CALLBACK_CONTROLL_VISIBLE_CHANGED);
            data.put("hidden", isShow ? "0" : "1");
            mResultGlobalCallback.onResult(data);
        }
    }

    /**
     * Replays the cached value, if there is one.
     */
    private void retryCallbackControllerVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("retryCallbackControllerVisible.()V", new Object[]{this});
            return;
        }
        if (mPlayerControlViewIsVisibility != null) {
            injectorCallbackControllerVisible(mPlayerControlViewIsVisibility);
        }
    }

    /**
     * Caches both times and sends them as strings.
     */
    public void injectorCallbackTimeShift(long timeS, long timeL) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorCallbackTimeShift.(JJ)V", new Object[]{this, new Long(timeS), new Long(timeL)});
            return;
        }
        mPlayerControlDidSelectTimeShiftSeekTime = timeS;
        mPlayerControlDidSelectTimeShiftSeekStartTime = timeL;
        if (mResultGlobalCallback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put(ACTION_PARAMS_KEY, CALLBACK_CONTROLL_TIME_SHIFT);
            data.put("seekTime", String.valueOf(timeS));
            data.put("seekStartTime", String.valueOf(timeL));
            mResultGlobalCallback.onResult(data);
        }
    }

    private void retryCallbackTimeShift() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("retryCallbackTimeShift.()V", new Object[]{this});
            return;
        }
        if (mPlayerControlDidSelectTimeShiftSeekTime != null && mPlayerControlDidSelectTimeShiftSeekStartTime != null) {
            injectorCallbackTimeShift(mPlayerControlDidSelectTimeShiftSeekTime, mPlayerControlDidSelectTimeShiftSeekStartTime);
        }
    }

    /**
     * Play and pause both go through injectorCallbackPlayPause.
     */
    public void injectorCallbackPlay(long timeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorCallbackPlay.(J)V", new Object[]{this, new Long(timeStamp)});
            return;
        }
        injectorCallbackPlayPause(ACTION_PLAY, timeStamp);
    }

    public void injectorCallbackPause(long timeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorCallbackPause.(J)V", new Object[]{this, new Long(timeStamp)});
            return;
        }
        injectorCallbackPlayPause("pause", timeStamp);
    }

    /**
     * Caches the type and timestamp for replay; the timestamp is sent as a number.
     */
    public void injectorCallbackPlayPause(String type, long timeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorCallbackPlayPause.(Ljava/lang/String;J)V", new Object[]{this, type, new Long(timeStamp)});
            return;
        }
        mPlayerPlayAndPause = type;
        mPlayerPlayAndPauseTS = timeStamp;
        if (mResultGlobalCallback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put(ACTION_PARAMS_KEY, CALLBACK_CONTROLL_PLAY_PAUSE);
            data.put("type", type);
            data.put("ts", timeStamp);
            mResultGlobalCallback.onResult(data);
        }
    }

    /**
     * Replays only when both a type and a timestamp are cached.
     */
    private void retryCallbackPlayPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("retryCallbackPlayPause.()V", new Object[]{this});
            return;
        }
        String type = mPlayerPlayAndPause;
        Long time = mPlayerPlayAndPauseTS;

        if (type != null && time != null) {
            injectorCallbackPlayPause(type, time);
        }
    }

    /**
     * Caches the seek time and sends it under ACTION_PARAMS_VALUE.
     */
    public void injectorCallbackSeek(long timeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorCallbackSeek.(J)V", new Object[]{this, new Long(timeStamp)});
            return;
        }
        mPlayerSeek = timeStamp;
        if (mResultGlobalCallback != null) {
            Map<String, Object> data = new HashMap<>();
            data.put(ACTION_PARAMS_KEY, CALLBACK_CONTROLL_SEEK);
            data.put(ACTION_PARAMS_VALUE, timeStamp);
            mResultGlobalCallback.onResult(data);
        }
    }

    public void retryCallbackSeek() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("retryCallbackSeek.()V", new Object[]{this});
            return;
        }
        Long timeStamp = mPlayerSeek;
        if (timeStamp != null) {
            injectorCallbackSeek(timeStamp);
        }
    }

    /**
     * Publishes the map twice under the payment key: once with the javascript target argument and
     * once without it.
     */
    public void injectorBroadcastPayment(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorBroadcastPayment.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        getEngineInstance().asyncPutData("LFLWDataCenterPlayerPaymentStateKey", map, "javascript");
        getEngineInstance().asyncPutData("LFLWDataCenterPlayerPaymentStateKey", map);
    }

    @Override
    public void injectorInsertView2ControlPlugin(View view, LinearLayout.LayoutParams linearLayoutParams, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorInsertView2ControlPlugin.(Landroid/view/View;Landroid/widget/LinearLayout$LayoutParams;I)V", new Object[]{this, view, linearLayoutParams, new Integer(index)});
        }
    }

    /**
     * Passes the view data to both the vertical small-screen and the horizontal full-screen
     * plugins, then refreshes which plugins are shown. Both plugins must be loaded.
     */
    public void injectorInsertView2ControlPlugin(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorInsertView2ControlPlugin.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        VerticalSmallscreenPlugin vSmall = (VerticalSmallscreenPlugin) mPlayerContext.getPluginManager(mFullViewContainer).getPlugin("player_vertical_small_screen");
        HorizontalFullscreenPlugin hFull = (HorizontalFullscreenPlugin) mPlayerContext.getPluginManager(mFullViewContainer).getPlugin("player_horizontal_full_screen");

        vSmall.addData(map);
        hFull.addData(map);

        refreshPlayerView();
    }

    @Override
    public void injectorInsertView2DanmuPlugin(View view, RelativeLayout.LayoutParams relativeLayoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorInsertView2DanmuPlugin.(Landroid/view/View;Landroid/widget/RelativeLayout$LayoutParams;)V", new Object[]{this, view, relativeLayoutParams});
        }
    }

    @Override
    public void injectorSupplyTopLayer(FrameLayout container) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorSupplyTopLayer.(Landroid/widget/FrameLayout;)V", new Object[]{this, container});
        }
    }

    @Override
    public void injectorSetPtsEventListener(IResultListener iResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorSetPtsEventListener.(Lcom/youku/live/dsl/widgets/IDagoLivePlaybackInjectorInterface$IResultListener;)V", new Object[]{this, iResultListener});
        }
    }

    @Override
    public void injectorSetSeiEventListener(IResultListener iResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorSetSeiEventListener.(Lcom/youku/live/dsl/widgets/IDagoLivePlaybackInjectorInterface$IResultListener;)V", new Object[]{this, iResultListener});
        }
    }

    @Override
    public void injectorSetProgressListener(IResultListener iResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorSetProgressListener.(Lcom/youku/live/dsl/widgets/IDagoLivePlaybackInjectorInterface$IResultListener;)V", new Object[]{this, iResultListener});
        }
    }

    @Override
    public void injectorUpdateDanmuConfig(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorUpdateDanmuConfig.(Ljava/util/Map;)V", new Object[]{this, map});
        }
    }

    @Override
    public void injectorClearDanmu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorClearDanmu.()V", new Object[]{this});
        }
    }

    @Override
    public void injectorInsertDanmu(List<Map<String, Object>> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorInsertDanmu.(Ljava/util/List;)V", new Object[]{this, list});
        }
    }

    @Override
    public void injectorUpdateProgram(Map<String, Object> map, IResultListener onFront, IResultListener onTrail) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorUpdateProgram.(Ljava/util/Map;Lcom/youku/live/dsl/widgets/IDagoLivePlaybackInjectorInterface$IResultListener;Lcom/youku/live/dsl/widgets/IDagoLivePlaybackInjectorInterface$IResultListener;)V", new Object[]{this, map, onFront, onTrail});
        }
    }

    @Override
    public void injectorChangeMoreView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorChangeMoreView.()V", new Object[]{this});
        }
    }


    /**
     * Requests the live play control for mLiveId without playing; the results go to
     * mLiveRequestCallback.
     */
    private void requestLiveControlWithoutPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestLiveControlWithoutPlay.()V", new Object[]{this});
            return;
        }
        LiveVideoRequest videoRequest = new LiveVideoRequest(mPlayerContext.getContext(), mPlayerContext.getPlayerConfig(), null);
        videoRequest.setVideoRequestListener(mLiveRequestCallback);
        videoRequest.request(new PlayVideoInfo(mLiveId), null);
    }


    /**
     * Runs page actions. globalEvent stores the callback from the map's value entry and replays
     * the four cached callbacks, so it needs a non-null map. play starts the main player and
     * reapplies mute, and stop stops it. rePower replays the broadcast video when the room has not
     * started and has a code, and otherwise replays the live id, both without VV. takeShot writes
     * width 0, height 0 and success false into the given map.
     */
    @Override
    public void injectorPlayerAction(String type, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectorPlayerAction.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, type, map});
            return;
        }
        if (type == null) return;
        if (ACTION_GLOBAL_CALLBACK.equals(type)) {
            mResultGlobalCallback = (IResultListener) map.get("value");
            retryCallbackControllerVisible();
            retryCallbackTimeShift();
            retryCallbackPlayPause();
            retryCallbackSeek();
        } else if (ACTION_PLAY.equals(type)) {
            if (mFirstPlayer != null) {
                mFirstPlayer.start();
                if (mFirstPlayer.getCurrentState() != State.STATE_STOPPED
                        && mFirstPlayer.getCurrentState() != State.STATE_IDLE) {
                    mFirstPlayer.enableVoice(mMuted ? 0 : 1);
                }
            }
        } else if (ACTION_STOP.equals(type)) {
            if (mFirstPlayer != null) {
                mFirstPlayer.stop();
            }
        } else if (ACTION_REPOWER.equals(type)) {
            if (mLiveFullInfoData != null && mLiveFullInfoData.liveStatus != null && mLiveFullInfoData.liveStatus == 0
                    && mLiveFullInfoData.ext != null && !TextUtils.isEmpty(mLiveFullInfoData.ext.broadcastVideoCode)) {
                requestLiveControlWithoutPlay();
                // The empty live id has no effect, because a non-empty vid takes precedence in
                // playvideo.
                playvideo(mLiveFullInfoData.ext.broadcastVideoCode, "", false);
            } else {
                playvideo(null, mLiveId, false);
            }
        } else if (ACTION_INSERT_VIEW_TO_CONTROL_PLUGIN.equals(type)) {
            if (map != null) {
                injectorInsertView2ControlPlugin(map);
            }
        } else if (ACTION_TAKE_SHOT.equals(type)) {
            if (map != null) {
                String pic_path = (String) map.get("path");
                map.put("width", 0);
                map.put("height", 0);
                map.put("success", false);
            }
        }
    }

    /**
     * Binds the channel plugin on the first appearance only.
     */
    @Override
    public void onAppear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAppear.()V", new Object[]{this});
            return;
        }
        if (mIsFirstTimeAppear) {
            mIsFirstTimeAppear = false;
            bindDagoChannel();
        }
    }

    @Override
    public void onDisappear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDisappear.()V", new Object[]{this});
        }
    }

    /**
     * Binds only when the engine has a plugin named DagoChannel of the expected type.
     */
    private void bindDagoChannel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindDagoChannel.()V", new Object[]{this});
            return;
        }
        IPlugin plugin = getEngineInstance().findPluginByName("DagoChannel");
        if (plugin instanceof DagoChannelPlugin) {
            mChannelPlugin = (DagoChannelPlugin) plugin;
            mChannelPlugin.addListener(this);
        }
    }

    /**
     * The field is cleared before the listener is removed, so a second unbind finds nothing to
     * remove.
     */
    private void unbindDagoChannel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unbindDagoChannel.()V", new Object[]{this});
            return;
        }
        DagoChannelPlugin channelPlugin = mChannelPlugin;
        mChannelPlugin = null;
        if (channelPlugin != null) {
            channelPlugin.removeListener(this);
        }
    }

    /**
     * Dispatches on the hash code of methodName. The one recognised case calls the superclass
     * destroy, and any other name throws InstantReloadException naming it.
     */
    public static Object ipc$super(DagoLivePlayback playback, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1983604863:
                playback.super$destroy();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/youku/live/dago/liveplayback/widget/DagoLivePlayback"));
        }
    }

    /**
     * Gives ipc$super access to the superclass destroy.
     */
    private void super$destroy() {
        super.destroy();
    }

}
