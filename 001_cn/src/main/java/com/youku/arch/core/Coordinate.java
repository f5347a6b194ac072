/*
 * Locates a position by module, component and item indices, where -2 (FLAG_NONE) and -1
 * (FLAG_UNDEFINE) both mean the level is absent. The is*Coordinate checks classify a position by
 * which levels are present: container has none, module only the first, component the first two,
 * item all three. equals, hashCode and toString use the three indices, so equal positions hash
 * alike and can serve as set keys.
 */
package com.youku.arch.core;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>Coordinate.</p>
 */
public class Coordinate {

    /**
     * When AndroidInstantRuntime.support accepts a method's key, that method returns ipChange's
     * dispatched result instead of its own body; hashCode has no such check.
     */
    private static transient IpChange $ipChange;

    /**
     * flag.
     */
    public static final int FLAG_NONE = -2;

    /**
     * flag.
     */
    public static final int FLAG_UNDEFINE = -1;

    /**
     * int.
     */
    public int moduleIndex;

    /**
     * int.
     */
    public int componentIndex;

    /**
     * int.
     */
    public int itemIndex;

    /**
     * <p>Constructor.</p>
     *
     * @param r int
     * @param c int
     * @param i int
     */
    public Coordinate(int r, int c, int i) {
        // No range check is made, so any int, including the two flag values, is stored as given.
        moduleIndex = r;
        componentIndex = c;
        itemIndex = i;
    }

    /**
     * <p>Constructor.</p>
     *
     * @param pos {@link Coordinate}
     */
    public Coordinate(Coordinate pos) {
        // Copies the three int indices from pos, so later changes to either object do not affect
        // the other.
        this(pos.moduleIndex, pos.componentIndex, pos.itemIndex);
    }

    /**
     * <p>isModuleCoordinate.</p>
     *
     * @return boolean
     */
    public boolean isModuleCoordinate() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46005")) {
            return (boolean) ipChange.ipc$dispatch("46005", new Object[]{this});
        }
        // Module position: module index set and the other two absent, e.g. (3, -1, -2). A mix such
        // as (-1, 2, 5) matches none of the four checks.
        return moduleIndex != FLAG_NONE &&
                moduleIndex != FLAG_UNDEFINE &&
                (componentIndex == FLAG_NONE || componentIndex == FLAG_UNDEFINE) &&
                (itemIndex == FLAG_NONE || itemIndex == FLAG_UNDEFINE);
    }

    /**
     * <p>isComponentCoordinate.</p>
     *
     * @return boolean
     */
    public boolean isComponentCoordinate() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46042")) {
            return (boolean) ipChange.ipc$dispatch("46042", new Object[]{this});
        }
        // Component position: first two set and item absent, e.g. (3, 0, -1).
        return moduleIndex != FLAG_NONE &&
                moduleIndex != FLAG_UNDEFINE &&
                componentIndex != FLAG_NONE &&
                componentIndex != FLAG_UNDEFINE &&
                (itemIndex == FLAG_NONE || itemIndex == FLAG_UNDEFINE);
    }

    /**
     * <p>isItemCoordinate.</p>
     *
     * @return boolean
     */
    public boolean isItemCoordinate() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46046")) {
            return (boolean) ipChange.ipc$dispatch("46046", new Object[]{this});
        }
        // Item position: all three set, e.g. (3, 0, 5); any non-flag value counts, even another
        // negative such as -5.
        return moduleIndex != FLAG_NONE &&
                moduleIndex != FLAG_UNDEFINE &&
                componentIndex != FLAG_NONE &&
                componentIndex != FLAG_UNDEFINE &&
                itemIndex != FLAG_NONE &&
                itemIndex != FLAG_UNDEFINE;
    }

    /**
     * <p>isContainerCoordinate.</p>
     *
     * @return boolean
     */
    public boolean isContainerCoordinate() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46097")) {
            return (boolean) ipChange.ipc$dispatch("46097", new Object[]{this});
        }
        // Container position: all three absent, e.g. (-1, -2, -1).
        return (moduleIndex == FLAG_NONE || moduleIndex == FLAG_UNDEFINE) &&
                (componentIndex == FLAG_NONE || componentIndex == FLAG_UNDEFINE) &&
                (itemIndex == FLAG_NONE || itemIndex == FLAG_UNDEFINE);
    }

    /**
     * <p>equals.</p>
     *
     * @param object Object
     * @return boolean
     */
    @Override
    public boolean equals(Object object) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46103")) {
            return (boolean) ipChange.ipc$dispatch("46103", new Object[]{this, object});
        }
        // Equal when the three indices match, so (1, 2, 3) equals a separate Coordinate(1, 2, 3).
        Coordinate that = (Coordinate) object;
        return this == object || (
                this.moduleIndex == that.moduleIndex &&
                        this.componentIndex == that.componentIndex &&
                        this.itemIndex == that.itemIndex);
    }

    /**
     * <p>hashCode.</p>
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Combines the indices so equal coordinates hash alike: (1, 2, 3) gives 31 * (31 * 1 + 2)
        // + 3 = 1026.
        return 31 * (31 * moduleIndex + componentIndex) + itemIndex;
    }

    /**
     * <p>toString.</p>
     *
     * @return String
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"46152")) {
            return (String) ipChange.ipc$dispatch("46152", new Object[]{this});
        }
        // Formats as pos@[module, component, item], e.g. pos@[1, 2, 3].
        return "pos@[" + moduleIndex + ", " + componentIndex + ", " + itemIndex + "]";
    }
}
