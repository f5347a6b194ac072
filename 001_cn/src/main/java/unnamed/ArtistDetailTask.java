package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistDetailObj;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches an artist for the caller's handler.
 */
public class ArtistDetailTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final long artistId;
	private final String loginKey;

	public ArtistDetailTask(CommonController controller, Context context, Handler handler, long artistId, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.artistId = artistId;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		ArtistDetailObj result;
		try {
			result = CommonDao.getArtistDetailInfo(artistId, loginKey, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
