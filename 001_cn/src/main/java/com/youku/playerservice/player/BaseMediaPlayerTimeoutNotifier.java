/*
 * A Runnable that calls onTimeOut on the player's timeout listener when run, and does nothing if
 * no listener is set.
 */
package com.youku.playerservice.player;

class BaseMediaPlayerTimeoutNotifier implements Runnable {
    final BaseMediaPlayer player;
    
    BaseMediaPlayerTimeoutNotifier(final BaseMediaPlayer player) {
        this.player = player;
    }
    
    @Override
    public void run() {
        if (this.player.timeoutListener != null) {
            this.player.timeoutListener.onTimeOut();
        }
    }
}
