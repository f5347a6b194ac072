/* Stand-in for the native player core's callback OnVideoIndexUpdateListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnVideoIndexUpdateListener {
}
