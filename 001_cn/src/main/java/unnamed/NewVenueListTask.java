package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.NewVenueList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the venues matching a name for the caller's handler.
 */
public class NewVenueListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final int categoryId;
	private final int cityId;
	private final String venueName;

	public NewVenueListTask(CommonController controller, Context context, Handler handler, int categoryId, int cityId, String venueName) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.categoryId = categoryId;
		this.cityId = cityId;
		this.venueName = venueName;
	}

	@Override
	public void run() {
		NewVenueList result;
		try {
			result = CommonDao.getNewVenueList(categoryId, cityId, venueName, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
