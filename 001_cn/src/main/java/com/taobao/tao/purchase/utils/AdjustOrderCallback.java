package com.taobao.tao.purchase.utils;

/**
 * Work to run once the next adjusted order has been drawn.
 */
public interface AdjustOrderCallback {
    void execute();
}
