package com.alibaba.layermanager.exception;

/** A layer configuration that can't be read. */
public class LMLayerConfigException extends Exception {
    public LMLayerConfigException(String message) {
        super(message);
    }
}
