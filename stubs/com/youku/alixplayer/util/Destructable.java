/* Stand-in for the newer player core's Destructable (com.youku.alixplayer.util): frees a native object. */
package com.youku.alixplayer.util;

public interface Destructable {
    void destruct();
}
