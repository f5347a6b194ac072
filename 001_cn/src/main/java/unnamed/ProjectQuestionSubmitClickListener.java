package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.ProjectQuestionView;

/**
 * Asks the question typed in about the show (answered on the post handler); the user must be signed
 * in and the question not empty.
 */
public class ProjectQuestionSubmitClickListener implements View.OnClickListener {
	private final ProjectQuestionView page;

	public ProjectQuestionSubmitClickListener(ProjectQuestionView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		String question = ProjectQuestionView.getInput(page).getText().toString().trim();
		if (question.length() == 0) {
			Toast.makeText(ProjectQuestionView.getContext(page), R.string.oldviews_question_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!SharedPreferenceUtil.isLogin(ProjectQuestionView.getContext(page))) {
			Toast.makeText(ProjectQuestionView.getContext(page), R.string.oldviews_login_first, Toast.LENGTH_SHORT).show();
			return;
		}
		CommonController.getInstance().askQuestionToProject(ProjectQuestionView.getProjectId(page), question,
				SharedPreferenceUtil.getLoginKey(ProjectQuestionView.getContext(page)),
				ProjectQuestionView.getContext(page), ProjectQuestionView.getPostHandler(page));
	}
}
