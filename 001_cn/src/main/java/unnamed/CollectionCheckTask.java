package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ProjectCollectionState;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Checks whether the user collected a show for the caller's handler.
 */
public class CollectionCheckTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final long projectId;
	private final String loginKey;

	public CollectionCheckTask(CommonController controller, Context context, Handler handler, long projectId, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.projectId = projectId;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		ProjectCollectionState result;
		try {
			result = CommonDao.isCollectionByUser(projectId, loginKey, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
