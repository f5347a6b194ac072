package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.PayResult;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Asks for an Alipay payment of an order and hands the answer to the caller's handler.
 */
public class AliPayTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;
	private final double price;
	private final String orderName;
	private final int pinCode;
	private final long orderId;
	private final String phoneNo;
	private final String cardV;

	public AliPayTask(OrderController controller, Context context, Handler handler, String loginKey, double price, String orderName, int pinCode, long orderId, String phoneNo, String cardV) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
		this.price = price;
		this.orderName = orderName;
		this.pinCode = pinCode;
		this.orderId = orderId;
		this.phoneNo = phoneNo;
		this.cardV = cardV;
	}

	@Override
	public void run() {
		PayResult result;
		try {
			result = OrderDao.useAliToPay(loginKey, price, orderName, pinCode, orderId, phoneNo, cardV, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
