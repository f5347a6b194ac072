package com.youku.arch.function;

/**
 * AbsServiceFunc implements this. The data is whatever was last set as its request values.
 */
public interface IServiceFunc<Data> {
    /**
     * 执行
     *
     * @param data
     */
    void doServiceFunc(Data data);
}
