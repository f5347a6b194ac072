package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.util.dao.OrderDao;

import java.util.List;

/**
 * Asks which of the chosen seats are no longer free and hands their ids to the caller's handler.
 */
public class InvalidateSeatArrayTask implements Runnable {
	private final OrderController controller;
	private final Context context;
	private final Handler handler;
	private final int cityId;
	private final String seatIds;

	public InvalidateSeatArrayTask(OrderController controller, Context context, Handler handler, int cityId, String seatIds) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
		this.seatIds = seatIds;
	}

	@Override
	public void run() {
		List<Long> result;
		try {
			result = OrderDao.getInvalidateSeatArray(cityId, seatIds, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
