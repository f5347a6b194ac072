package unnamed;

import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;

/**
 * One region's seat states (a SeatState) for the caller's handler.
 */
public class SeatStateTask extends ChooseSeatTask {
	private final int cityId;
	private final long performId;
	private final long regionId;

	public SeatStateTask(ChooseSeatController controller, Handler handler, int cityId, long performId, long regionId) {
		super(controller, null, handler);
		this.cityId = cityId;
		this.performId = performId;
		this.regionId = regionId;
	}

	@Override
	protected Object load() throws Exception {
		return ChooseSeatDao.getSeatState(cityId, performId, regionId);
	}
}
