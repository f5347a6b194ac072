package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.QuestionModel;
import cn.ixtanix.util.dao.CommonDao;

import java.util.List;

/**
 * Fetches a show's common questions and hands them to the caller's handler.
 */
public class QuestionListTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final long projectId;

	public QuestionListTask(CommonController controller, Context context, Handler handler, long projectId) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.projectId = projectId;
	}

	@Override
	public void run() {
		List<QuestionModel> result;
		try {
			result = CommonDao.getQuestionListByProjectId(projectId, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
