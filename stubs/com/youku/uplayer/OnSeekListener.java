/* Stand-in for the native player core's callback OnSeekListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnSeekListener {
    void onSeek();
}
