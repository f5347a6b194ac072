package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Searches one page of artists by name for the caller's handler.
 */
public class ArtistInfoSearchTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final int page;
	private final int pageSize;
	private final String keyword;

	public ArtistInfoSearchTask(CommonController controller, Context context, Handler handler, int page, int pageSize, String keyword) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.page = page;
		this.pageSize = pageSize;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		ArtistProjectList result;
		try {
			result = CommonDao.searchAtistInfo(context, page, pageSize, keyword);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
