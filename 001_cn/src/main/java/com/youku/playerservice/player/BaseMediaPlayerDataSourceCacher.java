/*
 * A Runnable that, when run, fetches the player's data source URL, stores it in the player's
 * cachedDataSource field and logs that it was obtained.
 */
package com.youku.playerservice.player;

import com.youku.player.util.AppLogger;

class BaseMediaPlayerDataSourceCacher implements Runnable {
    final BaseMediaPlayer player;
    
    BaseMediaPlayerDataSourceCacher(final BaseMediaPlayer player) {
        this.player = player;
    }
    
    @Override
    public void run() {
        this.player.cachedDataSource = this.player.getDataSourceUrl();
        AppLogger.log(BaseMediaPlayer.TAG, "BaseMediaPlayer getUrlOnly() - got dataSource");
    }
}
