/* Stand-in for the native player's log tags (com.youku.uplayer). */
package com.youku.uplayer;

public interface LogTag {
    String TAG_PLAYER = "YKPlayer";
    String TAG_TIME = "YKPlayerTime";
}
