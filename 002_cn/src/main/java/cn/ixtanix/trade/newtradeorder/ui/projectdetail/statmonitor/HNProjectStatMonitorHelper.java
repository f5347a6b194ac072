/*
 * Statistics helper holding a ProjectStatMonitor created with the type "item_project_detail".
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.statmonitor;

public class HNProjectStatMonitorHelper extends BaseProjectStatMonitor {
    private ProjectStatMonitor mProjectStatMonitor = new ProjectStatMonitor("item_project_detail");
}
