package cn.ixtanix.model;

import java.io.Serializable;

public class PayMethod implements Serializable {

	public int payId;
	public String payName;
	public String payDesc;
	/**
	 * payTypeId is an int code, not an enum, so unknown values pass through.
	 */
	public int payTypeId;//支付类型标识0:旺旺 1:支付宝钱包 2:支付宝网页 3:银联 6:支付宝RSA


	public String payColor;// 支付方式背景颜色

}
