package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistNewsModelData;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches one page of artist news for the caller's handler.
 */
public class ArtistNewsTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String cacheTimeStamp;
	private final int page;
	private final int pageSize;
	private final String artistIds;

	public ArtistNewsTask(CommonController controller, Context context, Handler handler, String cacheTimeStamp, int page, int pageSize, String artistIds) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.cacheTimeStamp = cacheTimeStamp;
		this.page = page;
		this.pageSize = pageSize;
		this.artistIds = artistIds;
	}

	@Override
	public void run() {
		ArtistNewsModelData result;
		try {
			result = CommonDao.getArtistNewsInfo(cacheTimeStamp, page, pageSize, artistIds, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
