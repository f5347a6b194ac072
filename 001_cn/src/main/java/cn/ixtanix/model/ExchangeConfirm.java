/*
 * Serializable exchange confirmation with an error code and message, a mobile string and PayMethod
 * choices.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class ExchangeConfirm implements Serializable {
	public int errCode;
	public String errMsg;
	public String mobile;
	public List<PayMethod> list;
}
