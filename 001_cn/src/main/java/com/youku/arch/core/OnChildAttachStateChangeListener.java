package com.youku.arch.core;

import com.youku.arch.pom.Addressable;

/**
 * An interface notified when a child {@link com.youku.arch.pom.Addressable}
 * is added or removed.
 */
public interface OnChildAttachStateChangeListener {

    /**
     * Called when a child is added.
     *
     * @param child the added Addressable
     */
    void onChildAdded(Addressable child);

    /**
     * Called when a child is removed.
     *
     * @param child the removed Addressable
     */
    void onChildRemoved(Addressable child);
}
