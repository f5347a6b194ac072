// Stands in for Taobao's tcommon Preconditions (not served): argument checks of the image code.
package com.taobao.tcommon.core;

public class Preconditions {
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
