package com.alibaba.responsive;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public interface IDataProcess<T> {
    boolean isFilterConfig(T componentType);

    boolean isMergeConfig(T componentType);

    T getMappingConfig(T componentType);

    boolean isDisplayNumConfig(T componentType);
}
