package com.youku.arch.v2;

import android.util.SparseArray;

import com.youku.arch.v2.core.Config;

/**
 * Picks the creator registered for a config's type, or the default creator, and makes the node.
 */
public class GenericFactory<T, D> {

    private final SparseArray<ICreator<T, D>> mCreators = new SparseArray<>();
    private ICreator<T, D> mDefaultCreator;

    public void setDefaultCreator(ICreator<T, D> creator) {
        mDefaultCreator = creator;
    }

    public void addCreator(int type, ICreator<T, D> creator) {
        mCreators.put(type, creator);
    }

    public T create(Config<D> config) {
        ICreator<T, D> creator = mCreators.get(config.getType(), mDefaultCreator);
        return creator != null ? creator.create(config) : null;
    }
}
