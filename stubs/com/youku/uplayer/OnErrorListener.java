/* Stand-in for the native player core's callback OnErrorListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

import android.os.Message;

import com.youku.mediaplayer.IMediaPlayer;

public interface OnErrorListener {
    boolean onError(IMediaPlayer player, Message errorInfo);
}
