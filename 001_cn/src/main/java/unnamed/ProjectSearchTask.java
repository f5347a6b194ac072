package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Searches one page of shows by keyword for the caller's handler.
 */
public class ProjectSearchTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String keyword;
	private final int cityId;
	private final int page;
	private final int pageSize;

	public ProjectSearchTask(CommonController controller, Context context, Handler handler, String keyword, int cityId, int page, int pageSize) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.keyword = keyword;
		this.cityId = cityId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		ProjectList result;
		try {
			result = CommonDao.searchProjects(keyword, cityId, page, pageSize, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
