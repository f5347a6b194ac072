// Stand-in for the PopLayer popup SDK (outside code, not served): its debug switch, off.
package com.alibaba.poplayer.utils;

public class PopLayerLog {
    public static boolean DEBUG = false;
}
