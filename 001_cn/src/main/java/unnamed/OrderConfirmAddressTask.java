package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderConfirmAddressResult;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Fetches the delivery address the order confirmation offers, for the caller's handler.
 */
public class OrderConfirmAddressTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;
	private final int deliveryMethodId;

	public OrderConfirmAddressTask(OrderController controller, Context context, Handler handler, String loginKey, int deliveryMethodId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
		this.deliveryMethodId = deliveryMethodId;
	}

	@Override
	public void run() {
		OrderConfirmAddressResult result;
		try {
			result = OrderDao.getOrderConfirmAddress(loginKey, deliveryMethodId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
