package com.youku.gaiax.container.arch.component;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;

import java.util.Map;

/**
 * A GaiaX component's value: its node, the action its data names and the extras cached for it.
 */
public class GaiaXComponentValue extends ComponentValue {

    public Action action;
    public Map<String, String> extend;

    public GaiaXComponentValue() {
    }

    public GaiaXComponentValue(Node node) {
        super(node);
    }
}
