/*
 * Default item parser: wraps any given Node in a new ItemValue, building it the same way for every
 * node type.
 */
package com.youku.arch.v2.core.parser;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;

/**
 * 默认组件对应的解析类
 */
public class DefaultItemParser implements IParser<Node, ItemValue> {

    @Override
    public ItemValue parseElement(Node node) {
        if(node.getType()!=0)
            return new ItemValue(node);
        return new ItemValue(node);
    }
}
