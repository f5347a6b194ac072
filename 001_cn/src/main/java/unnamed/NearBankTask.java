package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.PakingLotList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the banks near a venue for the caller's handler.
 */
public class NearBankTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final long venueId;

	public NearBankTask(CommonController controller, Context context, Handler handler, long venueId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.venueId = venueId;
	}

	@Override
	public void run() {
		PakingLotList result;
		try {
			result = CommonDao.getNearBankByVenueId(venueId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
