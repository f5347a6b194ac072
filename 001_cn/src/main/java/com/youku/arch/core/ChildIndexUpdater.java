/*
 * Tracks whether a child list needs re-indexing and, when it does, writes each child's position
 * into it through setIndex. Child add and remove callbacks set the changed flag, and
 * updateChildIndex clears it after a full pass, so repeated calls do no work until the list
 * changes again. Each method first checks whether AndroidInstantRuntime.support accepts that
 * method's key for $ipChange, and if so returns the dispatched result instead of running its body.
 */
package com.youku.arch.core;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.pom.Addressable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>ChildIndexUpdater.</p>
 */
public class ChildIndexUpdater<T extends Addressable> implements OnChildAttachStateChangeListener {

    private static transient IpChange $ipChange;

    /**
     * flag.
     */
    boolean changed = true;

    /**
     * Changed coordinates.
     */
    final Set<Coordinate> mChangedCoordinates = new HashSet();

    /**
     * <p>hasChanged.</p>
     *
     * @return boolean
     */
    public boolean hasChanged() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46000")) {
            return (boolean) ipChange.ipc$dispatch("46000", new Object[]{this});
        }
        return changed;
    }

    /**
     * <p>setChanged.</p>
     *
     * @param changed boolean
     */
    public void setChanged(boolean changed) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46019")) {
            ipChange.ipc$dispatch("46019", new Object[]{this, changed});
            return;
        }
        this.changed = changed;
    }

    /**
     * <p>onChildAdded.</p>
     *
     * @param child Addressable
     */
    @Override
    public void onChildAdded(Addressable child) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46041")) {
            ipChange.ipc$dispatch("46041", new Object[]{this, child});
            return;
        }
        changed = true;
    }

    /**
     * <p>onChildRemoved.</p>
     *
     * @param child Addressable
     */
    @Override
    public void onChildRemoved(Addressable child) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46087")) {
            ipChange.ipc$dispatch("46087", new Object[]{this, child});
            return;
        }
        changed = true;
    }

    /**
     * <p>updateChildIndex.</p>
     *
     * @param children list of T
     */
    public void updateChildIndex(List<T> children) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46140")) {
            ipChange.ipc$dispatch("46140", new Object[]{this, children});
            return;
        }
        // A null or empty list returns without clearing changed, so the next non-empty call still
        // re-indexes.
        if (!changed || children == null || children.isEmpty()) {
            return;
        }
        // Null entries are skipped but still take up a position, so [A, null, B] gives A index 0
        // and B index 2.
        for (int i = 0; i < children.size(); i++) {
            Addressable child = children.get(i);
            if (child != null) {
                child.setIndex(i);
            } else {
                continue;
            }
        }
        // Cleared only once the whole list has been indexed.
        changed = false;
    }

}
