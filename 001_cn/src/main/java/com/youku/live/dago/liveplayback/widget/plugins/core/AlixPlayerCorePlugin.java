/*
 * Sets up the core playback plugin by reusing the player container held in the shared context, or
 * creating one from the context's player config. It then picks one player by the plugin config's
 * index and wraps it in a PlayerView, which becomes the holder view. The container is written back
 * into the context so other users of that context share the same container, and a post-processing
 * plugin is built with the same context and config.
 */
package com.youku.live.dago.liveplayback.widget.plugins.core;

import android.view.ViewGroup;

import com.youku.alixplayer.opensdk.AlixPlayerContainer;
import com.youku.alixplayer.opensdk.IPlayer;
import com.youku.alixplayer.opensdk.IPlayerContainer;
import com.youku.alixplayer.opensdk.PlayerView;
import com.youku.alixplayer.opensdk.utils.Logger;
import com.youku.alixplugin.AlixPlayerContext;
import com.youku.alixplugin.base.AbsPlugin;
import com.youku.alixplugin.base.PluginConfig;
import com.youku.live.dago.liveplayback.widget.plugins.postprocessing.PostProcessingPlugin;

public class AlixPlayerCorePlugin extends AbsPlugin {

    private static final String TAG = "AlixPlayerCorePlugin";


    private IPlayerContainer mPlayerContainer;
    private PlayerView mPlayerView;
    private IPlayer mPlayer;


    public AlixPlayerCorePlugin(AlixPlayerContext playerContext, PluginConfig config, ViewGroup container) {
        super(playerContext, config, container);

        Logger.d(TAG, "initPlayer start");

        if (mPlayerContext.getPlayerContainer() != null) {
            Logger.d(TAG, "initPlayer from outer");
            mPlayerContainer = mPlayerContext.getPlayerContainer();
        } else {
            Logger.d(TAG, "initPlayer from inner");
            mPlayerContainer = AlixPlayerContainer.create(mContext, mPlayerContext.getPlayerConfig());
        }
        // With index 2, for example, the second multi-player entry is used.
        int index = config.getPlayerIndex();
        if (index == 0) {
            mPlayer = mPlayerContainer.getPlayer();
        } else if (index > 0) {
            // Indices above 0 address the multi-player list, starting at its first entry
            mPlayer = mPlayerContainer.getMultiPlayer().getPlayers().get(index - 1);
        } else {
            // Any negative index stops construction, so no plugin exists without a player.
            throw new IllegalArgumentException("AlixCorePlugin create failed");
        }
        mPlayerView = new PlayerView(mContext, mPlayer, playerContext.getPlayerConfig());
        // The view is registered as the player's resizer.
        mPlayer.setResizer(mPlayerView);
        mHolderView = mPlayerView;
        mPlayerContext.setPlayerContainer(mPlayerContainer);

        // The post-processing plugin gets no container view, and its instance is not kept here.
        new PostProcessingPlugin(playerContext, config, null);


        Logger.d(TAG, "initPlayer end");

    }


}
