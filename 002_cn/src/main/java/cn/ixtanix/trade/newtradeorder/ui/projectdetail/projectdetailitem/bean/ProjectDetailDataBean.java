/*
 * Holds a project's detail data in three separately settable parts: dynamic extension data, item
 * data and static data.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

public class ProjectDetailDataBean {

    /**
     * Each of the three fields stays null until its setter is called, so readers must check each
     * one before using it.
     */
    private ProjectDynamicExtDataBean dynamicExtData;
    private ProjectItemDataBean item;
    private ProjectStaticDataBean staticData;

    public ProjectDynamicExtDataBean getDynamicExtData() {
        return dynamicExtData;
    }

    public void setDynamicExtData(ProjectDynamicExtDataBean dynamicExtData) {
        this.dynamicExtData = dynamicExtData;
    }

    public ProjectItemDataBean getItem() {
        return item;
    }

    public void setItem(ProjectItemDataBean item) {
        this.item = item;
    }

    public ProjectStaticDataBean getStaticData() {
        return staticData;
    }

    public void setStaticData(ProjectStaticDataBean staticData) {
        this.staticData = staticData;
    }
}
