package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.AllCategoryResp;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches all of a city's category filters for the caller's handler.
 */
public class ProjAllCategoryListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final int cityId;

	public ProjAllCategoryListTask(CommonController controller, Context context, Handler handler, int cityId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
	}

	@Override
	public void run() {
		AllCategoryResp result;
		try {
			result = CommonDao.getAllProjCategoryListByCityId(cityId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
