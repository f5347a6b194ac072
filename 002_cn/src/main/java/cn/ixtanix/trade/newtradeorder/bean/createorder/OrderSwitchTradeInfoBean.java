/*
 * Declares an empty class with no fields or methods of its own.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

public class OrderSwitchTradeInfoBean {

}
