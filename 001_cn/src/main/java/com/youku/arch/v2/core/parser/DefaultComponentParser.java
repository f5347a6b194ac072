/*
 * Default component parser: wraps each Node in a new ComponentValue and inherits parseConfig from
 * ComponentParser.
 */
package com.youku.arch.v2.core.parser;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;

/**
 * 默认组件对应的解析类
 */
public class DefaultComponentParser extends ComponentParser<Node, ComponentValue> {
    @Override
    public ComponentValue parseElement(Node config) {
        return new ComponentValue(config);
    }
}
