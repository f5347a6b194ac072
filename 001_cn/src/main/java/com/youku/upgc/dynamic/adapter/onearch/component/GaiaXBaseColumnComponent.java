package com.youku.upgc.dynamic.adapter.onearch.component;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.gaiax.container.arch.component.GaiaXComponent;

/**
 * A GaiaX component laid out in columns.
 */
public class GaiaXBaseColumnComponent extends GaiaXComponent {

    public GaiaXBaseColumnComponent(IContext context, Node node) {
        super(context, node);
    }
}
