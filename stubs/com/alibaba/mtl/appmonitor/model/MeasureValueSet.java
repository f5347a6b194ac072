/*
 * Stand-in for the app-monitor SDK's measure values (com.alibaba.mtl.appmonitor.model).
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    private final Map<String, Double> mValues = new LinkedHashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        mValues.put(name, value);
        return this;
    }

    public Double getValue(String name) {
        return mValues.get(name);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
