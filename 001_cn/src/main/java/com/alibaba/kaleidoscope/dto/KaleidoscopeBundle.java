/*
 * Serializable holder for one render request: the template type, business data keyed by type,
 * candidate configs, extra info, the module tag, cache and root-view flags, the load listener and
 * the cache group.
 */
package com.alibaba.kaleidoscope.dto;

import com.alibaba.kaleidoscope.view.OnLoadListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class KaleidoscopeBundle<D, C extends KaleidoscopeConfigDTO> implements Serializable {
    //用于告诉KS采用何种模板渲染
    public String typeCode;
    //模板渲染的业务数据
    public HashMap<String, D> datas;
    //相关配置下发类
    public ArrayList<C> configs;
    //附加信息
    public HashMap<String, Object> userInfoString;
    //业务方区分标示
    public String moduleTag;
    //是否开启缓存
    public boolean enableRecycle;
    //设置当方法为KS内部时，置root为KaleidoscopeView
    public boolean useKSVasRootView;
    //KS回调事件
    public OnLoadListener onLoadListener;
    //KS缓存分组标签
    public String cacheGroup;
}
