package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the artists the user follows for the caller's handler.
 */
public class MyArtistProjectListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String artistIds;

	public MyArtistProjectListTask(CommonController controller, Context context, Handler handler, String artistIds) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.artistIds = artistIds;
	}

	@Override
	public void run() {
		ArtistProjectList result;
		try {
			result = CommonDao.getMyArtistProjectList(context, artistIds);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
