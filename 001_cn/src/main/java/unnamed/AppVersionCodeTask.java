package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the newest version code for the caller's handler.
 */
public class AppVersionCodeTask implements Runnable {
	private final CommonController controller;
	private final Handler handler;
	private final Context context;

	public AppVersionCodeTask(CommonController controller, Handler handler, Context context) {
		this.controller = controller;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		Integer result;
		try {
			result = CommonDao.getAppVersionCode(context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
