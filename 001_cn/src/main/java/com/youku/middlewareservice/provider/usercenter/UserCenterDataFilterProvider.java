/*
 * Declares a filter applied to a fastjson JSONObject and two boolean checks, one by tag and one by
 * tag plus type.
 */
package com.youku.middlewareservice.provider.usercenter;

import com.alibaba.fastjson.JSONObject;

public interface UserCenterDataFilterProvider {

    /**
     * 数据过滤方法
     */
    void doFilter(JSONObject data);

    /**
     * 是否支持该TAG
     */
    boolean isSupportedTag(String tag);

    /**
     * 是否支持指定TAG下的条目
     */
    boolean isSupportedItem(String tag, String type);
}
