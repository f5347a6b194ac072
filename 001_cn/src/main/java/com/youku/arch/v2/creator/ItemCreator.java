package com.youku.arch.v2.creator;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.item.GenericItem;

public class ItemCreator implements ICreator<IItem, Node> {
    @Override
    public IItem create(Config<Node> config) {
        // Every config produces a GenericItem bound to the config's context and node data.
        return new GenericItem<>(config.getContext(), config.getData());
    }
}
