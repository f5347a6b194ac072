package unnamed;

import android.graphics.Bitmap;
import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.MatchProjectList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Sends a photo to be matched against the shows and hands the matches to the caller's handler.
 */
public class RecognitionImageTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final Bitmap bitmap;

	public RecognitionImageTask(CommonController controller, Context context, Handler handler, Bitmap bitmap) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		MatchProjectList result;
		try {
			result = CommonDao.getRecognitionImage(bitmap, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
