package unnamed;

import android.content.Context;
import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;

/**
 * One region's seats (a RegionSeatInfo) for the caller's handler.
 */
public class SeatInfoTask extends ChooseSeatTask {
	private final int cityId;
	private final long performId;
	private final long regionId;

	public SeatInfoTask(ChooseSeatController controller, Context context, Handler handler, int cityId, long performId, long regionId) {
		super(controller, context, handler);
		this.cityId = cityId;
		this.performId = performId;
		this.regionId = regionId;
	}

	@Override
	protected Object load() throws Exception {
		return ChooseSeatDao.getSeatInfo(cityId, performId, regionId, context);
	}
}
