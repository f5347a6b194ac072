package cn.ixtanix.trade.model;

import cn.ixtanix.base.BaseAfterLoginModel;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;

import java.util.List;

public class OrderConfirmAddressResult extends BaseAfterLoginModel {
    public String title;
    public int type;
    /**
     * Like the other public fields, ad starts as null, not an empty list.
     */
    public List<OrderConfirmAddress> ad;
}
