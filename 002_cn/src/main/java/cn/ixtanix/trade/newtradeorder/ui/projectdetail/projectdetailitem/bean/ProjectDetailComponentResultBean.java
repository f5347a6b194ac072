/*
 * A plain holder where detailViewComponentMap wraps an item of type ProjectDetailDataBean, so the
 * detail data is reached through getDetailViewComponentMap().getItem().
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

public class ProjectDetailComponentResultBean {


    private ProjectDetailViewComponentMap detailViewComponentMap;

    public ProjectDetailViewComponentMap getDetailViewComponentMap() {
        return detailViewComponentMap;
    }

    public void setDetailViewComponentMap(ProjectDetailViewComponentMap detailViewComponentMap) {
        this.detailViewComponentMap = detailViewComponentMap;
    }

    /**
     * This is static, so it can be created without an outer instance.
     */
    public static class ProjectDetailViewComponentMap {

        private ProjectDetailDataBean item;

        public ProjectDetailDataBean getItem() {
            return item;
        }

        public void setItem(ProjectDetailDataBean item) {
            this.item = item;
        }
    }
}
