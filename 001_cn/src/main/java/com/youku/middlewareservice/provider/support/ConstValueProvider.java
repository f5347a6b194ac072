/*
 * Declares two string-returning methods, WiFi() and wifi(), differing only by case.
 */
package com.youku.middlewareservice.provider.support;

public interface ConstValueProvider {

    /**
     * 获取wifi字符串
     */
    String WiFi();

    String wifi();
}
