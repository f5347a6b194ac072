package com.youku.playerservice.player;

/**
 * Runnable that forwards a timeout to the player's timeoutListener.
 */
class BaseMediaPlayer$10 implements Runnable {
    final /* synthetic */ BaseMediaPlayer this$0;
    
    BaseMediaPlayer$10(final BaseMediaPlayer this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * The listener field is read when the task runs, not when it is created, so a listener set or
     * cleared in between takes effect. Does nothing if none is set.
     */
    @Override
    public void run() {
        if (this.this$0.timeoutListener != null) {
            this.this$0.timeoutListener.onTimeOut();
        }
    }
}
