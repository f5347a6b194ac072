package unnamed;

import android.content.Context;
import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;

/**
 * Which of the picked seats can no longer be bought (a list of seat ids) for the caller's handler.
 */
public class InvalidSeatTask implements Runnable {
	private final ChooseSeatController controller;
	private final Context context;
	private final Handler handler;
	private final String seatIds;
	private final int cityId;

	public InvalidSeatTask(ChooseSeatController controller, Context context, Handler handler, String seatIds, int cityId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.seatIds = seatIds;
		this.cityId = cityId;
	}

	@Override
	public void run() {
		Object result;
		try {
			result = ChooseSeatDao.GetInvalidSeat(seatIds, cityId, context);
		} catch (Exception e) {
			result = null;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
