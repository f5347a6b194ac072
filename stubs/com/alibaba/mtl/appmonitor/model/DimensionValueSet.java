/*
 * Stand-in for the app-monitor SDK's dimension values (com.alibaba.mtl.appmonitor.model).
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {
    private final Map<String, String> mValues = new LinkedHashMap<>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        mValues.put(name, value);
        return this;
    }

    public String getValue(String name) {
        return mValues.get(name);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
