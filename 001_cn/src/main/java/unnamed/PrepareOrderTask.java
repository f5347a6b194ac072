package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderConfirmResult;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Fetches what the order confirmation of a price and a count shows, for the caller's handler.
 */
public class PrepareOrderTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final long priceId;
	private final int productSum;
	private final String loginKey;

	public PrepareOrderTask(OrderController controller, Context context, Handler handler, long priceId, int productSum, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.priceId = priceId;
		this.productSum = productSum;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		OrderConfirmResult result;
		try {
			result = OrderDao.prepareToCreateOrder(priceId, productSum, loginKey, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
