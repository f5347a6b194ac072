/*
 * Stand-in for the app-monitor SDK's dimension names (com.alibaba.mtl.appmonitor.model).
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {
    private final List<String> mNames = new ArrayList<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        mNames.add(name);
        return this;
    }

    @Override
    public String toString() {
        return mNames.toString();
    }
}
