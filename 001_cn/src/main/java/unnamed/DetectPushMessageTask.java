package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.DetectPushMesageResult;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Asks whether new messages wait for this device, for the caller's handler.
 */
public class DetectPushMessageTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;

	public DetectPushMessageTask(CommonController controller, Context context, Handler handler) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		DetectPushMesageResult result;
		try {
			result = CommonDao.detectPushMessage(context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
