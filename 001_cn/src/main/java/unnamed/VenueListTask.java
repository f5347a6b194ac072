package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.VenueList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches one page of venues for the caller's handler.
 */
public class VenueListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final int categoryId;
	private final int cityId;
	private final int page;
	private final int pageSize;

	public VenueListTask(CommonController controller, Context context, Handler handler, int categoryId, int cityId, int page, int pageSize) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.categoryId = categoryId;
		this.cityId = cityId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		VenueList result;
		try {
			result = CommonDao.getVenueList(categoryId, cityId, page, pageSize, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
