/*
 * Declares no members of its own and only fills the Model slot of the order list contract.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderlist.model;

import cn.ixtanix.trade.newtradeorder.ui.orderlist.contract.OrderListContract;

public class OrderListModel implements OrderListContract.Model {

}
