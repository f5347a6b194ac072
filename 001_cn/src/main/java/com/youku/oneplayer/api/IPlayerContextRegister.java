package com.youku.oneplayer.api;

import com.youku.oneplayer.PlayerContext;

/**
 * A host (activity) that player contexts register with to receive its callbacks.
 */
public interface IPlayerContextRegister {
    void addPlayerContext(PlayerContext playerContext);

    void removePlayerContext(PlayerContext playerContext);
}
