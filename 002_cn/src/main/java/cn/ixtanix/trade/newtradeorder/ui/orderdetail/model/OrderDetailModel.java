/*
 * Empty class implementing OrderDetailContract.Model; it adds no members or behavior.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.model;

import cn.ixtanix.trade.newtradeorder.ui.orderdetail.contract.OrderDetailContract;

public class OrderDetailModel implements OrderDetailContract.Model {
}
