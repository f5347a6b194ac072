package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.dao.CommonDao;

import java.util.List;

/**
 * Fetches the hot search words for the caller's handler.
 */
public class SearchHotWordsTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;

	public SearchHotWordsTask(CommonController controller, Context context, Handler handler) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		List<String> result;
		try {
			result = CommonDao.getSearchHotWords(context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
