/* Stand-in for the native player core's callback OnUplayerPreparedListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnUplayerPreparedListener {
    void OnUplayerPrepared();
}
