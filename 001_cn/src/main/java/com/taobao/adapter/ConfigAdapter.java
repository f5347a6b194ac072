package com.taobao.adapter;

/**
 * Each lookup names a namespace and a key; defValue is the fallback.
 */
public interface ConfigAdapter {

    /**
     * 获取配置
     * @param nameSpace NameSpace
     * @param key       key
     * @param defValue  默认值
     * @return 配置值
     */
    public String getConfig(String nameSpace, String key, String defValue);

}
