package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Queries what a scanned QR code holds and hands the answer to the caller's handler.
 */
public class QrCodeQueryTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String qrCodeString;

	public QrCodeQueryTask(CommonController controller, Context context, Handler handler, String qrCodeString) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.qrCodeString = qrCodeString;
	}

	@Override
	public void run() {
		String result;
		try {
			result = CommonDao.getQRCodeQueryResult(qrCodeString, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
