package unnamed;

import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;

/**
 * One region's seat states (a SeatState) for the caller's handler.
 */
public class SeatStateTask implements Runnable {
	private final ChooseSeatController controller;
	private final Handler handler;
	private final int cityId;
	private final long performId;
	private final long regionId;

	public SeatStateTask(ChooseSeatController controller, Handler handler, int cityId, long performId, long regionId) {
		this.controller = controller;
		this.handler = handler;
		this.cityId = cityId;
		this.performId = performId;
		this.regionId = regionId;
	}

	@Override
	public void run() {
		Object result;
		try {
			result = ChooseSeatDao.getSeatState(cityId, performId, regionId);
		} catch (Exception e) {
			result = null;
		}
		controller.sendMessageHandler(result, null, handler);
	}
}
