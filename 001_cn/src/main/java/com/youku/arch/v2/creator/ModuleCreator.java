/*
 * Creates each module from a node config as a generic module built from the config's context and
 * data.
 */
package com.youku.arch.v2.creator;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;

public class ModuleCreator implements ICreator<IModule, Node> {
    @Override
    public IModule create(Config<Node> config) {
        config.getType();
        return new GenericModule<>(config.getContext(), config.getData());
    }
}
