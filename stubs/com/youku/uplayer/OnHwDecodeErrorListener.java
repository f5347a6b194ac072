/* Stand-in for the native player core's callback OnHwDecodeErrorListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnHwDecodeErrorListener {
}
