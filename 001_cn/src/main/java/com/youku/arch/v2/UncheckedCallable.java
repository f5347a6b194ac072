/*
 * Declares a callable that returns a value without declaring checked exceptions.
 */
package com.youku.arch.v2;

public interface UncheckedCallable<V> {
    V call();
}
