package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.CheckTicketResult;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Checks a ticket by its entry code for the caller's handler.
 */
public class EntryCodeCheckTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String entryCode;

	public EntryCodeCheckTask(CommonController controller, Context context, Handler handler, String entryCode) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.entryCode = entryCode;
	}

	@Override
	public void run() {
		CheckTicketResult result;
		try {
			result = CommonDao.checkTicketByEntryCode(entryCode, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
