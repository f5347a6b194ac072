package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches one page of a venue's shows for the caller's handler.
 */
public class ProjectListByVenueTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final long venueId;
	private final int page;
	private final int pageSize;

	public ProjectListByVenueTask(CommonController controller, Context context, Handler handler, long venueId, int page, int pageSize) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.venueId = venueId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		ProjectList result;
		try {
			result = CommonDao.getProjectListByVenueId(venueId, page, pageSize, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
