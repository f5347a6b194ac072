/*
 * Statistics helper holding a ProjectStatMonitor created with the type "dm_project_detail".
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.statmonitor;

public class DMProjectStatMonitorHelper extends BaseProjectStatMonitor {
    private ProjectStatMonitor mProjectStatMonitor = new ProjectStatMonitor("dm_project_detail");
}
