/*
 * Shows a play/pause button and a seek bar over on-demand video in vertical mode, sized from
 * values supplied through updateLayout. The constructor inflates the view, wires the controls,
 * then registers listeners on the player container and the player. Player callbacks post their UI
 * work to a main-looper handler. A new video request hides the controls, reaching the started
 * state shows them, and position updates move the seek bar. Any change in the holder view's bounds
 * calls show. The isSeeking flag is shared by the seek bar listener and the position listener so
 * that playback progress does not overwrite a drag in progress.
 */
package com.youku.live.dago.liveplayback.widget.plugins;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixtanix.R;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.OnCurrentPositionChangeListener;
import com.youku.alixplayer.OnStateChangeListener;
import com.youku.alixplayer.instances.Aliplayer;
import com.youku.alixplayer.opensdk.IPlayer;
import com.youku.alixplayer.opensdk.IPlayerContainer;
import com.youku.alixplayer.opensdk.OnVideoStreamListener;
import com.youku.alixplayer.opensdk.PlayType;
import com.youku.alixplayer.opensdk.PlayVideoInfo;
import com.youku.alixplayer.opensdk.VideoRequestError;
import com.youku.alixplayer.opensdk.YoukuVideoInfo;
import com.youku.alixplugin.AlixPlayerContext;
import com.youku.alixplugin.base.PluginConfig;
import com.youku.live.dago.liveplayback.widget.view.CircleImageView;
import com.youku.live.dago.liveplayback.widget.view.PlayerSeekBar;

public class VerticalFullscreenPlugin extends BaseScreenPlugin {
    private CircleImageView mControlButton;
    private ViewGroup mBottomContainer;
    private PlayerSeekBar mSeekBar;
    /**
     * True from the user's press on the seek bar until tracking stops; while true, player position
     * updates are not written to the bar.
     */
    private boolean isSeeking;
    private int mStopSeekPosition;
    /**
     * Last state reported by the player listener; the click handler and showControl read it to
     * choose between pause and start.
     */
    private IAlixPlayer.State mState;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until updateLayout is called; refreshLayout does nothing while it is null.
     */
    private LayoutParams mLayoutParams;

    private IPlayerContainer mPlayerContainer;
    private IPlayer mPlayer;

    public VerticalFullscreenPlugin(AlixPlayerContext context, PluginConfig config, ViewGroup container) {
        super(context, config, container);
        mHolderView = LayoutInflater.from(context.getContext()).inflate(R.layout.player_vertical_fullscreen_plugin, null);

        // The views must be found before any listener is registered, because the callbacks below
        // use mControlButton and mSeekBar.
        initView();
        context.getPlayerContainer().addVideoStreamListener(new OnVideoStreamListener() {
            @Override
            public void onNewRequest(PlayVideoInfo playVideoInfo) {
                // Posting to the main-looper handler runs the view changes on the UI thread,
                // whichever thread delivers the callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideControl();
                    }
                });
            }

            @Override
            public void onDataReady(YoukuVideoInfo youkuVideoInfo) {

            }

