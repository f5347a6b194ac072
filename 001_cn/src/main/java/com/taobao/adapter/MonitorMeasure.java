/*
 * Holds a named measure whose min and max stay zero until setRange assigns both.
 */
package com.taobao.adapter;

public class MonitorMeasure {
    public String name;
    public double min;
    public double max;

    public MonitorMeasure(String name) {
        this.name = name;
    }

    public void setRange(double min,double max){
        this.min = min;
        this.max = max;
    }
}
