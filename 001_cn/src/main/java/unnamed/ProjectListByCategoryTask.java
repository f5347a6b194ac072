package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches one page of a category's shows (the arguments in the order the callers give them) for the caller's handler.
 */
public class ProjectListByCategoryTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final int cityId;
	private final int firstCategoryId;
	private final int secondCategoryId;
	private final int page;
	private final int pageSize;
	private final int orderBy;
	private final String startTime;
	private final String endTime;

	public ProjectListByCategoryTask(CommonController controller, Context context, Handler handler, int cityId, int firstCategoryId, int secondCategoryId, int page, int pageSize, int orderBy, String startTime, String endTime) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
		this.firstCategoryId = firstCategoryId;
		this.secondCategoryId = secondCategoryId;
		this.page = page;
		this.pageSize = pageSize;
		this.orderBy = orderBy;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void run() {
		ProjectList result;
		try {
			result = CommonDao.getProjectListByCategory(cityId, firstCategoryId, secondCategoryId, page, pageSize, orderBy, startTime, endTime, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
