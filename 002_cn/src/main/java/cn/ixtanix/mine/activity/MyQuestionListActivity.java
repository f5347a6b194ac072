/*
 * Shows the logged-in user's questions and answers for one project, with pull-to-refresh, paging
 * on scroll and an input box for posting a new question. onCreate reads projectId and builds the
 * views and listeners, then checkLogin either loads at once or waits for the login screen's
 * result. requestData and onSubmit each create a MyHttpCallBack tagged 0 (list) or 1 (submit).
 * List results reach setData through mCommentListParser. A successful submit reaches setData1,
 * which clears the box and reloads page 1. index, count and isRequesting are shared by the scroll
 * listener, the refresh listener and setData to drive paging.
 */
package cn.ixtanix.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.model.Comment;
import cn.ixtanix.commonbusiness.model.CommentList;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论列表
 *
 */
public class MyQuestionListActivity extends BaseActivity {

	/**
	 * Read from the "projectId" extra. A value of 0 makes initData finish the page.
	 */
	private long projectId;// 项目ID
	private PullToRefreshLayout pull_down_view;
	private ListView lv_list;
	private List<Comment> list_data;
	private CommonParser<CommentList> mCommentListParser;
	private CommonParser<AfterLoginObject> mSubmitParser;
	private LinearLayout ll_header_left;
	private TextView tv_header_title;
	/**
	 * The 1-based page to request next. It is reset to 1 on refresh or after a submit, and setData
	 * advances it only while fewer rows than count are loaded.
	 */
	private int index = 1;
	private int pagesize = 10;
	/**
	 * Total rows reported by the server (rsp.c). The scroll listener stops loading more once
	 * list_data reaches it.
	 */
	private int count = 0;
	/**
	 * Set in requestData and cleared at the end of setData, so scrolling does not start another
	 * page request while one is pending.
	 */
	private boolean isRequesting = false;

	private LinearLayout ll_input;
	private ImageView btn_submit;//发送
	private EditText et_content;
	private CommentListAdapter adapter;
	private LinearLayout ll_none;
	MyHttpCallBack mMyHttpCallBack;
	/**
	 * Becomes true as soon as any submit callback is created and is not reset in this class. After
	 * that, list callbacks skip the cached-page step in OnReadCacheSuccess.
	 */
	boolean readCashSuccess = false;

	private LinearLayout ll_wodedayi;
	private RelativeLayout rl_pinglun;

	/**
	 * Handles the submit reply held in mSubmitParser.t. Nothing happens when the reply is null.
	 */
	public void setData1() {
		// 取得JSON数据
		AfterLoginObject rsp = (AfterLoginObject) mSubmitParser.t;
		if (rsp != null) {

			if (rsp.os) {
				toast(TextFormatUtil.getTextFormat(this,
						R.string.damai_eventcomment_submit_success_toast));
				et_content.setText("");
				// Reloads from the first page so the new question appears. setData clears the list
				// when index is 1.
				index = 1;
				requestData();

			} else {
				if (rsp != null) {
					toast(rsp.error);
				}

			}
		}
	}

	public void setData() {
		pull_down_view.setRefreshComplete();
		// 取得JSON数据
		CommentList rsp = (CommentList) mCommentListParser.t;
		if (rsp != null) {

			if (rsp.os) {
				if (rsp.p != null) {
					if (index == 1) {
						list_data.clear();
					}
					list_data.addAll(rsp.p);
					count = rsp.c;

					// Paging example with c=25 and pagesize 10. Page 1 loads 10 rows, and since
					// 10<25, index becomes 2. Page 2 brings the list to 20 rows and index to 3.
					// Page 3 reaches 25, so index stays 3 and the scroll loader stops.
					if (list_data.size() < count) {
						index++;
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					// 让输入框获取焦点
					et_content.requestFocus();
				}
				// An empty result shows a toast and the ll_none placeholder. A non-zero count
				// hides the placeholder again.
				if (rsp.c == 0) {
					ToastUtil.getInstance().showToast(this,TextFormatUtil.getTextFormat(this,R.string.damai_myquestionlist_no_q));
					// 没有数据时显示此视图
					ll_none.setVisibility(View.VISIBLE);
				}else{
					ll_none.setVisibility(View.GONE);
				}
			} else {
				ToastUtil.getInstance().showToast(this, rsp.error);
			}
		}
		// Cleared even when rsp is null or reports failure, so a later scroll can retry.
		isRequesting = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_list_activity);
		// Resizing the window keeps the input row above the soft keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initData();
		initView();
		registerListener();
		// Runs last because display needs the adapter from initData and the list view from
		// initView.
		checkLogin();
	}

