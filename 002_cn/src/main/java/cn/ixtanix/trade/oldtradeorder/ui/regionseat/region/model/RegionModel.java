/*
 * Wrapper holding one RegionTopListModel behind a getter and setter; the setter stores the
 * reference as given, with no copy or null check.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model;

public class RegionModel {

    private RegionTopListModel regionTopListModel;//数据

    public RegionTopListModel getRegionTopListModel() {
        return regionTopListModel;
    }

    public void setRegionTopListModel(RegionTopListModel regionTopListModel) {
        this.regionTopListModel = regionTopListModel;
    }
}
