package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistColList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches the user's followed artists for the caller's handler.
 */
public class ArtistColListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String loginKey;

	public ArtistColListTask(CommonController controller, Context context, Handler handler, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		ArtistColList result;
		try {
			result = CommonDao.getArtistColList(context, loginKey);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
