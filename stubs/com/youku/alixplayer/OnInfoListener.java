/* Stand-in for the newer player core's info callback (com.youku.alixplayer). */
package com.youku.alixplayer;

public interface OnInfoListener {
    void onInfo(int what, int arg1, int arg2, Object obj);
}
