/*
 * Serializable order summary with status, amount, time, quantity, id, the OrderProject list p, and
 * extra serial, jinPai, policy and workflow fields.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable{
	public String OrderStatus;
	public double Amount;
	public String CreateTime;
	public int Quantity;
	public long ServerOrderID;
	public List<OrderProject> p;
	public boolean IsPay;

	public String serialNo;// 流水号

	public String CreateTimeTempJson;

	public int jinPaiStatus;

	public String jinPaiStartTime;

	public float policyAmount;

	public int isWorkflowOrder;

	/**
	 * Prints only ServerOrderID, CreateTime, Amount, Quantity, OrderStatus, p and IsPay; p prints
	 * through OrderProject.toString for each entry.
	 */
	@Override
	public String toString() {
		return "Order [ServerOrderID=" + ServerOrderID + ", CreateTime="
				+ CreateTime + ", Amount=" + Amount + ", Quantity=" + Quantity
				+ ", OrderStatus=" + OrderStatus + ", p=" + p + ", IsPay="
				+ IsPay + "]";
	}

}
