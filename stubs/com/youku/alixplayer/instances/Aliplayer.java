/* Stand-in for the newer player core's player (com.youku.alixplayer.instances): its position kinds. */
package com.youku.alixplayer.instances;

public class Aliplayer {
    public enum PositionType {
        NORMAL
    }
}
