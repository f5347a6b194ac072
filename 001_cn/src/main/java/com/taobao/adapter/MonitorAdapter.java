package com.taobao.adapter;

import java.util.List;
import java.util.Map;

/**
 * Every record is grouped under a module and a monitor point name.
 */
public interface MonitorAdapter {
    /**
     * 记录简单事件
     * @param module       Module
     * @param monitorPoint MonitorPoint
     * @param arg          对这种type的事件的说明
     */
    public void recordEvent(String module, String monitorPoint, String arg);


    /**
     * 记录事件（可携带业务数据）
     * @param module       Module
     * @param monitorPoint MonitorPoint
     * @param arg1         对这种type的事件的说明
     * @param arg2         对这种type的事件的说明
     */
    public void recordEventDetail(String module, String monitorPoint, String arg1, String arg2);




    /**
     * 按照dimension维度，统计metrics
     *
     * @param module       Module
     * @param monitorPoint MonitorPoint
     * @param dimensions   维度
     * @param metrics      维度对应的值
     */
    public void recordMetrics(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> metrics);

    /**
     * Typed variant: measures carry a min/max range, and dimensions are name/value objects rather
     * than maps.
     */
    public void recordMeasures(String module, String monitorPoint, List<MonitorMeasure> measures, List<MonitorDimension> dimensions);



}
