/* Stand-in for the native player core's callback OnLoadingStatusListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnLoadingStatusListener {
    void onStartLoading();
    void onEndLoading(Object data);
}
