package cn.ixtanix.trade.newtradeorder.ui.orderlist.bean;

/**
 * What choosing the seats of a prepaid order needs: its show (item), session and city.
 */
public class OrderFirstPayInfoResult {
    public long itemId;
    public long projectId;
    public long performId;
    public long cityId;
}
