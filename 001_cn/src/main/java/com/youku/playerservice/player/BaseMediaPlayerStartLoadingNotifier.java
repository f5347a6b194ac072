package com.youku.playerservice.player;

/**
 * Runnable that reports the start of loading to the player's loadingStatusListener.
 */
class BaseMediaPlayerStartLoadingNotifier implements Runnable {
    final BaseMediaPlayer player;
    
    BaseMediaPlayerStartLoadingNotifier(final BaseMediaPlayer player) {
        this.player = player;
    }
    
    /**
     * The listener is read at run time, and nothing happens if none is set.
     */
    @Override
    public void run() {
        if (this.player.loadingStatusListener != null) {
            this.player.loadingStatusListener.onStartLoading();
        }
    }
}
