/*
 * Base for a processor over items of type T: enable says whether it applies to an item, filter
 * says whether to remove it, and onRemove is called after a removal.
 */
package com.youku.arch.v2.core.filter;

import com.youku.arch.v2.core.IContext;

/**
 * Description:将一些过滤逻辑应用在数据上
 */
public abstract class AbsDataProcessor<T> {
    protected IContext pageContext;

    public AbsDataProcessor(IContext context) {
        pageContext = context;
    }

    protected abstract boolean enable(T data);

    /**
     * 过滤器功能,需要移除返回true，否则进行数据清洗
     */
    protected abstract boolean filter(T data);

    /**
     * 当数据被移除时回调
     */
    protected void onRemove(T data) {
    }
}
