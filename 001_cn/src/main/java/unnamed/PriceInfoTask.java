package unnamed;

import android.content.Context;
import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;

/**
 * A session's price levels (a list of SeatPrice) for the caller's handler.
 */
public class PriceInfoTask extends ChooseSeatTask {
	private final int cityId;
	private final long performId;

	public PriceInfoTask(ChooseSeatController controller, Context context, Handler handler, int cityId, long performId) {
		super(controller, context, handler);
		this.cityId = cityId;
		this.performId = performId;
	}

	@Override
	protected Object load() throws Exception {
		return ChooseSeatDao.getPriceInfo(cityId, performId, context);
	}
}
