package unnamed;

import android.content.Context;
import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;

/**
 * Which of the picked seats can no longer be bought (a list of seat ids) for the caller's handler.
 */
public class InvalidSeatTask extends ChooseSeatTask {
	private final String seatIds;
	private final int cityId;

	public InvalidSeatTask(ChooseSeatController controller, Context context, Handler handler, String seatIds, int cityId) {
		super(controller, context, handler);
		this.seatIds = seatIds;
		this.cityId = cityId;
	}

	@Override
	protected Object load() throws Exception {
		return ChooseSeatDao.GetInvalidSeat(seatIds, cityId, context);
	}
}
