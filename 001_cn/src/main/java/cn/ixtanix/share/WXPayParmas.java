/*
 * Plain Serializable holder of nine public fields, all Strings except the int retcode, with no
 * methods or checks.
 */
package cn.ixtanix.share;

import java.io.Serializable;

/**
 * 微信支付返回参数实体类<br>
 */
public class WXPayParmas implements Serializable {
	public int retcode; // 返回状态码
	public String retmsg;
	public String appid; // 应用ID
	public String sign; // 签名
	public String noncestr; // 随机串
	public String prepayid;
	public String partnerid; // 商户号
	public String timestamp; // 时间撮
	public String packages;

}
