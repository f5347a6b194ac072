package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Category;
import cn.ixtanix.util.dao.CommonDao;

import java.util.List;

/**
 * Fetches a city's show categories for the caller's handler.
 */
public class ProjCategoryListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final int cityId;

	public ProjCategoryListTask(CommonController controller, Context context, Handler handler, int cityId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
	}

	@Override
	public void run() {
		List<Category> result;
		try {
			result = CommonDao.getProjCategoryListByCityId(cityId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
