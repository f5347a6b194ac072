/*
 * Stand-in for the hot-patch runtime's InstantReloadException (outside code): a patch named a
 * method that the class doesn't have.
 */
package com.android.alibaba.ip.runtime;

public class InstantReloadException extends RuntimeException {

    public InstantReloadException(String message) {
        super(message);
    }
}
