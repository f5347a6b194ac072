package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Asks a question about a show and hands the answer to the caller's handler.
 */
public class AskQuestionTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final long projectId;
	private final String question;
	private final String loginKey;

	public AskQuestionTask(CommonController controller, Context context, Handler handler, long projectId, String question, String loginKey) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.projectId = projectId;
		this.question = question;
		this.loginKey = loginKey;
	}

	@Override
	public void run() {
		AfterLoginObject result;
		try {
			result = CommonDao.askQuestionToProject(projectId, question, loginKey, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
