/*
 * Serializable payment option with payId, payName, payParm, payDesc, an int payTypeId code and a
 * payColor string.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class PayInfo implements Serializable {

	public int payId;
	public String payName;
	public String payParm;
	public String payDesc;
	public int payTypeId;// 支付类型标识0:旺旺 1:支付宝钱包 2:支付宝网页 3:银联

	public String payColor;// 支付方式背景颜色

}
