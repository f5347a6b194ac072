package com.youku.arch.v2.view;

import com.youku.arch.v2.IItem;

/**
 * A model whose item was pre-rendered: it keeps the item's pre-render, which holds the work done
 * ahead of binding.
 */
public abstract class AbsModelOpt<T extends IItem, PR> extends AbsModel<T> {

    protected PR mPreRender;

    @Override
    public void parseModel(T item) {
        mPreRender = item != null && item.getProperty() != null ? (PR) item.getProperty().preRenderDTO : null;
    }

    public PR getPreRender() {
        return mPreRender;
    }
}
