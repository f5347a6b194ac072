package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.LocationList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the areas below an area (0: the provinces) for the caller's handler.
 */
public class LocationListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final int parentId;
	private final int cityId;
	private final String loginKey;

	public LocationListTask(CommonController controller, Context context, Handler handler, int parentId, int cityId, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.parentId = parentId;
		this.cityId = cityId;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		LocationList result;
		try {
			result = CommonDao.getLocationListById(parentId, cityId, loginKey, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
