/*
 * Carries SKU perform data two levels down, under detailViewComponentMap then itemSku.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

public class SkuPerformWrapper {

    public SkuPerformData detailViewComponentMap;

    public static class SkuPerformData {
        public SkuPerform itemSku;
    }

}
