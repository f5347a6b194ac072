package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches what the newest version brings for the caller's handler.
 */
public class AppUpdatesTask implements Runnable {
	private final CommonController controller;
	private final Handler handler;
	private final Context context;

	public AppUpdatesTask(CommonController controller, Handler handler, Context context) {
		this.controller = controller;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		String result;
		try {
			result = CommonDao.getAppUpdates(context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
