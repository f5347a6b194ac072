package com.alibaba.layermanager.load.datasource;

/** Where a layer configuration is read from. */
public interface ILMDataSource<T> {
    T data();

    void release();
}
