package com.alibaba.kaleidoscope;

/**
 * Kaleidoscope's switches; debug logs the view's states.
 */
public class KaleidoscopeSwitches {
    public static boolean debug = false;
}
