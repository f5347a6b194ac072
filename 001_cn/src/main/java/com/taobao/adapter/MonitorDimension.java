/*
 * Holds one name and value dimension pair in public mutable fields, for use in monitoring records.
 */
package com.taobao.adapter;

public class MonitorDimension {
    public String dimensionName;
    public String dimensionValue;

    public MonitorDimension(String dimensionName, String dimensionValue) {
        this.dimensionName = dimensionName;
        this.dimensionValue = dimensionValue;
    }
}
