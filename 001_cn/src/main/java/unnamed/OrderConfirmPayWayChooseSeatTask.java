package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderConfirmAmountAndPayWay;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Fetches the amount and the ways to pay of chosen seats for the caller's handler.
 */
public class OrderConfirmPayWayChooseSeatTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;
	private final String seatIds;
	private final int cityId;
	private final int deliveryMethodId;
	private final long deliveryAddressId;

	public OrderConfirmPayWayChooseSeatTask(OrderController controller, Context context, Handler handler, String loginKey, String seatIds, int cityId, int deliveryMethodId, long deliveryAddressId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
		this.seatIds = seatIds;
		this.cityId = cityId;
		this.deliveryMethodId = deliveryMethodId;
		this.deliveryAddressId = deliveryAddressId;
	}

	@Override
	public void run() {
		OrderConfirmAmountAndPayWay result;
		try {
			result = OrderDao.getOrderConfirmAmountAndPayWayChooseSeat(loginKey, seatIds, cityId, deliveryMethodId, deliveryAddressId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
