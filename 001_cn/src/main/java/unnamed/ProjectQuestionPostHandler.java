package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.view.ProjectQuestionView;

/**
 * The question was asked: the input clears and the questions are listed again from the first page;
 * a refusal shows the server's reason.
 */
public class ProjectQuestionPostHandler extends Handler {
	private final ProjectQuestionView page;

	public ProjectQuestionPostHandler(ProjectQuestionView page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		AfterLoginObject result = (AfterLoginObject) msg.obj;
		if (result == null) {
			return;
		}
		if (!result.os) {
			Toast.makeText(ProjectQuestionView.getContext(page), result.error, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(ProjectQuestionView.getContext(page), R.string.oldviews_question_sent, Toast.LENGTH_SHORT).show();
		ProjectQuestionView.getInput(page).setText("");
		page.run();
	}
}
