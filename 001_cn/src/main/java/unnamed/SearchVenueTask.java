package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.VenueSearchResultList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Searches one page of venues near a place for the caller's handler.
 */
public class SearchVenueTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final double latitude;
	private final double longitude;
	private final String keyword;
	private final int cityId;
	private final int page;
	private final int pageSize;

	public SearchVenueTask(CommonController controller, Context context, Handler handler, double latitude, double longitude, String keyword, int cityId, int page, int pageSize) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.latitude = latitude;
		this.longitude = longitude;
		this.keyword = keyword;
		this.cityId = cityId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		VenueSearchResultList result;
		try {
			result = CommonDao.getSearchVenueModel(latitude, longitude, keyword, cityId, page, pageSize, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
