package com.youku.arch.util;

/**
 * The engine's guards: a state that must not happen stops the call.
 */
public class Util {

    public static void throwIf(boolean condition) {
        if (condition) {
            throw new IllegalStateException();
        }
    }

    public static void throwIfNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
