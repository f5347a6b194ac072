package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.PayParamsResult;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Fetches the payment parameters of an order for the caller's handler.
 */
public class PayParamsTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;
	private final long orderId;

	public PayParamsTask(OrderController controller, Context context, Handler handler, String loginKey, long orderId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
		this.orderId = orderId;
	}

	@Override
	public void run() {
		PayParamsResult result;
		try {
			result = OrderDao.getPayParams(loginKey, orderId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
