/*
 * Serializable parameters for starting a WeChat payment: return code and message, app id, nonce,
 * timestamp, package, sign, partner id and prepay id.
 */
package cn.ixtanix.model;

import java.io.Serializable;

/**
 * 微信支付的参数
 * 
 * 
 */
public class WXPayParmas implements Serializable{

	public int retcode;
	public String retmsg;
	public String appid;
	public String noncestr;
	public String timestamp;
	public String packages;
	public String sign;
	public String partnerid;
	public String prepayid;
}
