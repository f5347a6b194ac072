package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.NearVenueResult;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the venues near a place for the caller's handler.
 */
public class NearVenueListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final double latitude;
	private final double longitude;

	public NearVenueListTask(CommonController controller, Context context, Handler handler, double latitude, double longitude) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void run() {
		NearVenueResult result;
		try {
			result = CommonDao.getNearVenueList(latitude, longitude, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
