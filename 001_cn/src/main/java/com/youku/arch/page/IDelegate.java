package com.youku.arch.page;

/**
 * A piece of a page's behaviour that the page's delegate config names; it is handed its page.
 */
public interface IDelegate<T> {

    void setDelegatedContainer(T container);
}
