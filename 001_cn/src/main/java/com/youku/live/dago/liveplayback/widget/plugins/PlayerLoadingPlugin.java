/*
 * Shows a centered white "connecting" label over one player and hides it once that player reports
 * that video has started. The constructor picks the player by the configured index, registers a
 * state listener on it and installs the label as the plugin's holder view. The listener calls
 * hideMark, which posts the visibility change to the label's UI thread.
 */
package com.youku.live.dago.liveplayback.widget.plugins;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.OnStateChangeListener;
import com.youku.alixplayer.opensdk.IPlayer;
import com.youku.alixplugin.AlixPlayerContext;
import com.youku.alixplugin.base.AbsPlugin;
import com.youku.alixplugin.base.PluginConfig;

public class PlayerLoadingPlugin extends AbsPlugin {

    private IPlayer mPlayer;
    public PlayerLoadingPlugin(AlixPlayerContext alixPlayerContext, PluginConfig config, ViewGroup viewGroup) {
        super(alixPlayerContext, config, viewGroup);
        int playerIndex = config.getPlayerIndex();
        if (playerIndex == 0) { //主player
            mPlayer = alixPlayerContext.getPlayerContainer().getPlayer();
        } else if (playerIndex > 0) { // indices above 0 address the multi-player list, offset by one
            // Index 1 maps to the first multi-player entry, index 2 to the second, and so on.
            mPlayer = alixPlayerContext.getPlayerContainer().getMultiPlayer().getPlayers().get(playerIndex - 1);
        } else {
            // Negative indices have no player, so construction fails here and no listener is
            // registered.
            throw new IllegalStateException("PlayerErrorPlugin create failed");
        }
        // The listener field is already set here because instance initializers run after super()
        // and before the rest of the constructor body.
        mPlayer.addOnPlayerStateListener(mPlayerStateChangeListener);
        TextView tvMark = new TextView(alixPlayerContext.getContext());
        tvMark.setText("连接中...");
        tvMark.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        tvMark.setLayoutParams(lp);
        mHolderView = tvMark;
    }

    private OnStateChangeListener mPlayerStateChangeListener = new OnStateChangeListener() {
        @Override
        public void onStateChange(IAlixPlayer.State fromState, IAlixPlayer.State toState) {
            // Only the transition into STATE_VIDEO_STARTED hides the label; other transitions
            // leave it unchanged.
            if (toState == IAlixPlayer.State.STATE_VIDEO_STARTED) {
                hideMark();
            }
        }
    };

    private void showMark() {
        // Posting to the view runs the visibility change on its UI thread, whatever thread the
        // call comes from.
        mHolderView.post(new Runnable() {
            @Override
            public void run() {
                if (mHolderView.getVisibility() != View.VISIBLE) {
                    mHolderView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void hideMark() {
        mHolderView.post(new Runnable() {
            @Override
            public void run() {
                // GONE also removes the label from layout, not just from sight.
                if (mHolderView.getVisibility() != View.GONE) {
                    mHolderView.setVisibility(View.GONE);
                }
            }
        });
    }
}
