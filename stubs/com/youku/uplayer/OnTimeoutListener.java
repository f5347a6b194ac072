/* Stand-in for the native player core's callback OnTimeoutListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnTimeoutListener {
    void onTimeOut();
}
