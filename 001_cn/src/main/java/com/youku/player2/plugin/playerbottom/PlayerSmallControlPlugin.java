package com.youku.player2.plugin.playerbottom;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.Player;

import tb.PluginConfig;

/**
 * The small-screen control bar: play and pause, seeking, and the way to full screen.
 */
public class PlayerSmallControlPlugin extends AbsPlugin {
    private final SmallPlayerBottomView mView;

    public PlayerSmallControlPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mView = new SmallPlayerBottomView(mContext, playerContext.getLayerManager(), pluginConfig.getLayerId());
        mView.setPresenter(this);
        mView.show();
    }

    public void onPlayBtnClick() {
        Player player = mPlayerContext.getPlayer();
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            mView.onPlayerPause();
        } else {
            player.start();
            mView.onPlayerStart();
        }
    }

    public void onFullScreenClick() {
        ModeManager.changeScreenMode(mPlayerContext, 1);
    }

    public void onSeekStart(int progress) {
    }

    public void onSeekChanged(int positionMs) {
    }

    public void onSeekStop(int positionMs) {
        if (mPlayerContext.getPlayer() != null) {
            mPlayerContext.getPlayer().seekTo(positionMs);
        }
    }
}
