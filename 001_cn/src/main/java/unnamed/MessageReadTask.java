package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Message;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Marks a pushed message read and hands the message to the caller's handler.
 */
public class MessageReadTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;
	private final int messageId;

	public MessageReadTask(CommonController controller, Context context, Handler handler, String loginKey, int messageId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		Message result;
		try {
			result = CommonDao.setMessageRead(context, loginKey, messageId);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
