/*
 * Holds the project type string each helper passes in; no shown code reads it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.statmonitor;

class ProjectStatMonitor {

    private String mProjectType;

    public ProjectStatMonitor(String projectType) {
        mProjectType = projectType;
    }


}