	public void checkLogin() {
		// A login key of "0" or "" is treated as logged out.
		if (DamaiShareperfence.getLoginKey().equals("0")
				|| DamaiShareperfence.getLoginKey().equals("")) {
			Intent i = new Intent(this, LoginActivity.class);
			// Request code 10 is matched in onActivityResult.
			startActivityForResult(i, 10);
		} else {// 已登录，直接加载列表
			display();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {// 登陆完成
			if (resultCode == RESULT_OK) {// 登陆成功
				display();
			} else {
				// Leaving the login screen without RESULT_OK closes this page too.
				finish();
			}
		}
	}

	private void initData() {
		projectId = getIntent().getLongExtra("projectId", 0);
		// finish() only schedules closing, so the rest of onCreate still runs with projectId 0.
		if (projectId == 0) {
			toast("projectId is 0");
			finish();
		}
		// 评论列表
		list_data = new ArrayList<Comment>();

		mCommentListParser = new CommonParser<CommentList>(CommentList.class);
		// 提交评论Parser
		mSubmitParser = new CommonParser<AfterLoginObject>(
				AfterLoginObject.class);

		adapter = new CommentListAdapter();

	}

	private void initView() {
		/* 获取下拉刷新的布局并初始化组件 */
		pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
		tv_header_title = (TextView) findViewById(R.id.tv_header_title);
		tv_header_title.setText(TextFormatUtil.getTextFormat(this,R.string.damai_myquestionlist_my_q));
		// 评论输入框部分
		et_content = (EditText) findViewById(R.id.et_content);
		btn_submit = (ImageView) findViewById(R.id.btn_submit);
		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
		ll_wodedayi = (LinearLayout) findViewById(R.id.ll_wodedayi);
		// The shared layout has two sections. This page hides one and shows the comment section.
		ll_wodedayi.setVisibility(View.GONE);
		rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);
		rl_pinglun.setVisibility(View.VISIBLE);
		ll_header_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ll_none = (LinearLayout) findViewById(R.id.ll_none);
	}

