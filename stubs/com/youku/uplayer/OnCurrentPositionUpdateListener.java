/* Stand-in for the native player core's callback OnCurrentPositionUpdateListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnCurrentPositionUpdateListener {
    void onCurrentPositionUpdate(int pos, int ms);
}
