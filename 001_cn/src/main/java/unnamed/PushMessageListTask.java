package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.MessageList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the user's pushed messages for the caller's handler.
 */
public class PushMessageListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;

	public PushMessageListTask(CommonController controller, Context context, Handler handler, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		MessageList result;
		try {
			result = CommonDao.getPushMessageList(context, loginKey);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
