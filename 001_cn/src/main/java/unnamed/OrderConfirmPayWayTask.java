package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderConfirmAmountAndPayWay;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Fetches the amount and the ways to pay of an order for the caller's handler.
 */
public class OrderConfirmPayWayTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;
	private final long priceId;
	private final int orderNumber;
	private final int deliveryMethodId;
	private final long deliveryAddressId;

	public OrderConfirmPayWayTask(OrderController controller, Context context, Handler handler, String loginKey, long priceId, int orderNumber, int deliveryMethodId, long deliveryAddressId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
		this.priceId = priceId;
		this.orderNumber = orderNumber;
		this.deliveryMethodId = deliveryMethodId;
		this.deliveryAddressId = deliveryAddressId;
	}

	@Override
	public void run() {
		OrderConfirmAmountAndPayWay result;
		try {
			result = OrderDao.getOrderConfirmAmountAndPayWay(loginKey, priceId, orderNumber, deliveryMethodId, deliveryAddressId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
