/* Stand-in for the native player core's callback OnConnectDelayListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnConnectDelayListener {
}