	/**
	 * 注册各种监听器
	 */
	private void registerListener() {
		// 下拉刷新
		new ActionBarPullRefresh().init(this, pull_down_view, lv_list,
				new OnRefreshListener() {

					@Override
					public void onRefreshStarted(View view) {
						// Pull-to-refresh restarts from page 1.
						index = 1;
						requestData();
					}

				});
		// 列表项点击不做处理
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});

		// 设置滑动监听
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// 滑动到最低端自动加载更多
				if ((firstVisibleItem + visibleItemCount) == totalItemCount
						&& list_data.size() > 0 && list_data.size() < count
						&& !isRequesting) {
					requestData();
				}
			}
		});

		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The send button's highlight follows the trimmed text. The submit click checks
				// the untrimmed text instead.
				if (s.toString().trim().length() > 0) {
					ll_input.setSelected(true);
					btn_submit
							.setBackgroundResource(R.drawable.c_send_button_press);
				} else {
					ll_input.setSelected(false);
					btn_submit
							.setBackgroundResource(R.drawable.c_send_button_normal);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString();
				if (StringUtil.isNullOrEmpty(content)) {
					toast(TextFormatUtil.getTextFormat(MyQuestionListActivity.this,R.string.damai_commentslist_fill_content_toast));
				} else {
					String loginKey = DamaiShareperfence.getLoginKey();
					if (StringUtil.isNullOrEmpty(loginKey)) {
						toast(TextFormatUtil.getTextFormat(MyQuestionListActivity.this,R.string.damai_commentslist_login_operation_toast));
						// Uses startActivity rather than startActivityForResult, so nothing
						// reloads when the user returns from logging in.
						Intent intent = new Intent(
								MyQuestionListActivity.this.mContext,
								LoginActivity.class);
						startActivity(intent);
					} else {
						onSubmit(content, loginKey);
					}
				}
			}
		});
		View view = LayoutInflater.from(this).inflate(
				R.layout.lv_list_heard_foot, null);
		// Added here, before display calls setAdapter.
		lv_list.addHeaderView(view);
	}

	/**
	 * @param content
	 * @param loginKey
	 */
	private void onSubmit(String content, String loginKey) {

		// The type 1 constructor also sets readCashSuccess to true.
		mMyHttpCallBack = new MyHttpCallBack(1);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginkey", loginKey);
		params.put("id", "" + projectId);
		params.put("content", content);

		// 异步访问数据
		DamaiHttpUtil.submitComment(this, params, mSubmitParser,
				mMyHttpCallBack);

	}

	/**
	 * 请求数据
	 */
	protected void requestData() {
		// Each list request replaces mMyHttpCallBack with a fresh type 0 callback, whose
		// cacheIndex starts at -1.
		mMyHttpCallBack = new MyHttpCallBack(0);
		isRequesting = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginkey", DamaiShareperfence.getLoginKey());
		params.put("id", "" + projectId);
		params.put("p", "" + index);
		params.put("ps", "" + pagesize);
		// Shows the refresh indicator. setData and OnNetFinish hide it again with
		// setRefreshComplete.
		pull_down_view.setRefreshing(true);
		DamaiHttpUtil.getMyQuestionList(this, params, mCommentListParser,
				mMyHttpCallBack);
	}

	private void display() {
		lv_list.setAdapter(adapter);
		requestData();
	}

	class CommentListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_data == null ? 0 : list_data.size();
		}

		@Override
		public Object getItem(int position) {
			// getView reads rows straight from list_data, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so each row's
			// visibility settings start from the layout defaults.
			Holder holder = new Holder();
			View view = getLayoutInflater().inflate(
					R.layout.project_detail_kefu_view, null);
			holder.qName = (TextView) view.findViewById(R.id.kefu_qname);
			holder.qTime = (TextView) view.findViewById(R.id.kefu_qtime);
			holder.qContent = (TextView) view.findViewById(R.id.kefu_qcontent);
			holder.aContent = (TextView) view.findViewById(R.id.kefu_acontent);
			holder.bot_line_left = (TextView) view.findViewById(R.id.bot_line_left);
			holder.bot_line_right = (TextView) view.findViewById(R.id.bot_line_right);
			holder.bot_line_last = (TextView) view.findViewById(R.id.bot_line_last);
			holder.aTime = (TextView) view.findViewById(R.id.kefu_atime);
			holder.aView = view.findViewById(R.id.aView);
			holder.no_answer_icon = view.findViewById(R.id.no_answer_icon);
			holder.bot_line = view.findViewById(R.id.bot_line);
			view.setTag(holder);
			Comment comment = list_data.get(position);
			// The first row hides its top separator, and the last row shows the closing line.
			if(position == 0){
				holder.bot_line.setVisibility(View.GONE);
			}
			if(position == list_data.size() - 1){
				holder.bot_line_last.setVisibility(View.VISIBLE);
			}
			holder.qName.setText(comment.qn);
			holder.qTime.setText(comment.qdstring);
			String qcontent = comment.qs;
			// Keeps the text after the first ':', so "Q:hello" shows "hello". Without a colon,
			// indexOf returns -1 and the whole string is kept.
			String content = qcontent.substring(qcontent.indexOf(":") + 1);
			holder.qContent.setText(content);
			// A question with no answer hides both the answer view and the answer icon.
			if (TextUtils.isEmpty(comment.As)) {
				holder.aView.setVisibility(View.GONE);
				holder.no_answer_icon.setVisibility(View.GONE);
			} else {
				holder.aContent.setText(comment.As);
				holder.aTime.setText(comment.adstring);
				holder.no_answer_icon.setVisibility(View.VISIBLE);
			}
			holder.bot_line_left.setVisibility(View.VISIBLE);
			holder.bot_line_right.setVisibility(View.VISIBLE);
			return view;
		}

		class Holder {
			TextView qName, qTime, qContent, aContent, aTime,bot_line_left,bot_line_right,bot_line_last;
			View aView,no_answer_icon,bot_line;
		}

	}


	public class MyHttpCallBack extends HttpCallBack {
		/**
		 * 0 for list loading, 1 for comment submit.
		 */
		int type = 0;
		/**
		 * Page index and row count before a cached page was applied; -1 when none was.
		 */
		int cacheIndex = -1;
		int cacheSize = 0;

		public MyHttpCallBack(int type) {
			this.type = type;// type=0列表type=1提交评论
			if (type == 1) {
				readCashSuccess = true;
			}
		}

		/**
		 * For list callbacks with no prior submit, this records index and the list size, then
		 * applies the cached page through setData.
		 */
		public void OnReadCacheSuccess(int code, String onResult) {
			super.OnReadCacheSuccess(code, onResult);
			if (type == 0) {
				if (!readCashSuccess) {
					cacheIndex = index;
					cacheSize = list_data.size();
					setData();
				}
			}
		}

		public void OnNetNewDataSuccess(int code, String onResult) {
			super.OnNetNewDataSuccess(code, onResult);
			// Submit results are handled here. List results are applied in OnNetFinish instead.
			if (type == 1) {
				setData1();
			}
		}

		public void OnNetNotModifySuccess(int code, String onResult) {
			super.OnNetNotModifySuccess(code, onResult);
		}

		public void OnNetFail(int errorCode, String msg) {
			super.OnNetFail(errorCode, msg);
			if (type == 0) {
				// The network error toast is shown only for list requests.
				ToastUtil.getInstance().showNetError(MyQuestionListActivity.this.mContext);
			}
		}

		public void OnNetFinish(int code, String msg) {
			super.OnNetFinish(code, msg);
			if (type == 0) {
				pull_down_view.setRefreshComplete();
				// Undoes the cached page before applying the final result. For example, with 20
				// rows loaded and index 3, a cached page 3 adds 5 rows and may advance index to 4.
				// Here index returns to 3, rows 20–24 are removed, and setData then applies what
				// mCommentListParser.t holds now.
				if (cacheIndex != -1) {
					index = cacheIndex;
					if (list_data.size() > cacheSize) {
						list_data.subList(cacheSize, list_data.size()).clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
				setData();
			}
			// A submit request only stops the refresh indicator.
			if(type == 1){
				pull_down_view.setRefreshComplete();
			}
		}
	}

	/**
	 * Dialog dismissal needs no handling on this page.
	 */
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}

	/**
	 * Any header click closes the page.
	 */
	public void dealHeaderClick(int view) {
		finish();
	}
}
