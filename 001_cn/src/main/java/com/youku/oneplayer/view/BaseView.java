package com.youku.oneplayer.view;

/**
 * The view side of a player plugin, driven by its presenter.
 */
public interface BaseView<T extends BasePresenter> {
}
