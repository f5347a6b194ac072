package com.youku.arch.v2.creator;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;

public class ComponentCreator implements ICreator<IComponent, Node> {
    @Override
    public IComponent create(Config<Node> config) {
        // Every config produces a GenericComponent bound to the config's context and node data.
        return new GenericComponent<>(config.getContext(), config.getData());
    }
}
