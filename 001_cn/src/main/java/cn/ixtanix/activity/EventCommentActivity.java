/*
 * Shows and posts comments for one event, whose id arrives as the "activityId" extra, after making
 * sure a login key exists. Comment pages are fetched with a cursor, lastCommentId. A cursor of 0
 * loads from the start and replaces the list; any other value appends a page, and the commentId of
 * the last shown comment becomes the next cursor. Each MyHttpCallBack records the cursor, parser
 * and first row of its own request, and restores them before setData. Pull-down refresh resets the
 * cursor, scrolling to the end loads the next page, and a successful post clears the input and
 * reloads from the first page.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.ActivityComment;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.model.MainEventCommentListParser;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventCommentActivity extends BaseActivity {
	/**
	 * list_data is what the adapter shows. list_data_one is the last page received, and the scroll
	 * listener checks its size to decide whether to ask for another page.
	 */
	private List<ActivityComment> list_data, list_data_one;
	private CommentListAdapter adapter;
	private PullToRefreshLayout pull_down_view;
	private ListView lv_list;
	private EditText et_content;
	private LinearLayout ll_input;
	private ImageView btn_submit;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private MainEventCommentListParser Parser;
	private CommonParser<AfterLoginObject> mSubmitParser;
	/**
	 * True from requestData until the list answer is applied, fails or finishes; while it is set,
	 * the scroll listener sends no further page request.
	 */
	private boolean isRequesting = false;
	/** Index in list_data where the rows of the page being applied begin. */
	private int pageStart = 0;
	/**
	 * Paging cursor: 0 means the first page, and after each applied page it holds the commentId of
	 * the last row.
	 */
	private long lastCommentId;
	private long activityId;
	MyHttpCallBack mMyHttpCallBack;
	/**
	 * Starts false and becomes true once a submit callback is created; after that, cached list
	 * pages are no longer applied, only network ones.
	 */
	boolean readCashSuccess = false;

	public void setData1() {

		// alo.os marks a successful post. On success the cursor goes back to 0, so the list
		// reloads from the first page. On failure the server's error text is shown, and a null
		// result shows nothing.
		AfterLoginObject alo = mSubmitParser.t;

		if (alo != null && alo.os) {
			toast("提交成功!");
			et_content.setText("");
			lastCommentId = 0;
			requestData();
		} else {
			if (alo != null) {
				toast(alo.error);
			}
		}
	}

	public void setData() {
		list_data_one = Parser.mMainEventCommentList.activityCommentList;

		pull_down_view.setRefreshComplete();

		if (list_data_one != null) {
			// With cursor 0 the list is replaced; otherwise the page is appended. Rows a cached
			// copy of this page already added are replaced, not appended again.
			list_data.subList(Math.min(pageStart, list_data.size()), list_data.size()).clear();
			list_data.addAll(list_data_one);
			if (list_data.size() > 0) {
				lastCommentId = list_data.get(list_data.size() - 1).commentId;
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			et_content.requestFocus();

		} else {
			toast("请求失败，请重试!");
		}

		isRequesting = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.comment_activity, 1);
		options = ImageViewUtil
				.getListOptions(R.drawable.ic_user_head_default,
						R.drawable.ic_user_head_default,
						ImageViewUtil.booleanImage);
		imageLoader = ImageLoader.getInstance();
		// Resizes the layout when the keyboard opens, so the input bar stays above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setTitle("评论");
		// Defaults to -1 when the extra is missing, and that value is sent as is in every request.
		activityId = getIntent().getLongExtra("activityId", -1);
		lastCommentId = 0;
		// initData creates the adapter and initView finds the views before registerListener
		// attaches to them. checkLogin comes last because display sets the adapter and sends the
		// first request.
		initData();
		initView();
		registerListener();
		checkLogin();
	}

	public void checkLogin() {
		// A stored key equal to "0" or empty counts as not logged in. Request code 10 links the
		// login result to onActivityResult.
		if (ShareperfenceUtil.getLoginKey(EventCommentActivity.this).equals(
				"0")
				|| ShareperfenceUtil.getLoginKey(EventCommentActivity.this)
						.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 10);
		} else {
			display();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			// The list is shown only when login returns RESULT_OK; any other result closes this
			// screen.
			if (resultCode == RESULT_OK) {
				display();
			} else {
				finish();
			}
		}
	}

	private void initData() {
		mSubmitParser = new CommonParser<AfterLoginObject>(
				AfterLoginObject.class);
		adapter = new CommentListAdapter();
	}

	private void initView() {
		pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_down_view);
		lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_submit = (ImageView) findViewById(R.id.btn_submit);
		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		list_data = new ArrayList<ActivityComment>();
		findViewById(R.id.header_bar2).setVisibility(View.GONE);
	}

	private void registerListener() {
		// 下拉刷新
		new ActionBarPullRefresh().init(EventCommentActivity.this,
				pull_down_view, lv_list, new OnRefreshListener() {

					@Override
					public void onRefreshStarted(View view) {
						// Cursor 0 makes the answer replace the whole list instead of appending to
						// it.
						lastCommentId = 0;
						requestData();
					}
				});

		// Listview 滚动监听
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Asks for the next page once the last item is visible. totalItemCount includes
				// the header view, so 11 means at least 10 comments. The last page must also have
				// held more than 9 rows, so a shorter page ends paging.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& totalItemCount >= 11 && isRequesting == false
						&& list_data.size() > 0 && lastCommentId != 1
						&& list_data_one != null && list_data_one.size() > 9) {
					requestData();
				}
			}
		});
		// 输入框
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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
		// 发送
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString();
				if (StringUtil.isNullOrEmpty(content)) {
					toast("请填写内容!");
					return;
				} else {
					String loginkey = ShareperfenceUtil
							.getLoginKey(mContext);
					// Without a key, the login screen opens without a result request, so this
					// comment is not sent and has to be submitted again.
					if (StringUtil.isNullOrEmpty(loginkey)) {
						toast("请您登录后操作");
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
					} else {
						onSubmit(content, loginkey);
					}
				}
			}
		});

		View iv_list_heard_foot = LayoutInflater.from(this).inflate(
				R.layout.lv_list_heard_foot, null);

		// The header is added here, before display calls setAdapter; older Android versions reject
		// addHeaderView once an adapter is set.
		lv_list.addHeaderView(iv_list_heard_foot);
	}

	private void onSubmit(String content, String loginkey) {
		mMyHttpCallBack = new MyHttpCallBack(1);
		HashMap<String, String> map = new HashMap<String, String>();
		// The server reads the comment text from the "context" key.
		map.put("activityId", activityId + "");
		map.put("loginkey", loginkey + "");
		map.put("context", content + "");
		DamaiHttpUtil.getpresentCommentData(EventCommentActivity.this, map,
				mSubmitParser, mMyHttpCallBack);

	}

	// 请求评论列表数据
	protected void requestData() {

		// Parser and lastCommentId must hold this request's values before the callback is built,
		// because its field initializers copy them.
		Parser = new MainEventCommentListParser();
		mMyHttpCallBack = new MyHttpCallBack(0);

		isRequesting = true;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("activityId", activityId + "");
		map.put("lastCommentId", lastCommentId + "");
		pull_down_view.setRefreshing(true);
		DamaiHttpUtil.getEventCommentData(EventCommentActivity.this, map,
				Parser, mMyHttpCallBack);

	}

	private void display() {
		lv_list.setAdapter(adapter);
		requestData();
	}

	@Override
	public void dealHeaderClick(int type) {
		finish();
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	class CommentListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 before initView has created the list.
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
		public View getView(int position, View kefuView, ViewGroup parent) {
			Holder holder = null;
			if (kefuView == null) {
				holder = new Holder();
				kefuView = getLayoutInflater().inflate(
						R.layout.event_content_pinglun_view, null);
				holder.qName = (TextView) kefuView.findViewById(R.id.kefu_qname);
				holder.qTime = (TextView) kefuView.findViewById(R.id.kefu_qtime);
				holder.qContent = (TextView) kefuView
						.findViewById(R.id.kefu_qcontent);
				holder.bot_line_left = (TextView) kefuView
						.findViewById(R.id.bot_line_left);
				holder.bot_line_right = (TextView) kefuView
						.findViewById(R.id.bot_line_right);
				holder.bot_line_last = (TextView) kefuView
						.findViewById(R.id.bot_line_last);
				holder.bot_line = kefuView.findViewById(R.id.bot_line);
				holder.imageView = (ImageView) kefuView
						.findViewById(R.id.imageview1);
				kefuView.setTag(holder);
			} else {
				holder = (Holder) kefuView.getTag();
			}
			ActivityComment c = list_data.get(position);
			// The top separator is hidden on the first comment, and the closing line appears only
			// under the last one. Both are set on every call because row views are reused.
			if (position == 0) {
				holder.bot_line.setVisibility(View.GONE);
			} else {
				holder.bot_line.setVisibility(View.VISIBLE);
			}
			if (position == list_data.size() - 1) {
				holder.bot_line_last.setVisibility(View.VISIBLE);
			} else {
				holder.bot_line_last.setVisibility(View.GONE);
			}
			imageLoader.displayImage(c.userPic, holder.imageView, options);
			holder.qName.setText(c.userName);
			holder.qTime.setText(c.time);
			holder.qContent.setText(c.context);
			holder.bot_line_left.setVisibility(View.VISIBLE);
			holder.bot_line_right.setVisibility(View.VISIBLE);
			return kefuView;
		}

		class Holder {
			TextView qName, qTime, qContent, bot_line_left, bot_line_right,
					bot_line_last;
			ImageView imageView;
			View bot_line;
		}
	}

	public class MyHttpCallBack extends HttpCallBack {
		int type = 0;
		// The cursor, parser and first row of the request this callback belongs to.
		long cursor = lastCommentId;
		MainEventCommentListParser parser = Parser;
		int start = lastCommentId == 0 ? 0 : list_data.size();

		public MyHttpCallBack(int type) {
			this.type = type;
			if (type == 1) {
				// A submit callback flips the shared flag, which turns off cached list updates
				// from then on.
				readCashSuccess = true;
			}
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			// Cached list pages apply only while no submit callback has been created.
			if (type == 0 && !readCashSuccess) {
				// Restores this request's cursor, parser and start row, so setData applies the
				// answer to its own page even if another request has been sent since.
				lastCommentId = cursor;
				Parser = parser;
				pageStart = start;
				setData();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			if (type == 0) {
				lastCommentId = cursor;
				Parser = parser;
				pageStart = start;
				setData();
			}
			// A submit answer goes to setData1, which may start a fresh list request.
			if (type == 1) {
				setData1();
			}
		}

		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);

		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			// Network error toasts appear for list and submit requests.
			if (type == 0) {
				isRequesting = false;
			}
			Toastutil.showToastNetError(EventCommentActivity.this);
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			if (type == 0) {
				pull_down_view.setRefreshComplete();
				// Also after not-modified, which brings no new data.
				isRequesting = false;
			}
			if (type == 1) {
				pull_down_view.setRefreshComplete();
			}
		}
	}
}
