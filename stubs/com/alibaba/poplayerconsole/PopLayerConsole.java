// Stand-in for the PopLayer debug console (outside code, not served): prints a line to logcat at
// its level.
package com.alibaba.poplayerconsole;

import android.util.Log;

import com.alibaba.poplayer.utils.ConsoleLogger;

public class PopLayerConsole {
    public static void print(String message, ConsoleLogger.Level level) {
        if (level == ConsoleLogger.Level.E) {
            Log.e("PopLayerConsole", message);
        } else {
            Log.i("PopLayerConsole", message);
        }
    }
}
