package com.youku.alixplayer.filter;

/**
 * A render filter of the player: a native object, made by init(), known by its native id.
 */
public abstract class IRenderFilter {
    public enum Category {
        AUDIO, VIDEO
    }

    protected long mNativeId;

    protected abstract long init();
}
