/*
 * A Runnable that tells the player's loading-status listener that loading has ended, passing null,
 * and does nothing when no listener is set.
 */
package com.youku.playerservice.player;

class BaseMediaPlayerEndLoadingNotifier implements Runnable {
    final BaseMediaPlayer player;
    
    BaseMediaPlayerEndLoadingNotifier(final BaseMediaPlayer player) {
        this.player = player;
    }
    
    @Override
    public void run() {
        if (this.player.loadingStatusListener != null) {
            this.player.loadingStatusListener.onEndLoading(null);
        }
    }
}
