package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.CommentList;
import cn.ixtanix.util.dao.CommonDao;

/**
 * Fetches one page of a show's comments for the caller's handler.
 */
public class ProjectCommentTask implements Runnable {
	private final CommonController controller;
	private final Context context;
	private final Handler handler;
	private final long projectId;
	private final int page;
	private final int pageSize;

	public ProjectCommentTask(CommonController controller, Context context, Handler handler, long projectId, int page, int pageSize) {
		this.controller = controller;
		this.context = context;
		this.handler = handler;
		this.projectId = projectId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		CommentList result;
		try {
			result = CommonDao.getProjectCommentById(projectId, page, pageSize, context);
		} catch (Exception e) {
			controller.sendMessageHandler(null, context, handler);
			return;
		}
		controller.sendMessageHandler(result, context, handler);
	}
}
