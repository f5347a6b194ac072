package com.youku.playerservice.player;

/**
 * Runnable that reports the start of loading to the player's loadingStatusListener.
 */
class BaseMediaPlayer$9 implements Runnable {
    final /* synthetic */ BaseMediaPlayer this$0;
    
    BaseMediaPlayer$9(final BaseMediaPlayer this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * The listener is read at run time, and nothing happens if none is set.
     */
    @Override
    public void run() {
        if (this.this$0.loadingStatusListener != null) {
            this.this$0.loadingStatusListener.onStartLoading();
        }
    }
}
