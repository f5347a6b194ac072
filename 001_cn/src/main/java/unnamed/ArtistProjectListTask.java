package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches one page of artists for the caller's handler.
 */
public class ArtistProjectListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final int pageSize;
	private final int pageIndex;

	public ArtistProjectListTask(CommonController controller, Context context, Handler handler, int pageSize, int pageIndex) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		ArtistProjectList result;
		try {
			result = CommonDao.getArtistProjectList(pageSize, pageIndex, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
