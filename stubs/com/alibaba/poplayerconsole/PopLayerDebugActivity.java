// Stand-in for the PopLayer debug console's screen (outside code, not served): the console is not
// here, so its debug mode is never started.
package com.alibaba.poplayerconsole;

public class PopLayerDebugActivity {
    public static boolean isStartDebug() {
        return false;
    }
}
