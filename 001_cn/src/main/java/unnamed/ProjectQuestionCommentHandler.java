package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import cn.ixtanix.model.CommentList;
import cn.ixtanix.view.ProjectQuestionView;

import java.util.ArrayList;

/**
 * A page of questions about the show, added to the list; scrolling to its end asks for the next.
 */
public class ProjectQuestionCommentHandler extends Handler {
	private final ProjectQuestionView page;

	public ProjectQuestionCommentHandler(ProjectQuestionView page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		CommentList result = (CommentList) msg.obj;
		if (result == null || ProjectQuestionView.getListView(page) == null) {
			return;
		}
		if (ProjectQuestionView.getComments(page) == null) {
			ProjectQuestionView.setComments(page, new ArrayList());
		}
		if (result.p != null) {
			ProjectQuestionView.getComments(page).addAll(result.p);
		}
		ProjectQuestionView.setTotalCount(page, result.c);
		if (ProjectQuestionView.getAdapter(page) == null) {
			ProjectQuestionView.setAdapter(page, new ProjectQuestionAdapter(ProjectQuestionView.getContext(page),
					ProjectQuestionView.getComments(page)));
			ProjectQuestionView.getListView(page).setAdapter(ProjectQuestionView.getAdapter(page));
		} else {
			ProjectQuestionView.getAdapter(page).notifyDataSetChanged();
		}
		final boolean more = ProjectQuestionView.getComments(page).size() < result.c;
		ProjectQuestionView.getListView(page).setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean asked;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (more && !asked && total > 0 && first + visible >= total) {
					asked = true;
					ProjectQuestionView.setPageNo(page, ProjectQuestionView.getPageNo(page) + 1);
					ProjectQuestionView.refreshComments(page);
				}
			}
		});
	}
}
