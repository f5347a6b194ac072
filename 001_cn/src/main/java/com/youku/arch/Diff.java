package com.youku.arch;

/**
 * A diffable data object.
 */
public interface Diff<D> {

    /**
     * Indicate no updated.
     */
    static boolean SAME = false;

    /**
     * Indicate updated.
     */
    static boolean UPDATED = true;

    /**
     * @return true if updated, else false.
     */
    boolean diff(D newData);
}
