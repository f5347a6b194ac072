package cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ut;

/**
 * One price of a picked session as the session-click event lists it (JSON): its id and its
 * front-end status.
 */
public class SkuInfo {
    public String sku_id;
    public String status;
}
