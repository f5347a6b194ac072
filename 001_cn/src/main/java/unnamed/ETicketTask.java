package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.ETicketResult;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Fetches an order's electronic ticket for the caller's handler.
 */
public class ETicketTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final long orderId;
	private final String loginKey;

	public ETicketTask(OrderController controller, Context context, Handler handler, long orderId, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.orderId = orderId;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		ETicketResult result;
		try {
			result = OrderDao.getETiCketByOrderId(orderId, loginKey, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
