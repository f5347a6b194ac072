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
public class RegionDataTask extends ChooseSeatTask {
	private final int cityId;
	private final long performId;

	public RegionDataTask(ChooseSeatController controller, Context context, Handler handler, int cityId, long performId) {
		super(controller, context, handler);
		this.cityId = cityId;
		this.performId = performId;
	}

	@Override
	protected Object load() throws Exception {
		RegionInfo info = ChooseSeatDao.getRegionData(cityId, performId, context);
		controller.RefreshRegionState(info, ChooseSeatDao.getRegionStateList(cityId, performId, context));
		RegionData data = new RegionData();
		data.ri = info;
		data.bitmap = controller.GetPerformanceBitmap(cityId, performId, context);
		return data;
	}
}
