package com.youku.style;

/**
 * The style of a page container, which its style visitors are bound to.
 */
public interface IStyleManager {
}
