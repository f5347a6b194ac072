/*
 * Default module parser: wraps each given Node in a new ModuleValue, building it the same way
 * whatever the node type.
 */
package com.youku.arch.v2.core.parser;

import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;

/**
 * 默认组件对应的解析类
 */
public class DefaultModuleParser implements IParser<Node, ModuleValue> {

    @Override
    public ModuleValue parseElement(Node node) {
        if(node.getType()!=0)
            return new ModuleValue(node);
        return new ModuleValue(node);
    }


}
