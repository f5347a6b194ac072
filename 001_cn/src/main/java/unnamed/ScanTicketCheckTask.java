package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Checks a scanned ticket code for the caller's handler.
 */
public class ScanTicketCheckTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String ticketCode;

	public ScanTicketCheckTask(CommonController controller, Context context, Handler handler, String ticketCode) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.ticketCode = ticketCode;
	}

	@Override
	public void run() {
		String result;
		try {
			result = CommonDao.checkTicketByScan(ticketCode, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
