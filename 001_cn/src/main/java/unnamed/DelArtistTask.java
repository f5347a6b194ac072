package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Unfollows an artist and hands the answer to the caller's handler.
 */
public class DelArtistTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;
	private final int artistId;

	public DelArtistTask(CommonController controller, Context context, Handler handler, String loginKey, int artistId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
		this.artistId = artistId;
	}

	@Override
	public void run() {
		ArtistAddDelResult result;
		try {
			result = CommonDao.delArtist(context, loginKey, artistId);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
