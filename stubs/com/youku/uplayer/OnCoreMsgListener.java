/* Stand-in for the native player core's callback OnCoreMsgListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

import android.os.Message;

public interface OnCoreMsgListener {
    void onMsg(Message msg, long duration);
}
