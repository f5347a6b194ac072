package com.alibaba.vasecommon.gaiax.base;

/**
 * Level that the raw data comes from: module, component or item.
 */
public enum GaiaXRawDataType {
    // 模块数据
    MODULE,
    // 组件数据
    COMPONENT,
    // 卡片数据
    ITEM;
}
