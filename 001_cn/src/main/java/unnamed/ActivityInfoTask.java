package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.SpecialProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches a show's special activity for the caller's handler.
 */
public class ActivityInfoTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final long projectId;

	public ActivityInfoTask(CommonController controller, Context context, Handler handler, long projectId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.projectId = projectId;
	}

	@Override
	public void run() {
		SpecialProjectList result;
		try {
			result = CommonDao.getActivityInfoByProjectId(projectId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
