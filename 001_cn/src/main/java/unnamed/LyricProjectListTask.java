package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.LyricProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the shows that have lyrics for the caller's handler.
 */
public class LyricProjectListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;

	public LyricProjectListTask(CommonController controller, Context context, Handler handler) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		LyricProjectList result;
		try {
			result = CommonDao.getLyricProjectList(context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
