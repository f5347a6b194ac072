/* Stand-in for the native player core's callback OnPreparedListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnPreparedListener {
    void onPrepared(MediaPlayerProxy mp);
}
