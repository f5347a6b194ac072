/*
 * A delivery-method group: type id, name, its options, plus UI position and selection state.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

import java.util.List;

public class OrderCreateDeliveryMethod {
    /**
     * 具体金额Id
     */
    public int typeId;
    public String name;
    public List<OrderCreateDelivery> deliveryMethod;

    public int pos; // 当前所属的位置
    public boolean isSelected; // 当前是否被选中
}
