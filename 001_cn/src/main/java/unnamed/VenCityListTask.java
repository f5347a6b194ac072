package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.City;
import cn.ixtanix.util.dao.CommonDao;

import java.util.List;

/**
 * Fetches the cities that have venues and hands them to the caller's handler.
 */
public class VenCityListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;

	public VenCityListTask(CommonController controller, Context context, Handler handler) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		List<City> result;
		try {
			result = CommonDao.getNCityListByVen(context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
