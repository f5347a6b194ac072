/*
 * Plain holder pairing a promotion tag with its content text.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

public class SkuPerformPromotion {
    public String tag;
    public String content;
}
