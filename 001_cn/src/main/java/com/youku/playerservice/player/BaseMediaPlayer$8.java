package com.youku.playerservice.player;

/**
 * Runnable that reports the end of loading to the player's loadingStatusListener.
 */
class BaseMediaPlayer$8 implements Runnable {
    final /* synthetic */ BaseMediaPlayer this$0;
    
    BaseMediaPlayer$8(final BaseMediaPlayer this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * Passes null to onEndLoading, so the listener must accept a null argument. Does nothing if no
     * listener is set.
     */
    @Override
    public void run() {
        if (this.this$0.loadingStatusListener != null) {
            this.this$0.loadingStatusListener.onEndLoading(null);
        }
    }
}
