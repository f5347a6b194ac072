/* Stand-in for the native player core's callback OnPreparingListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnPreparingListener {
}
