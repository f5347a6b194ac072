/* Stand-in for the newer player core's native library loader (com.youku.alixplayer.util): the player's native libraries are not here, so nothing is loaded. */
package com.youku.alixplayer.util;

import android.util.Log;

public class SystemSoLoader {
    public static void load(String name) {
        Log.w("SystemSoLoader", "native library " + name + " is not available");
    }
}
