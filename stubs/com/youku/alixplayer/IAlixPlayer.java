/* Stand-in for the newer player core's player interface (com.youku.alixplayer): the member the subtitle wrapper reads. */
package com.youku.alixplayer;

import com.youku.alixplayer.instances.Aliplayer;

public interface IAlixPlayer {
    long getCurrentPosition(Aliplayer.PositionType type);
}
