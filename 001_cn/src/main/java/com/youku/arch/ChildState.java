package com.youku.arch;

/**
 * Whether a module's list of children changed since the page last laid it out.
 */
public class ChildState {

    private volatile boolean mChanged;

    public void setChanged() {
        mChanged = true;
    }

    public boolean hasChanged() {
        return mChanged;
    }

    public void clearChanged() {
        mChanged = false;
    }
}
