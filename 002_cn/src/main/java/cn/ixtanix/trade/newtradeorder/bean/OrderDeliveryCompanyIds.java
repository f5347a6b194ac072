package cn.ixtanix.trade.newtradeorder.bean;

public class OrderDeliveryCompanyIds {

    /**
     * This is a non-static inner class, so an instance needs an enclosing OrderDeliveryCompanyIds.
     */
    public class OrderCompanyIds {
    }
}
