package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.LenevoSearchResult;
import cn.ixtanix.util.dao.CommonDao;

import java.util.List;

/**
 * Fetches the search suggestions for a keyword for the caller's handler.
 */
public class LenevoSearchTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final String keyword;

	public LenevoSearchTask(CommonController controller, Context context, Handler handler, String keyword) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		List<LenevoSearchResult> result;
		try {
			result = CommonDao.getLenevoSearchResult(context, keyword);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
