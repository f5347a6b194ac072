/* Stand-in for the native player core's callback OnInfoListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnInfoListener {
    void onInfo(int what, int extra, int parameter, Object infoObj, long utcTime);
}
