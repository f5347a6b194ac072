/*
 * Reads and sets two boolean playing flags through paired getters and setters.
 */
package com.youku.middlewareservice.provider.maolive;

public interface MaoLiveStateProvider {
    boolean isHornPlaying();

    void setHornPlaying(boolean z);

    boolean isHomeItemPlaying();

    void setHomeItemPlaying(boolean z);
}
