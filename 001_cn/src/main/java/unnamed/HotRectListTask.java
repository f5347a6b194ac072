package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.HotProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches a city's hot shows for the caller's handler.
 */
public class HotRectListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final int cityId;

	public HotRectListTask(CommonController controller, Context context, Handler handler, int cityId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
	}

	@Override
	public void run() {
		HotProjectList result;
		try {
			result = CommonDao.getHotRectListByCityId(cityId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
