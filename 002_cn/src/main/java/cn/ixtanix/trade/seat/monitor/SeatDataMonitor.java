/*
 * Reports timing measures to AppMonitor under the module "damai_trade", using the monitor point
 * given at construction. Each of the three commit methods has its own registration flag. On its
 * first call on an instance, a method registers a dimension and measure layout, then commits.
 * Later calls on that instance only build and commit the values. The layouts differ: one dimension
 * "type", or "type" plus "project_type", with the measure "loadTime" or "loadTime" plus
 * "dataSize".
 */
package cn.ixtanix.trade.seat.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

class SeatDataMonitor {

    /**
     * Set after the single-dimension render layout is registered, so repeat calls on this instance
     * skip registration.
     */
    private boolean hasRegister = false;
    /**
     * Separate flag, because the two-dimension layout with "project_type" is registered
     * independently of the single-dimension one.
     */
    private boolean hasRegisterProjectTypeMonitor = false;
    /**
     * Flag for the parse layout, which adds the "dataSize" measure.
     */
    private boolean hasRegisterDataParseMonitor = false;
    private String mMonitorPonit;

    SeatDataMonitor(String monitorPonit) {
        mMonitorPonit = monitorPonit;
    }

    /**
     * The dimension and measure names set here must match the ones registered in this method,
     * "type" and "loadTime".
     */
    void commitPageRenderTime(String type, long costTime) {
        if (!hasRegister) {
            hasRegister = true;
            DimensionSet dimensionSet = DimensionSet.create()
                    .addDimension("type");
            MeasureSet measureSet = MeasureSet.create()
                    .addMeasure("loadTime");
            AppMonitor.register("damai_trade", mMonitorPonit, measureSet, dimensionSet);
        }
        DimensionValueSet dvs = DimensionValueSet.create();
        dvs.setValue("type", type);
        MeasureValueSet mvs = MeasureValueSet.create();
        mvs.setValue("loadTime", costTime);
        AppMonitor.Stat.commit("damai_trade", mMonitorPonit, dvs, mvs);
    }

    /**
     * The "project_type" dimension lets one monitor point break render times down by project kind.
     */
    void commitPageRenderTime(String monitorType, String projectType, long costTime) {
        if (!hasRegisterProjectTypeMonitor) {
            hasRegisterProjectTypeMonitor = true;
            DimensionSet dimensionSet = DimensionSet.create()
                    .addDimension("type")
                    .addDimension("project_type");
            MeasureSet measureSet = MeasureSet.create()
                    .addMeasure("loadTime");
            AppMonitor.register("damai_trade", mMonitorPonit, measureSet, dimensionSet);
        }
        DimensionValueSet dvs = DimensionValueSet.create();
        dvs.setValue("type", monitorType);
        dvs.setValue("project_type", projectType);
        MeasureValueSet mvs = MeasureValueSet.create();
        mvs.setValue("loadTime", costTime);
        AppMonitor.Stat.commit("damai_trade", mMonitorPonit, dvs, mvs);
    }

    /**
     * Commits a duration and a data size in one record, so both measures share the same "type"
     * dimension value.
     */
    void commitDataParseTime(String type, long costTime, long dataSize) {
        if (!hasRegisterDataParseMonitor) {
            hasRegisterDataParseMonitor = true;
            DimensionSet dimensionSet = DimensionSet.create()
                    .addDimension("type");
            MeasureSet measureSet = MeasureSet.create()
                    .addMeasure("loadTime")
                    .addMeasure("dataSize");
            AppMonitor.register("damai_trade", mMonitorPonit, measureSet, dimensionSet);
        }
        DimensionValueSet dvs = DimensionValueSet.create();
        dvs.setValue("type", type);
        MeasureValueSet mvs = MeasureValueSet.create();
        mvs.setValue("loadTime", costTime);
        mvs.setValue("dataSize", dataSize);
        AppMonitor.Stat.commit("damai_trade", mMonitorPonit, dvs, mvs);
    }
}
