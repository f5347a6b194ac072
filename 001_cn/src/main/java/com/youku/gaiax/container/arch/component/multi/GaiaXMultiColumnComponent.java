/*
 * Declares a multi-column component that only passes its context and node to
 * GaiaXBaseColumnComponent and adds no behavior of its own.
 */
package com.youku.gaiax.container.arch.component.multi;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.upgc.dynamic.adapter.onearch.component.GaiaXBaseColumnComponent;

/**
 * 多列组件
 */
public class GaiaXMultiColumnComponent extends GaiaXBaseColumnComponent {

    public GaiaXMultiColumnComponent(IContext IContext, Node node) {
        super(IContext, node);
    }

}
