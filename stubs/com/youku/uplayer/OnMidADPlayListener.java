/* Stand-in for the native player core's callback OnMidADPlayListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnMidADPlayListener {
}
