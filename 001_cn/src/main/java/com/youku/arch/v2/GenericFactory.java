package com.youku.arch.v2;

import com.youku.arch.v2.core.Config;

/**
 * Makes a node of the page from its config through the page config's creator of that level.
 */
public class GenericFactory<T, D> {

    private ICreator<T, D> mDefaultCreator;

    public void setDefaultCreator(ICreator<T, D> creator) {
        mDefaultCreator = creator;
    }

    public T create(Config<D> config) {
        return mDefaultCreator != null ? mDefaultCreator.create(config) : null;
    }
}
