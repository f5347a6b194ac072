package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.PakingLotList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the restaurants near a venue for the caller's handler.
 */
public class NearRestaurantTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final long venueId;

	public NearRestaurantTask(CommonController controller, Context context, Handler handler, long venueId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.venueId = venueId;
	}

	@Override
	public void run() {
		PakingLotList result;
		try {
			result = CommonDao.getNearRestaurantByVenueId(venueId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
