package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.util.dao.OrderDao;

/**
 * Fetches what the order confirmation of chosen seats shows, for the caller's handler.
 */
public class PrepareChooseSeatOrderTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final String seatIds;
	private final int cityId;
	private final String loginKey;

	public PrepareChooseSeatOrderTask(OrderController controller, Context context, Handler handler, String seatIds, int cityId, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.seatIds = seatIds;
		this.cityId = cityId;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		OrderConfirmInChooseSeatResult result;
		try {
			result = OrderDao.prepareToCreateOrderInChooseSeat(seatIds, cityId, loginKey, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
