package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.City;
import cn.ixtanix.util.dao.CommonDao;

import java.util.List;

/**
 * Fetches every city and hands the list to the caller's handler.
 */
public class CityListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;

	public CityListTask(CommonController controller, Context context, Handler handler) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		List<City> result;
		try {
			result = CommonDao.getNCityList(context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
