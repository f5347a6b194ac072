/*
 * Response extending AfterLoginObject with the available PayMethod list, a message text and a
 * delivery policy string.
 */
package cn.ixtanix.trade.model;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;

import java.util.List;

public class OrderConfirmAmountAndPayWay extends AfterLoginObject {
	public List<PayMethod> PayMethods;
	public String message;
	public String deliverypolicy;
}
