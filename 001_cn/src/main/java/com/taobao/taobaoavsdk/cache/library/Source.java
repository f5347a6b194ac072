/*
 * Defines a data origin that is opened at an integer offset, read into buffers, and closed.
 */
package com.taobao.taobaoavsdk.cache.library;

/**
 * Source of data.
 */
public interface Source {
    int length() throws ProxyCacheException;
    void open(int offset) throws ProxyCacheException;
    void close() throws ProxyCacheException;

    int read(byte[] buffer) throws ProxyCacheException;
}
