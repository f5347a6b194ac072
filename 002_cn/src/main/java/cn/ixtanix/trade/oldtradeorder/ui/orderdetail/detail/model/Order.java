/*
 * Holds one order as a serializable record: its id, creation time, total amount and quantity,
 * status flags and the list of projects it covers in p.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    // 订单id
    @SuppressWarnings("unused")
    public long ServerOrderID;

    // 下单时间
    public String CreateTime;

    /**
     * Kept next to CreateTime as a separate string, and no code shown here reads it.
     */
    public String CreateTimeTempJson;

    // 订单消费总金额
    @SuppressWarnings("unused")
    public double Amount;

    // 订单消费总数量
    @SuppressWarnings("unused")
    public int Quantity;

    /**
     * Each element is one OrderProject row of this order, holding that project's own quantity and
     * unit price.
     */
    public List<OrderProject> p;

    @SuppressWarnings("unused")
    public String OrderStatus;

    @SuppressWarnings("unused")
    public int commentState;

    @SuppressWarnings("unused")
    public String jinPaiStartTime;

    @SuppressWarnings("unused")
    public int jinPaiStatus;

    public String serialNo;

    @SuppressWarnings("unused")
    public int isWorkflowOrder;

    @SuppressWarnings("unused")
    public boolean IsPay;

    @Override
    public String toString() {
        // Prints only the id, time, amount, quantity, status, project list and pay flag, so the
        // other fields never show up in logs.
        return "Order [ServerOrderID=" + ServerOrderID + ", CreateTime=" + CreateTime + ", Amount=" + Amount
            + ", Quantity=" + Quantity + ", OrderStatus=" + OrderStatus + ", p=" + p + ", IsPay=" + IsPay + "]";
    }

    @SuppressWarnings("unused")
    public float policyAmount;

}
