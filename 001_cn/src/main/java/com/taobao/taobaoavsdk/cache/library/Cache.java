/*
 * Defines storage that proxied bytes are appended to and read back from at an offset, with a
 * completion flag and close.
 */
package com.taobao.taobaoavsdk.cache.library;

/**
 * Cache for saving proxied source's data.
 */
public interface Cache {
    int available() throws ProxyCacheException;
    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void append(byte[] data, int length) throws ProxyCacheException;
    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    boolean isCompleted();
}
