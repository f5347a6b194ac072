package unnamed;

import android.content.Context;
import android.os.Handler;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.util.dao.ChooseSeatDao;
import cn.ixtanix.activity.choose_seat.RegionData;
import cn.ixtanix.activity.choose_seat.RegionInfo;

/**
 * A session's regions with their sale states and the venue picture (a RegionData) for the caller's handler.
 */
public class RegionDataTask implements Runnable {
	private final ChooseSeatController controller;
	private final Context context;
	private final Handler handler;
	private final int cityId;
	private final long performId;

	public RegionDataTask(ChooseSeatController controller, Context context, Handler handler, int cityId, long performId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
		this.performId = performId;
	}

	@Override
	public void run() {
		Object result;
		try {
			RegionInfo info = ChooseSeatDao.getRegionData(cityId, performId, context);
			controller.RefreshRegionState(info, ChooseSeatDao.getRegionStateList(cityId, performId, context));
			RegionData data = new RegionData();
			data.ri = info;
			data.bitmap = controller.GetPerformanceBitmap(cityId, performId, context);
			result = data;
		} catch (Exception e) {
			result = null;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
