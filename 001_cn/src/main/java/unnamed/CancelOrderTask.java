package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderCancelResult;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Cancels an order and hands the answer to the caller's handler.
 */
public class CancelOrderTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final long orderId;
	private final String loginKey;

	public CancelOrderTask(OrderController controller, Context context, Handler handler, long orderId, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.orderId = orderId;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		OrderCancelResult result;
		try {
			result = OrderDao.cancelOrderById(orderId, loginKey, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
