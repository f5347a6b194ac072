/*
 * Declares a filter taking any object and a URL-to-string mapping.
 */
package com.youku.middlewareservice.provider.support;

public interface DataFilterProvider {

    /**
     * 数据过滤接口
     */
    void filter(Object obj);

    /**
     * URL 劫持
     */
    String hijackUrl(String url);
}
