package com.youku.arch.v2.creator;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.gaiax.container.GaiaXOneArchConfig;

public class ComponentCreator implements ICreator<IComponent, Node> {
    @Override
    public IComponent create(Config<Node> config) {
        // A GaiaX type gets its GaiaX component; every other config a GenericComponent bound to the
        // config's context and node data.
        GenericComponent gaiaX = GaiaXOneArchConfig.createComponent(config.getContext(), config.getData());
        return gaiaX != null ? gaiaX : new GenericComponent<>(config.getContext(), config.getData());
    }
}
