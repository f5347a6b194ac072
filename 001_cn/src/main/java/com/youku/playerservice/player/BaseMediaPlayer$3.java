package com.youku.playerservice.player;

import com.youku.player.util.AppLogger;

/**
 * Runnable that fills the player's cachedDataSource from getDataSourceUrl().
 */
class BaseMediaPlayer$3 implements Runnable {
    final /* synthetic */ BaseMediaPlayer this$0;
    
    BaseMediaPlayer$3(final BaseMediaPlayer this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * Overwrites any earlier cached value with whatever getDataSourceUrl returns, then logs.
     */
    @Override
    public void run() {
        this.this$0.cachedDataSource = this.this$0.getDataSourceUrl();
        AppLogger.log(BaseMediaPlayer.TAG, "BaseMediaPlayer getUrlOnly() - got dataSource");
    }
}
