package unnamed;

import android.content.Context;
import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;

/**
 * One region's seats (a RegionSeatInfo) for the caller's handler.
 */
public class SeatInfoTask implements Runnable {
	private final ChooseSeatController controller;
	private final Context context;
	private final Handler handler;
	private final int cityId;
	private final long performId;
	private final long regionId;

	public SeatInfoTask(ChooseSeatController controller, Context context, Handler handler, int cityId, long performId, long regionId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
		this.performId = performId;
		this.regionId = regionId;
	}

	@Override
	public void run() {
		Object result;
		try {
			result = ChooseSeatDao.getSeatInfo(cityId, performId, regionId, context);
		} catch (Exception e) {
			result = null;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
