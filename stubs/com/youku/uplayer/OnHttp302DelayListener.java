/* Stand-in for the native player core's callback OnHttp302DelayListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnHttp302DelayListener {
}
