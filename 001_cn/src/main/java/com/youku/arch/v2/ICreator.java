package com.youku.arch.v2;

import com.youku.arch.v2.core.Config;

/**
 * Makes one node (module, component, item, adapter) of the page from its config.
 */
public interface ICreator<T, D> {

    T create(Config<D> config);
}
