package unnamed;

import android.content.Context;
import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;

/**
 * A session's price levels (a list of SeatPrice) for the caller's handler.
 */
public class PriceInfoTask implements Runnable {
	private final ChooseSeatController controller;
	private final Context context;
	private final Handler handler;
	private final int cityId;
	private final long performId;

	public PriceInfoTask(ChooseSeatController controller, Context context, Handler handler, int cityId, long performId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
		this.performId = performId;
	}

	@Override
	public void run() {
		Object result;
		try {
			result = ChooseSeatDao.getPriceInfo(cityId, performId, context);
		} catch (Exception e) {
			result = null;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
