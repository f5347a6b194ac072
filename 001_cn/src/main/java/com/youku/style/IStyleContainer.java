package com.youku.style;

/**
 * A page (activity or fragment) whose style manager its nodes' style visitors fall back to.
 */
public interface IStyleContainer {

    IStyleManager getStyleManager();
}
