/*
 * Shows a project's question list. getview inflates the layout and keeps the list, input and
 * submit button, and run resets paging and requests the first page of comments for
 * ProjectFragment's current project. Comment results go to commentHandler and posts to
 * postHandler. The outside handler and listener classes reach this object's list, adapter, paging
 * and total count through the static getters and setters.
 */
package cn.ixtanix.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Comment;
import cn.ixtanix.view.fragment.ProjectFragment;

import java.util.List;

import unnamed.ProjectQuestionAdapter;
import unnamed.ProjectQuestionCommentHandler;
import unnamed.ProjectQuestionPostHandler;
import unnamed.ProjectQuestionSubmitClickListener;

public class ProjectQuestionView {
	private Context context;

	/**
	 * The fragment manager is accepted but not stored.
	 */
	public ProjectQuestionView(Context context,FragmentManager fragmentManager) {
		this.context = context;
	}

	private ListView listView;
	private EditText questionInput;
	private Button submitButton;
	/**
	 * listView, questionInput and submitButton stay null until this runs, so anything that reads
	 * them through the static getters needs getview to have been called first.
	 */
	public View getview() {
		View contentView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.project_question, null);
		listView = (ListView) contentView
				.findViewById(R.id.lv_project_question_comments);
		questionInput = (EditText) contentView
				.findViewById(R.id.et_project_question_input);
		submitButton = (Button) contentView
				.findViewById(R.id.btn_project_question_submit);
		submitButton.setOnClickListener(new ProjectQuestionSubmitClickListener(this));
		return contentView ;
	}

	/**
	 * Paging starts at page 1; run puts it back to 1, and setPageNo lets other classes change it.
	 */
	private int pageNo = 1;
	private Handler postHandler = new ProjectQuestionPostHandler(this);
	private Handler commentHandler =  new ProjectQuestionCommentHandler(this);



	private List<Comment> comments;
	private int totalCount;
	private ProjectQuestionAdapter adapter;
	/**
	 * projectId stays 0 until run copies it from ProjectFragment, so a refreshComments call before
	 * run asks for project 0.
	 */
	private long projectId;

	public static ListView getListView(ProjectQuestionView projectQuestionView) {
		return projectQuestionView.listView;
	}
	public static Context getContext(ProjectQuestionView projectQuestionView) {
		return projectQuestionView.context;
	}
	public static EditText getInput(ProjectQuestionView projectQuestionView) {
		return projectQuestionView.questionInput;
	}

	public static long getProjectId(ProjectQuestionView projectQuestionView) {
		return projectQuestionView.projectId;
	}

	public static void setPageNo(ProjectQuestionView projectQuestionView,
			int i) {
		projectQuestionView.pageNo = i;
	}

	public static int getPageNo(ProjectQuestionView projectQuestionView) {

		return projectQuestionView.pageNo;
	}

	public static void setTotalCount(ProjectQuestionView projectQuestionView,
			int totalcount) {
		projectQuestionView.totalCount = totalcount;
	}

	public static int getTotalCount(ProjectQuestionView projectQuestionView) {

		return projectQuestionView.totalCount;
	}

	public static List getComments(ProjectQuestionView projectQuestionView) {
	
		return projectQuestionView.comments;
	}

	public static void setComments(ProjectQuestionView projectQuestionView,
			List list) {
		projectQuestionView.comments = list;

	}

	public static void setAdapter(ProjectQuestionView projectQuestionView,
			ProjectQuestionAdapter cqadapter) {
		projectQuestionView.adapter = cqadapter;
	}

	public static ProjectQuestionAdapter getAdapter(ProjectQuestionView projectQuestionView) {

		return projectQuestionView.adapter;
	}

	public static Handler getPostHandler(ProjectQuestionView projectQuestionView) {
		return projectQuestionView.postHandler;
	}

	public static Handler getCommentHandler(ProjectQuestionView projectQuestionView) {
		return projectQuestionView.commentHandler;
	}

	public static void refreshComments(ProjectQuestionView projectQuestionView) {
		projectQuestionView.loadComments();
	}

	/**
	 * Requests page pageNo with 10 comments per page, and the reply goes to commentHandler.
	 */
	private void loadComments() {
		CommonController.getInstance().getProjectCommentById(projectId, pageNo,
				10, (Activity) context, commentHandler);

	}

	 /**
	  * comments and adapter are cleared before the request, so when the first page reaches the
	  * handler there is no earlier list or adapter left over.
	  */
	 public void run() {
		try {
			pageNo = 1;
			comments = null;
			adapter = null;
			this.projectId = ProjectFragment.projectId;
			loadComments();
		} catch (Exception ex) {
		}
	}
}
