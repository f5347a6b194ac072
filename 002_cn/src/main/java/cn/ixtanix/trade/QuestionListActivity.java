/*
 * Shows a paged list of question-and-answer entries for the project given by the projectId intent
 * extra, and lets a logged-in user post a new entry. onCreate runs initData, initView,
 * registerListener and display in that order, so the adapter, parsers and views exist before
 * display attaches the adapter and requestData asks for page 1. Pull-down resets index to 1.
 * Pull-up advances index while fewer rows are loaded than the server total held in count. Each
 * list response reaches MyHttpCallBack, which calls setData to merge mCommentListParser's result
 * into list_data. A successful submit clears the input and reloads from page 1.
 */
package cn.ixtanix.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnLoadMoreListener;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.model.Comment;
import cn.ixtanix.commonbusiness.model.CommentList;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.activity.MyQuestionListActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListActivity extends BaseActivity {

	private EditText et_content;
	private ImageView btn_submit;
	private LinearLayout ll_input;

	private LinearLayout ll_header_left;
	private LinearLayout ll_wodedayi;
	private LinearLayout ll_none;

	private PullToRefreshLayout pull_down_view;
	private ListView lv_list;

	private CommentListAdapter adapter;

	private List<Comment> list_data;

	private long projectId;

	private CommonParser<CommentList> mCommentListParser;
	private CommonParser<AfterLoginObject> mSubmitParser;
	MyHttpCallBack mMyHttpCallBack;
	/**
	 * Holds the most recent list callback. A response from an older list callback is ignored, so a
	 * stale page cannot overwrite the result of a newer request.
	 */
	private MyHttpCallBack mPageCallBack;
	/**
	 * 1-based page number sent as p. It is reset to 1 on refresh or after a submit, incremented by
	 * load-more, and stepped back when a list request fails.
	 */
	private int index = 1;

	private int pagesize = 10;
	/**
	 * Total number of entries reported by the server (t.c) in the last non-empty page. Load-more
	 * fires only while list_data holds fewer rows than this; for example, count 25 with 20 rows
	 * loaded moves index from 2 to 3.
	 */
	private int count = 0;

	/**
	 * Set when a list request starts and cleared at the end of setData.
	 */
	private boolean isRequesting = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.question_list_activity);
		// Resizes the window when the keyboard opens so the input row stays visible above it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initData();
		initView();
		registerListener();
		display();
		checkLogin();
		setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance()
				.getProjectQuestionBuilder(projectId));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void checkLogin() {
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only request code 10 is handled. RESULT_OK reloads the list; any other result hides the
		// keyboard and closes the screen.
		if (arg0 == 10) {
			if (arg1 == RESULT_OK) {
				display();
			} else {
				hideInputMethodAndExit();
			}
		}
	}

	private void initData() {
		// A missing extra yields 0, which shows a toast and calls finish. finish does not return
		// early, so the rest of initData still sets up the fields below.
		projectId = getIntent().getLongExtra("projectId", 0);
		if (projectId == 0) {
			toast("projectId is 0");
			finish();
		}
		list_data = new ArrayList<Comment>();
		mCommentListParser = new CommonParser<CommentList>(CommentList.class);
		mSubmitParser = new CommonParser<AfterLoginObject>(AfterLoginObject.class);
		adapter = new CommentListAdapter();
	}

	private void initView() {

		pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);

		et_content = (EditText) findViewById(R.id.et_content);
		btn_submit = (ImageView) findViewById(R.id.btn_submit);
		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
		ll_wodedayi = (LinearLayout) findViewById(R.id.ll_wodedayi);
		ll_none = (LinearLayout) findViewById(R.id.ll_none);

		ll_header_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInputMethodAndExit();
			}
		});
		ll_wodedayi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(QuestionListActivity.this, MyQuestionListActivity.class);
				i.putExtra("projectId", projectId);
				startActivity(i);

			}
		});
	}

	private void registerListener() {

		// 上提下拉刷新
		new ActionBarPullRefresh().init(this, pull_down_view, lv_list, new OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
				// A refresh always restarts at the first page; setData clears list_data when index
				// is 1.
				index = 1;
				requestData();
			}

		}).initUp(this, pull_down_view, lv_list, new OnLoadMoreListener() {

			@Override
			public void onScroll(boolean finish) {

			}

			@Override
			public void onLoadStarted(View view) {
				// Once every reported entry is loaded, no request is made, so pulling up at the
				// end of the list does nothing.
				if (list_data != null && list_data.size() < count) {
					index++;
					requestData();
				}

			}
		});

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The trimmed length decides whether the input row is selected and which
				// send-button image is shown.
				if (s.toString().trim().length() > 0) {
					ll_input.setSelected(true);
					btn_submit.setBackgroundResource(R.drawable.c_send_button_press);
				} else {
					ll_input.setSelected(false);
					btn_submit.setBackgroundResource(R.drawable.c_send_button_normal);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString();
				// Empty input shows a prompt. Without a stored login key the user is sent to the
				// login screen instead of submitting.
				if (StringUtil.isNullOrEmpty(content)) {
					toast(TextFormatUtil.getTextFormat(QuestionListActivity.this, R.string.damai_commentslist_fill_content_toast));
				} else {
					String loginKey = DamaiShareperfence.getLoginKey();
					if (StringUtil.isNullOrEmpty(loginKey)) {
						toast(TextFormatUtil.getTextFormat(QuestionListActivity.this,
								R.string.damai_commentslist_login_operation_toast));
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
					} else
						onSubmit(content, loginKey);

				}

			}
		});

		View heard = LayoutInflater.from(this).inflate(R.layout.lv_list_heard_foot, null);
		// Adds a fixed header row above the list entries.
		lv_list.addHeaderView(heard);

	}

	private void onSubmit(String content, String loginKey) {
		// Type 1 marks a submit callback. It is stored in mMyHttpCallBack but never in
		// mPageCallBack, so it never counts as the current page request.
		mMyHttpCallBack = new MyHttpCallBack(1);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginkey", loginKey);
		map.put("id", "" + projectId);
		map.put("content", "" + content);
		DamaiHttpUtil.submitComment(this, map, mSubmitParser, mMyHttpCallBack);
	}

	protected void requestData() {
		startProgressDialog();
		// Each list request gets a fresh type 0 callback, recorded as mPageCallBack before the
		// call, so only this request's success reaches setData.
		mMyHttpCallBack = new MyHttpCallBack(0);
		mPageCallBack = mMyHttpCallBack;
		isRequesting = true;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", "" + projectId);
		// p is the page number and ps the page size of 10.
		map.put("p", "" + index);
		map.put("ps", "" + pagesize);

		pull_down_view.setRefreshing(true);
		DamaiHttpUtil.getCommentList(this, map, mCommentListParser, mMyHttpCallBack);

	}

	private void display() {
		lv_list.setAdapter(adapter);
		requestData();

	}

	public void dealHeaderClick(int item) {
		hideInputMethodAndExit();

	}

	boolean readCacheSuccess = false;

	/**
	 * Routes network events by type: 0 for a list page, 1 for a submit.
	 */
	public class MyHttpCallBack extends HttpCallBack {

		int type = 0;

		/**
		 * Creating a submit callback sets the activity-wide readCacheSuccess flag, which nothing
		 * here clears.
		 */
		public MyHttpCallBack(int type) {
			this.type = type;
			if (type == 1) {
				readCacheSuccess = true;
			}
		}

		@Override
		public void OnReadCacheSuccess(int code, String responseMsg) {
			super.OnReadCacheSuccess(code, responseMsg);
			if (type == 0 && (!readCacheSuccess)) {
			}
		}

		@Override
		public void OnNetNewDataSuccess(int code, String responseMsg) {
			super.OnNetNewDataSuccess(code, responseMsg);
			// Both conditions are needed: a list response whose callback was replaced by a newer
			// requestData is dropped.
			if (type == 0 && this == mPageCallBack) {
				setData();
			}

			if (type == 1) {
				setData1();
			}
		}

		@Override
		public void OnNetNotModifySuccess(int code, String responseMsg) {
			super.OnNetNotModifySuccess(code, responseMsg);
			if (type == 0) {
			}
		}

		@Override
		public void OnNetFail(int code, String responseMsg) {
			super.OnNetFail(code, responseMsg);
			// Only list failures undo the page advance, so a retried load-more asks for the same
			// page again. index never drops below 1.
			if (type == 0) {
				stopProgressDialog();
				if (index > 1)
					index--;
				ToastUtil.getInstance().showNetError(mContext);
			}
		}

		@Override
		public void OnNetFinish(int code, String responseMsg) {
			super.OnNetFinish(code, responseMsg);
			// Both request types stop the pull indicator when the call finishes, whatever the
			// outcome.
			if (type == 0) {
				pull_down_view.setRefreshComplete();
			}

			if (type == 1) {
				pull_down_view.setRefreshComplete();
			}

		}
	}

	/**
	 * Handles a submit response from mSubmitParser. When os is false, the server's error text is
	 * shown; on success the input is cleared and page 1 is reloaded. A null result does nothing.
	 */
	public void setData1() {

		AfterLoginObject t = mSubmitParser.t;
		if (t != null) {
			if (!t.os) {// 有错误信息
				if (t != null) {
					toast(t.error);
				}
			}

			else {
				toast(TextFormatUtil.getTextFormat(this, R.string.damai_eventcomment_submit_success_toast));
				// 发评论后将内容清空
				et_content.setText("");
				index = 1;
				requestData();
			}
		}
	}

	/**
	 * Merges the parsed page into list_data: page 1 replaces the data and later pages append. An
	 * empty or null result on page 1 shows the empty view ll_none. The progress dialog and pull
	 * indicator are stopped first, whatever the result.
	 */
	public void setData() {

		stopProgressDialog();
		pull_down_view.setRefreshComplete();

		CommentList t = mCommentListParser.t;
		if (t != null) {
			ll_none.setVisibility(View.GONE);
			if (t.p != null) {

				if (index == 1)
					list_data.clear();
				// Example: index 1 with zero rows clears the list, shows ll_none and returns
				// before count and isRequesting are updated.
				if (index == 1 && t.p.size() == 0) {
					ll_none.setVisibility(View.VISIBLE);
					if (adapter != null)
						adapter.notifyDataSetChanged();
					return;
				}


				list_data.addAll(t.p);
				count = t.c;

				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
			if (t.c == 0) {
			}
		} else {
			if (index == 1) {
				ll_none.setVisibility(View.VISIBLE);
			}
		}
		isRequesting = false;
	}


	public void onProgressDialogDismiss(DialogInterface arg0) {

	}

	/**
	 * 隐藏键盘
	 */
	private void hideInputMethodAndExit() {
		// After a 500 ms delay the keyboard is hidden and the activity is finished. Any exception
		// while hiding it, such as a null current focus, is swallowed so that finish still runs.
		final Handler mainForActivity = new Handler();
		mainForActivity.postDelayed(new Runnable() {
			public void run() {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception ex) {
				}

				QuestionListActivity.this.finish();
			}
		}, 500);
	}

	/**
	 * Builds each row from list_data by position. Rows are inflated fresh on every call instead of
	 * reusing convertView.
	 */
	class CommentListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_data == null ? 0 : list_data.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			convertView = getLayoutInflater().inflate(R.layout.project_detail_kefu_view, null);

			holder.qName = (TextView) convertView.findViewById(R.id.kefu_qname);
			holder.qTime = (TextView) convertView.findViewById(R.id.kefu_qtime);
			holder.qContent = (TextView) convertView.findViewById(R.id.kefu_qcontent);
			holder.aContent = (TextView) convertView.findViewById(R.id.kefu_acontent);
			holder.bot_line_left = (TextView) convertView.findViewById(R.id.bot_line_left);
			holder.bot_line_right = (TextView) convertView.findViewById(R.id.bot_line_right);
			holder.bot_line_last = (TextView) convertView.findViewById(R.id.bot_line_last);
			holder.aTime = (TextView) convertView.findViewById(R.id.kefu_atime);
			holder.aView = convertView.findViewById(R.id.aView);
			holder.no_answer_icon = convertView.findViewById(R.id.no_answer_icon);
			holder.bot_line = convertView.findViewById(R.id.bot_line);

			convertView.setTag(holder);

			Comment bean = list_data.get(position);
			// The top row hides its separator, and the last row shows its closing line.
			if (position == 0)
				holder.bot_line.setVisibility(View.GONE);
			if (position == list_data.size() - 1) {
				holder.bot_line_last.setVisibility(View.VISIBLE);
			}


			holder.qName.setText(bean.qn);
			holder.qTime.setText(bean.qdstring);
			String qs = bean.qs;
			// Shows only the text after the first colon of qs. With no colon, indexOf returns -1
			// and substring(0) keeps the whole string.
			int index = qs.indexOf(":");
			String realText = qs.substring(index + 1);
			holder.qContent.setText(realText);

			// When there is no answer text, the answer block and the icon are hidden.
			if (TextUtils.isEmpty(bean.As)) {
				holder.aView.setVisibility(View.GONE);
				holder.no_answer_icon.setVisibility(View.GONE);
			} else {
				holder.aContent.setText(bean.As);
				holder.aTime.setText(bean.adstring);
				holder.no_answer_icon.setVisibility(View.VISIBLE);
			}

			holder.bot_line_left.setVisibility(View.VISIBLE);
			holder.bot_line_right.setVisibility(View.VISIBLE);

			return convertView;
		}

		class Holder {
			TextView qName;
			TextView qTime;
			TextView qContent;
			TextView aContent;
			TextView aTime;
			View aView;
			View no_answer_icon;
			View bot_line;
			TextView bot_line_left;
			TextView bot_line_right;
			TextView bot_line_last;
		}

	}

}