            @Override
            public void onDataFail(VideoRequestError videoRequestError) {

            }
        });

        mPlayerContainer = context.getPlayerContainer();
        mPlayer = mPlayerContainer.getPlayer();
        mPlayer.addOnCurrentPositionChangeListener(new OnCurrentPositionChangeListener() {
            @Override
            public void onCurrentPostionChange(final int position) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The position goes into the same scale as the max set from getDuration in
                        // showControl.
                        if (!isSeeking) mSeekBar.setProgress(position);
                    }
                });
            }
        });

        mPlayer.addOnPlayerStateListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(IAlixPlayer.State from, IAlixPlayer.State state) {
                // Stored for every transition, not only STATE_VIDEO_STARTED, so a later click
                // toggles against the newest state.
                mState = state;
                if (state == IAlixPlayer.State.STATE_VIDEO_STARTED) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            showControl();
                        }
                    });

                }
            }
        });

        // Re-shows the controls whenever the holder's bounds move or resize; layout passes with
        // identical bounds are ignored.
        mHolderView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //大小或者位置有变化
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {

                    VerticalFullscreenPlugin.this.show();
                }
            }
        });
    }

    @Override
    public void addView(View view, LinearLayout.LayoutParams params, String align) {

    }

    /**
     * Hides only the two controls; mBottomContainer keeps its visibility.
     */
    private void hideControl() {
        mControlButton.setVisibility(View.GONE);
        mSeekBar.setVisibility(View.GONE);
    }

    private void showControl() {
        // Returns without changes while the container, its video info or the player is missing.
        if (mPlayerContainer == null) return;
        PlayVideoInfo playVideoInfo = mPlayerContainer.getPlayVideoInfo();
        if (playVideoInfo == null||mPlayer==null)return;
        PlayType playType = playVideoInfo.getPlayType();

        //直播 贴片广告等不显示 进度条
        if (playType != PlayType.VOD || mPlayerContext.isLandVideo() || mPlayerContext.isLandScreen())
            return;

        mControlButton.setVisibility(View.VISIBLE);
        refreshLayout();

        // Shows the pause icon only while playing; every other state, including paused, shows the
        // play icon.
        mControlButton.setImageResource(mState == IAlixPlayer.State.STATE_VIDEO_STARTED ? R.drawable.btn_pause_live : R.drawable.btn_play_live);
        mSeekBar.setVisibility(View.VISIBLE);
        // The duration is cast to int for the bar's max, and the bar is jumped to the current
        // position, so a re-show never displays stale progress.
        mSeekBar.setMax((int) mPlayer.getDuration());
        mSeekBar.setProgress(mPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL));
    }

    private void refreshLayout() {
        // Sizes are applied on each showControl call, so values passed to updateLayout take effect
        // on the next show.
        if (mLayoutParams == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mControlButton.getLayoutParams();
        layoutParams.width = mLayoutParams.mBtnWidth;
        layoutParams.height = mLayoutParams.mBtnHeight;
        layoutParams.leftMargin = mLayoutParams.mBtnLeft;
        layoutParams.bottomMargin = mLayoutParams.mBtnBottom;
        mControlButton.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParamsSeekBar = (RelativeLayout.LayoutParams) mSeekBar.getLayoutParams();
        layoutParamsSeekBar.width = mLayoutParams.mSeekbarWidth;
        layoutParamsSeekBar.leftMargin = mLayoutParams.mSeekbarLeft;
        // The seek bar's bottom margin is the configured seek bar bottom minus the button's bottom
        // margin and height; for example 200 - 40 - 60 gives 100.
        layoutParamsSeekBar.bottomMargin = mLayoutParams.mSeekbarBottom - layoutParams.bottomMargin - mLayoutParams.mBtnHeight;
        Log.i("playerdbg","seek bar height is "+layoutParamsSeekBar.height);
        mSeekBar.setLayoutParams(layoutParamsSeekBar);

    }

    private void initView() {
        mBottomContainer = (ViewGroup) mHolderView.findViewById(R.id.bottom_container);
        mControlButton = (CircleImageView) mHolderView.findViewById(R.id.play_control_btn);
        mControlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle uses mState as last reported; showControl then refreshes the icon
                // from that same field.
                if (mState == IAlixPlayer.State.STATE_VIDEO_STARTED)
                    mPlayer.pause();
                else mPlayer.start();

                showControl();
            }
        });
        mSeekBar = (PlayerSeekBar) mHolderView.findViewById(R.id.player_seekbar);

        int padding = (int) mHolderView.getContext().getResources().getDimension(R.dimen.resource_size_12);

        int dimension = (int) mHolderView.getContext().getResources().getDimension(R.dimen.resource_size_40);
        // While dragging, the thumb is drawn at half the 40-size dimension.
        mSeekBar.setThumbSizeOnDragging(dimension / 2);
        mSeekBar.setTrackPadding(0);
        // Vertical padding is twice the 12-size dimension on top and bottom, with no track
        // padding.
        mSeekBar.setPadding(0, padding * 2, 0, padding * 2);

        mSeekBar.setOnSeekBarChangeListener(new PlayerSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onTrackingPressDown(PlayerSeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onProgressChanged(PlayerSeekBar seekBar, int progress, boolean fromUser) {
                // Progress changes not caused by the user return at once; user drags are applied
                // to the bar directly.
                if (!fromUser) return;
                mSeekBar.setProgress(progress);

            }

            @Override
            public void onStartTrackingTouch(PlayerSeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(PlayerSeekBar seekBar) {

                // Seeks only when the dropped progress is below the duration, so releasing at the
                // very end leaves playback where it is. isSeeking is cleared afterwards so
                // position updates resume.
                mStopSeekPosition = seekBar.getProgress();
                if (mStopSeekPosition < mPlayer.getDuration())
                    mPlayer.seekTo(mStopSeekPosition, 0);
                isSeeking = false;
                //6s后调用 hide()
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hide();
                    }
                }, 6000);
            }
        });
    }

    @Override
    public void show() {

        super.show();
        // Refreshes controls before the bottom container animates in, so sizes and progress are
        // current when it appears.
        showControl();
        PluginAnimationUtils.pluginBottomShow(mBottomContainer, null);

    }

    @Override
    public void hide() {

    }

    /**
     * Only stores the values; nothing is re-laid out until the next showControl.
     */
    public void updateLayout(LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }

    /**
     * Margins and sizes copied into the controls' RelativeLayout params by refreshLayout, in the
     * same units those params use.
     */
    public static class LayoutParams {
        public int mBtnLeft;

        public int mBtnBottom;
        public int mBtnWidth;
        public int mBtnHeight;

        public int mSeekbarLeft;
        public int mSeekbarBottom;
        public int mSeekbarWidth;

    }
}
