package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderList;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Fetches one page of the user's orders in a state for the caller's handler.
 */
public class UserOrderListTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;
	private final int status;
	private final int pageIndex;

	public UserOrderListTask(OrderController controller, Context context, Handler handler, String loginKey, int status, int pageIndex) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
		this.status = status;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		OrderList result;
		try {
			result = OrderDao.getUserOrderList(loginKey, status, pageIndex, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
