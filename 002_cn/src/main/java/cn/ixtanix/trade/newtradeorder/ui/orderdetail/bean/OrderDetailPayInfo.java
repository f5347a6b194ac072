package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * A way to pay the order: its code, name, tip and icon; isSelected and mDemoIndex are the page's own pick state.
 */
public class OrderDetailPayInfo {
    public String payCode;
    public String payName;
    public String payTips;
    public String iconUrl;
    public boolean isSelected;
    public int mDemoIndex;
}
