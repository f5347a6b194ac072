/*
 * Pairs a delivery method code with a list of company ids.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

public class OrderDeliveryCompanyIds {
    public int deliveryMethod;
    public List<OrderCompanyIds> companyIds;

    public class OrderCompanyIds {
        public int companyId;
    }
}
