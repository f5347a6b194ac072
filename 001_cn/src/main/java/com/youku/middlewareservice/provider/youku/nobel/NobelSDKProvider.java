/*
 * Adds tracking parameters to a map, splits a string on a separator, and looks up A/B test hit
 * results by key.
 */
package com.youku.middlewareservice.provider.youku.nobel;

import java.util.List;
import java.util.Map;

public interface NobelSDKProvider {

    /**
     * 添加utparam
     */
    Map<String, String> addUtparam(Map<String, String> params);

    /**
     * 按分隔符切分字符串
     */
    List<String> split(String source, String separator);

    /**
     * 获取AB命中结果
     */
    String hitAB(String key);

}
