/*
 * Builds and drives the landscape fullscreen overlay skin for the player: a top bar, a bottom bar,
 * four area containers that outside code fills through addView and addData, a cast button, a
 * quality button with a quality tip, and a play/pause button with a seek bar and time labels. The
 * constructor inflates the layout, binds the views in initView, then registers listeners on the
 * player container and player. These listeners feed the shared fields mState, castMode and
 * isSeeking, and every UI change is posted to the main thread. The show and hide methods animate
 * the bars and call showControl or hideControl, which decide what the progress controls show from
 * the play type, orientation and playback state.
 */
package com.youku.live.dago.liveplayback.widget.plugins;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.OnCurrentPositionChangeListener;
import com.youku.alixplayer.OnInfoListener;
import com.youku.alixplayer.OnStateChangeListener;
import com.youku.alixplayer.instances.Aliplayer;
import com.youku.alixplayer.opensdk.AlixVideoItem;
import com.youku.alixplayer.opensdk.IPlayer;
import com.youku.alixplayer.opensdk.IPlayerContainer;
import com.youku.alixplayer.opensdk.OnVideoStreamListener;
import com.youku.alixplayer.opensdk.PlayType;
import com.youku.alixplayer.opensdk.PlayVideoInfo;
import com.youku.alixplayer.opensdk.VideoRequestError;
import com.youku.alixplayer.opensdk.YoukuVideoInfo;
import com.youku.alixplugin.AlixPlayerContext;
import com.youku.alixplugin.base.PluginConfig;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Quality;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.live.dago.liveplayback.UIUtils;
import com.youku.live.dago.liveplayback.widget.Utils;
import com.youku.live.dago.liveplayback.widget.view.CircleImageView;
import com.youku.live.dago.liveplayback.widget.view.PlayerSeekBar;

import java.util.List;
import java.util.Map;

/**
 * 水平全屏的皮肤
 * 增加布局容器,方便外部添加控件
 */
public class HorizontalFullscreenPlugin extends BaseScreenPlugin {
    /**
     * When set, each method in this class forwards its call to ipc$dispatch with its method
     * descriptor and arguments, and does not run its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Top bar, slid in and out by show and hide through PluginAnimationUtils.
     */
    private ViewGroup topContainer;
    /**
     * The four area containers are the targets of addView, keyed by the codes HRB, HLT, HMT and
     * HRT.
     */
    private ViewGroup hrbContainer;
    private ViewGroup hltContainer;
    private ViewGroup hmtContainer;
    private ViewGroup hrtContainer;
    /**
     * Bottom bar holding the progress controls; hide calls the base class hide only after this
     * bar's hide animation ends.
     */
    private LinearLayout fullBottomContainer;

