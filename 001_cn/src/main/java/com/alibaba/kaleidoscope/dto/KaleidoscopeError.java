package com.alibaba.kaleidoscope.dto;

/**
 * Why a Kaleidoscope render failed: a code and a message.
 */
public class KaleidoscopeError {
    public final int code;
    public final String message;

    public KaleidoscopeError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
