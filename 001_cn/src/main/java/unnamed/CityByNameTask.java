package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.City;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Looks a city up by its name and hands it to the caller's handler.
 */
public class CityByNameTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String cityName;

	public CityByNameTask(CommonController controller, Context context, Handler handler, String cityName) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityName = cityName;
	}

	@Override
	public void run() {
		City result;
		try {
			result = CommonDao.getCityByCityName(context, cityName);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