    private EventBus mEventBus;
    private View playerDisplayBtn;
    private View playerAudioBtn;
    private TextView qualityView;
    private TextView qualityTipView;
    private CircleImageView mControlButton;
    private PlayerSeekBar mSeekBar;
    private TextView mLeftText;
    private TextView mRightText;
    /**
     * Last new state reported by the state listener, and null before the first report. Only
     * STATE_VIDEO_STARTED counts as playing for the button icon and the pause/start toggle.
     */
    private IAlixPlayer.State mState;
    private IPlayer mPlayer;
    private IPlayerContainer mPlayerContainer;
    /**
     * True from seek bar press-down until tracking stops. While true, position updates do not move
     * the seek bar and hide returns early.
     */
    private boolean isSeeking;
    private int mStartSeekPosition;
    /**
     * Progress at release, used as the seek target when it is below the duration.
     */
    private int mStopSeekPosition;
    /**
     * Set from the castScreen flag of the live play control each time data is ready; read by
     * showControl.
     */
    private boolean castMode = false;
    /**
     * Player callbacks can arrive on other threads, so view updates are posted to this main-looper
     * handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public HorizontalFullscreenPlugin(AlixPlayerContext playerContext, PluginConfig pluginConfig,
                                      ViewGroup parentContainer) {
        super(playerContext, pluginConfig, parentContainer);
        mEventBus = playerContext.getEventBus();

        LayoutInflater mLayoutInflater = LayoutInflater.from(playerContext.getContext());
        // Inflated with no parent, so the root view is not attached here.
        mHolderView = mLayoutInflater.inflate(R.layout.player_horizontal_fullscreen_plugin, null);

        topContainer = (ViewGroup) ((ViewGroup) mHolderView).findViewById(R.id.top_container);

        hrbContainer  = (ViewGroup) ((ViewGroup) mHolderView).findViewById(R.id.hrb_container);
        hltContainer  = (ViewGroup) ((ViewGroup) mHolderView).findViewById(R.id.hlt_container);
        hmtContainer  = (ViewGroup) ((ViewGroup) mHolderView).findViewById(R.id.hmt_container);
        hrtContainer  = (ViewGroup) ((ViewGroup) mHolderView).findViewById(R.id.hrt_container);
        fullBottomContainer = (LinearLayout) mHolderView.findViewById(R.id.full_bottom_container);

        // Only the four area containers go to the base class; the top and bottom bars are animated
        // directly by this class.
        addViewGroup(hrbContainer);
        addViewGroup(hltContainer);
        addViewGroup(hmtContainer);
        addViewGroup(hrtContainer);

        // 投屏按钮
        playerDisplayBtn = mHolderView.findViewById(R.id.player_display_btn);
        // The cast button starts GONE. showControl sets it GONE again when not in cast mode and
        // makes it visible in no branch.
        playerDisplayBtn.setVisibility(View.GONE);
        playerDisplayBtn.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override public void onClick(View v) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });

                } else {
                    // In DLNA mode a click asks to quit DLNA. Otherwise it asks for the small DLNA
                    // panel and hides this skin so the panel is not covered.
                    if (mPlayerContext.isDlnaMode()) {
                        Event event = new Event("kubus://dlna/notification/request_dlna_quit");
                        mEventBus.post(event);
                    } else {
                        Event event = new Event("kubus://dlna/notification/dago_request_dlna_show_small");
                        mEventBus.post(event);
                        hide();
                    }
                }
            }
        });
        // 音频按钮
        playerAudioBtn = mHolderView.findViewById(R.id.player_audio_btn);
        // The audio button starts GONE; in this class only its layout params change later, in
        // addData.
        playerAudioBtn.setVisibility(View.GONE);
        // 切换码率按钮
        qualityView = (TextView) mHolderView.findViewById(R.id.player_quality_btn);
        qualityView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override public void onClick(View v) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });

                } else {
                    // Opens no picker here; showQuality only posts an event on the bus.
                    showQuality(v);
                }
            }
        });
        // Stays hidden until onDataReady finds more than one video item.
        qualityView.setVisibility(View.GONE);

        qualityTipView = (TextView) mHolderView.findViewById(R.id.definition_auto_real_btn);
        // INVISIBLE keeps the tip's layout space, so showing it later does not shift its
        // neighbours.
        qualityTipView.setVisibility(View.INVISIBLE);

        // 控制按钮初始化
        initView();

        // 根据新请求来进行ui变化
        playerContext.getPlayerContainer().addVideoStreamListener(new OnVideoStreamListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onNewRequest(PlayVideoInfo playVideoInfo) {
                // A new play request hides the progress controls until the new data is ready.
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onNewRequest.(Lcom/youku/alixplayer/opensdk/PlayVideoInfo;)V", new Object[] { this, playVideoInfo });

                    return;
                }
                mHandler.post(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("run.()V", new Object[] { this });

                        } else {
                            hideControl();
                        }
                    }
                });
            }

            @Override
            public void onDataReady(YoukuVideoInfo youkuVideoInfo) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onDataReady.(Lcom/youku/alixplayer/opensdk/YoukuVideoInfo;)V", new Object[] { this, youkuVideoInfo });

                    return;
                }
                // Refreshes the controls at once, then posts the quality and cast updates to the
                // main thread.
                showControl();
                mHandler.post(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("run.()V", new Object[] { this });

                        } else {
                            try {
                                // Clears any tip left from the previous stream before deciding on
                                // the quality button.
                                hideQualityTip();
                                List<AlixVideoItem> videoList = mPlayerContainer.getVideoStream().getVideoList(null);
                                // The quality switch only makes sense with a choice. For example,
                                // 3 items show the button, while 1 item or a null list hides both
                                // the button and the tip.
                                if (videoList != null && videoList.size() > 1) {
                                    qualityView.setVisibility(View.VISIBLE);
                                    // The current item's live quality code is matched against the
                                    // play control's quality list to find a display name. If
                                    // nothing matches, the button keeps its old text.
                                    int quality = mPlayerContainer.getVideoStream().getCurAlixVideoItem()
                                            .getLiveQuality();
                                    if (youkuVideoInfo.getLivePlayControl() != null) {
                                        for (Quality quality1 : youkuVideoInfo
                                                .getLivePlayControl().qualities) {
                                            if (quality1.quality == quality) {
                                                qualityView.setText(quality1.name);
                                            }
                                        }
                                    }

                                } else {
                                    qualityView.setVisibility(View.GONE);
                                    qualityTipView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                android.util.Log.e("", "EXCEPTION:" + e);
                            }
                            LivePlayControl livePlayControl = youkuVideoInfo.getLivePlayControl();
                            // castMode is true only when castScreen is exactly "1"; calling equals
                            // on the literal is null-safe for castScreen.
                            if (livePlayControl != null && "1".equals(livePlayControl.playerWidget.castScreen)) {
                                castMode = true;
                            } else {
                                castMode = false;
                            }
                        }
                    }
                });
            }

            @Override
            public void onDataFail(VideoRequestError videoRequestError) {
                // When no dispatcher is set, a failed request changes nothing in this skin.
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onDataFail.(Lcom/youku/alixplayer/opensdk/VideoRequestError;)V", new Object[] { this, videoRequestError });

                }
            }
        });

        // 播放器状态变化处理
        mPlayerContainer = playerContext.getPlayerContainer();
        // The position, state and info listeners below all work on this container's player.
        mPlayer = mPlayerContainer.getPlayer();
        mPlayerContainer.addPositionChangeListener(new OnCurrentPositionChangeListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onCurrentPostionChange(final int i) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onCurrentPostionChange.(I)V", new Object[] { this, new Integer(i) });

                } else {
                    // 更新播放进度时间
                    mLeftText.post(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override public void run() {
                            if ($ipChange != null) {
                                $ipChange.ipc$dispatch("run.()V", new Object[] { this });

                            } else {
                                // While the user drags, playback ticks are ignored so the thumb
                                // and time label stay where the finger put them.
                                if (!isSeeking) {
                                    // The same position value drives both the label and the seek
                                    // bar, which shares its unit with the duration set as max in
                                    // showControl.
                                    mLeftText.setText(Utils.getFormathourTime(i));
                                    mSeekBar.setProgress(i);
                                }
                            }
                        }
                    });
                }
            }
        });

        mPlayer.addOnPlayerStateListener(new OnStateChangeListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onStateChange(IAlixPlayer.State oldstate, IAlixPlayer.State newstate) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onStateChange.(Lcom/youku/alixplayer/IAlixPlayer$State;Lcom/youku/alixplayer/IAlixPlayer$State;)V", new Object[] { this, oldstate, newstate });

                } else {
                    // Every state is recorded for the toggle and the icon, but only a started
                    // state re-shows the controls, which also refreshes the icon.
                    mState = newstate;
                    if (newstate == IAlixPlayer.State.STATE_VIDEO_STARTED) {
                        showControl();
                    }
                }
            }
        });

        mPlayer.addOnInfoListener(new OnInfoListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onInfo(int what, int ext1, int ext2, Object obj) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onInfo.(IIILjava/lang/Object;)V", new Object[] { this, new Integer(what), new Integer(ext1), new Integer(ext2), obj });

                } else {
                    // Only this one info code is handled. Its ext1 is looked up as an ABR quality
                    // code, and the description appears in the tip view.
                    if (what == 2016) {
                        mHolderView.post(new Runnable() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void run() {
                                if ($ipChange != null) {
                                    $ipChange.ipc$dispatch("run.()V", new Object[] { this });

                                } else {
                                    // The tip is made visible only when it is not already visible.
                                    if (qualityTipView.getVisibility() != View.VISIBLE) {
                                        qualityTipView.setVisibility(View.VISIBLE);
                                    }
                                    com.youku.alixplayer.opensdk.ups.data.Quality quality = com.youku
                                            .alixplayer.opensdk.ups.data.Quality
                                            .getQualityByAbrCode(ext1);
                                    qualityTipView.setText(quality.getDescription());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 隐藏控制栏
     */
    private void hideControl() {
        // Hides only the play button, time labels and seek bar. The bars themselves are handled by
        // hide.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("hideControl.()V", new Object[] { this });

            return;
        }
        // Posted so it can be called from player callback threads.
        mHandler.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("run.()V", new Object[] { this });

                } else {
                    mControlButton.setVisibility(View.GONE);
                    mLeftText.setVisibility(View.GONE);
                    mSeekBar.setVisibility(View.GONE);
                    mRightText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示控制栏
     */
    private void showControl() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showControl.()V", new Object[] { this });

            return;
        }
        // Posted to the main thread. It does nothing unless the container, its PlayVideoInfo and
        // the player are all present.
        mHandler.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("run.()V", new Object[] { this });

                } else {

                    if (mPlayerContainer != null && mPlayerContainer.getPlayVideoInfo() != null
                            && mPlayer != null) {
                        PlayType playType = mPlayerContainer.getPlayVideoInfo().getPlayType();
                        // 非投屏模式下隐藏投屏按钮
                        if (!castMode) {
                            playerDisplayBtn.setVisibility(View.GONE);
                        }
                        // The right-bottom area shows for every play type, before the VOD and
                        // orientation checks.
                        hrbContainer.setVisibility(View.VISIBLE);

                        // Non-VOD streams stop here, so live playback never shows a play button,
                        // times or seek bar.
                        if (playType != PlayType.VOD) {
                            return;
                        }

                        // Progress controls also need a landscape video on a landscape screen; if
                        // either is false they keep their current visibility.
                        if (!mPlayerContext.isLandVideo() || !mPlayerContext.isLandScreen()) {
                            return;
                        }

                        mControlButton.setVisibility(View.VISIBLE);
                        // Shows the pause icon while playing and the play icon in any other state,
                        // null included.
                        mControlButton.setImageResource(
                                mState == IAlixPlayer.State.STATE_VIDEO_STARTED ? R.drawable.btn_pause_live
                                        : R.drawable.btn_play_live);

                        mLeftText.setVisibility(View.VISIBLE);
                        mLeftText.setText(Utils.getFormathourTime(
                                mPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL)));

                        mSeekBar.setVisibility(View.VISIBLE);
                        // The duration is narrowed to int for the seek bar max. Position and max
                        // then share one unit, so setProgress lines up with the timeline.
                        mSeekBar.setMax((int) mPlayer.getDuration());
                        mSeekBar.setProgress(mPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL));

                        mRightText.setVisibility(View.VISIBLE);
                        // The right label shows the full duration; the left label shows the
                        // current position.
                        mRightText.setText(Utils.getFormathourTime(mPlayer.getDuration()));
                    }
                }
            }
        });
    }

    /**
     * Clears and hides the quality tip on the UI thread by posting through the root view.
     */
    private void hideQualityTip() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("hideQualityTip.()V", new Object[] { this });

            return;
        }
        mHolderView.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("run.()V", new Object[] { this });

                } else {
                    // INVISIBLE rather than GONE, matching the initial state, so the layout does
                    // not jump.
                    qualityTipView.setVisibility(View.INVISIBLE);
                    qualityTipView.setText("");
                }
            }
        });
    }

    /**
     * Binds the play button, seek bar and time labels, and adds the layout listener. The
     * constructor calls it before registering the player listeners, which use these fields.
     */
    private void initView() {
        if ( $ipChange != null ) {
            $ipChange.ipc$dispatch("initView.()V", new Object[]{ this });

        } else {
            mControlButton = (CircleImageView) mHolderView.findViewById(R.id.play_control_btn);
            mControlButton.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override public void onClick(View view) {
                    if ( $ipChange != null ) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",
                                new Object[]{ this, view });

                    } else {
                        // Toggles on the recorded state: pause when started, start in every other
                        // state. showControl then redraws the icon.
                        if (mState == IAlixPlayer.State.STATE_VIDEO_STARTED) {
                            mPlayer.pause();
                        } else {
                            mPlayer.start();
                        }
                        showControl();
                    }
                }
            });
            mSeekBar = (PlayerSeekBar) mHolderView.findViewById(R.id.player_seekbar);

            int padding = (int) mHolderView.getContext().getResources().getDimension(R.dimen.resource_size_16);

            // The dimensions are read in pixels. For example, if the 40-size resource resolves to
            // 40 px, the dragging thumb size becomes 20.
            int thumbSizeOnDragging = (int) mHolderView.getContext().getResources().getDimension(R.dimen.resource_size_40);

            mSeekBar.setThumbSizeOnDragging(thumbSizeOnDragging / 2);
            mSeekBar.setTrackPadding(padding);
            // Top and bottom padding are twice the track padding, with none at the sides. For
            // example, 16 px padding gives 32 px above and below the track.
            mSeekBar.setPadding(0, 2 * padding, 0, 2 * padding);
            mSeekBar.setOnSeekBarChangeListener(new PlayerSeekBar.OnSeekBarChangeListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onTrackingPressDown(PlayerSeekBar seekBar) {
                    if ( $ipChange != null ) {
                        $ipChange.ipc$dispatch("onTrackingPressDown.(Lcom/youku/live/dago/liveplayback/widget/view/PlayerSeekBar;)V",
                                new Object[]{ this, seekBar });

                    } else {
                        // Pressing the track starts seek mode, so position ticks and hide calls
                        // are held off.
                        mStartSeekPosition = seekBar.getProgress();
                        isSeeking = true;
                    }
                }

                @Override public void onProgressChanged(PlayerSeekBar seekBar, int progress,
                                                        boolean fromUser) {
                    if ( $ipChange != null ) {
                        $ipChange.ipc$dispatch("onProgressChanged.(Lcom/youku/live/dago/liveplayback/widget/view/PlayerSeekBar;IZ)V",
                                new Object[]{ this, seekBar, new Integer(progress), new Boolean(fromUser) });

                    } else {
                        // Only user drags update the label. Programmatic setProgress calls from
                        // position ticks pass fromUser false and are ignored here.
                        if (fromUser) {
                            String timeformat = Utils.getFormathourTime(progress);

                            mLeftText.setText(timeformat);
                            mSeekBar.setProgress(progress);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(PlayerSeekBar seekBar) {
                    if ( $ipChange != null ) {
                        $ipChange.ipc$dispatch("onStartTrackingTouch.(Lcom/youku/live/dago/liveplayback/widget/view/PlayerSeekBar;)V",
                                new Object[]{ this, seekBar });

                    }
                }

                @Override
                public void onStopTrackingTouch(PlayerSeekBar seekBar) {
                    if ( $ipChange != null ) {
                        $ipChange.ipc$dispatch("onStopTrackingTouch.(Lcom/youku/live/dago/liveplayback/widget/view/PlayerSeekBar;)V",
                                new Object[]{ this, seekBar });

                    } else {
                        mStopSeekPosition = seekBar.getProgress();
                        Log.i("HorizontalFullscreenPlugin", "SEEK STOP ");
                        // A release at or past the duration does not seek. For example, with
                        // duration 60000, a release at 60000 is skipped and a release at 59000
                        // calls seekTo(59000, 0).
                        if (mStopSeekPosition < mPlayer.getDuration()) {
                            mPlayer.seekTo(mStopSeekPosition, 0);
                        }
                        // Cleared before the delayed hide is scheduled, because hide returns early
                        // while isSeeking is true.
                        isSeeking = false;
                        // 滑动完成之后隐藏
                        mHolderView.postDelayed(new Runnable() {
                            public static transient IpChange $ipChange;

                            @Override public void run() {
                                if ($ipChange != null) {
                                    $ipChange.ipc$dispatch("run.()V",
                                            new Object[]{ this });

                                } else {
                                    hide();
                                }
                            }
                        }, 6000);
                    }
                }
            });

            mLeftText = (TextView) mHolderView.findViewById(R.id.time_left);
            mRightText = (TextView) mHolderView.findViewById(R.id.time_right);

            // Any change in the root view's bounds, such as a resize on rotation, shows the skin
            // again.
            mHolderView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V", new Object[] { this, view,
                                new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom) });

                    } else {
                        // A relayout that leaves all four bounds unchanged does not re-show the
                        // skin.
                        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                            show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the quality event on the bus; whatever listens on the bus decides what to display.
     */
    public void showQuality(View view) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showQuality.(Landroid/view/View;)V", new Object[] { this, view });

        } else {
            mPlayerContext.getEventBus().post(
                    new Event("kubus://player/notification/dago_show_quality"));
        }
    }

    @Override
    public void addData(Map<String, Object> map) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addData.(Ljava/util/Map;)V",
                    new Object[] { this, map });

        } else {
            // The area key picks which margin to set. lp is the same object held in the map, so
            // the margin change also reaches super.addData.
            String key = (String) map.get("area");
            if ("HRT".equals(key)) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)map.get("lp");
                lp.leftMargin = UIUtils.dip2px(9, mContext);
                // For HRT one params object, with a 9 dp left margin, is shared by the cast and
                // audio buttons.
                playerDisplayBtn.setLayoutParams(lp);
                playerAudioBtn.setLayoutParams(lp);

            } else if ("HRB".equals(key)) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)map.get("lp");
                // For HRB and HMT only the margin changes here, 9 dp left and 6 dp right. These
                // params are applied to no view in this method.
                lp.leftMargin = UIUtils.dip2px(9, mContext);
            } else if ("HMT".equals(key)) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)map.get("lp");
                lp.rightMargin = UIUtils.dip2px(6, mContext);
            }
            // The base class receives the same map, with any margin already set on its params.
            super.addData(map);
        }
    }

    /**
     * 添加控件方法
     * @param area  H + L/R/M + T/B
     */
    @Override
    public void addView(View view, LinearLayout.LayoutParams params, String area) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addView.(Landroid/view/View;Landroid/widget/LinearLayout$LayoutParams;Ljava/lang/String;)V", new Object[] { this, view, params, area });

            return;
        }
        // Area codes must match exactly and are case-sensitive. An unknown code adds nothing and
        // reports nothing.
        if ("HRB".equals(area)) {
            hrbContainer.addView(view, params);

        } else if ("HLT".equals(area)) {
            hltContainer.addView(view, params);

        } else if ("HRT".equals(area)) {
            hrtContainer.addView(view, params);

        } else if ("HMT".equals(area)) {
            hmtContainer.addView(view, params);
        }
    }

    @Override
    public void show() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("show.()V", new Object[] { this });

        } else {
            // The base show runs first, then the top bar animates in, the controls refresh, and
            // the bottom bar animates in.
            super.show();
            PluginAnimationUtils.pluginTopShow(topContainer, null);
            showControl();
            PluginAnimationUtils.pluginBottomShow(fullBottomContainer, null);
        }
    }

    @Override
    public void hide() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("hide.()V", new Object[] { this });

            return;
        }
        // 正在拖动或已隐藏的时候不进行隐藏处理
        if (isSeeking || mIsGone) {
            return;
        }
        PluginAnimationUtils.pluginTopHide(topContainer, null);
        hideControl();
        // The base hide is deferred to the end of the bottom bar's animation so the skin stays
        // attached while it slides out.
        PluginAnimationUtils.pluginBottomHide(fullBottomContainer, new PluginAnimationUtils.AnimationActionListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onAnimationEnd() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onAnimationEnd.()V", new Object[] { this });

                } else {
                    // The qualified super call runs the base class hide, not this override, so it
                    // cannot re-enter the isSeeking and animation logic.
                    HorizontalFullscreenPlugin.super.hide();
                }
            }
        });
    }

    // 热修复框架调用父类方法的入口
    public static Object ipc$super(HorizontalFullscreenPlugin plugin, String name, Object... args)
            throws InstantReloadException {
        // Selects by the hash of the method name. Each known case calls one super$ helper and
        // returns null. Any other name throws InstantReloadException with the name, its hash and
        // this class path.
        switch (name.hashCode()) {
            case -2076434861:
                plugin.super$addData((Map) args[0]);
                break;
            case -1775111991:
                plugin.super$hide();
                break;
            case -340027132:
                plugin.super$show();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/youku/live/dago/liveplayback/widget/plugins/HorizontalFullscreenPlugin"));
        }
        return null;
    }

    /**
     * The super$ helpers give the static ipc$super a way to reach the base class implementations,
     * since a static method cannot use super.
     */
    private void super$addData(Map map) {
        super.addData(map);
    }

    private void super$hide() {
        super.hide();
    }

    private void super$show() {
        super.show();
    }
}
