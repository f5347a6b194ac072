package com.youku.oneplayer.view;

/**
 * The presenter side of a player plugin's view.
 */
public interface BasePresenter {
}
