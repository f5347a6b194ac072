/*
 * Shows a project's paged questions and answers and lets a logged-in user post a new question.
 * onCreate reads projectId, builds the parsers and adapter, and wires the views and listeners.
 * checkLogin then either opens LoginActivity for request code 10 or calls display, which attaches
 * the adapter and loads page 1. requestData asks for page index with pagesize rows. MyHttpCallBack
 * routes cache and network results to setData for pages or setData1 for submissions. The fields
 * index, count, isRequesting, list_data and mPageCallBack are shared by the scroll listener,
 * refresh and callbacks, and they keep pages in order and drop stale replies.
 */
package cn.ixtanix.activity;

import android.app.Activity;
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
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.model.Comment;
import cn.ixtanix.model.CommentList;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListActivity extends BaseActivity{
	private ListView lv_list;
	/**
	 * The 1-based page to request next; refresh and a successful submit reset it to 1.
	 */
	private int index = 1;
	private int pagesize = 10;
	/**
	 * Total item count reported by the server; the scroll listener compares it with
	 * list_data.size() to decide whether more pages exist.
	 */
	private int count =0;
	/**
	 * True while a page request is pending, so scrolling does not start a second load; only the
	 * current page callback or setData clears it.
	 */
	private boolean isRequesting = false;
	private PullToRefreshLayout	pull_down_view;
	private List<Comment> list_data;
	private CommonParser<CommentList> mCommentListParser;
	private CommonParser<AfterLoginObject> mSubmitParser;
	private EditText et_content;
	private ImageView btn_submit;
	private LinearLayout ll_input;
	private LinearLayout ll_header_left;
	private LinearLayout ll_wodedayi;
	private long projectId;
	
	 /**
	  * Handles the submit result. On success the input is cleared and page 1 is reloaded so the
	  * new question appears. On failure the server error is shown, and a null result shows
	  * nothing.
	  */
	 public void setData1() {
		 AfterLoginObject alo = mSubmitParser.t;
		 if(alo != null && alo.os){
			 toast("提交成功!");
			 et_content.setText("");
			 index = 1;
			 requestData();
		 }else{
			if(alo != null){
				toast(alo.error); 
			}
		 }
	 }
	 
    /**
     * Applies a page result. Page 1 clears the list first, so a refresh replaces rather than
     * appends. With count 25 and pagesize 10, index moves 1→2→3 as the list reaches 10 and 20
     * rows, and stays 3 at 25. isRequesting is cleared whatever the outcome.
     */
    public void setData() {
   	 pull_down_view.setRefreshComplete();
   	 CommentList commentList = mCommentListParser.t;
   	 if(commentList != null){
   		if(commentList.p != null){
	   		if(index == 1){
	   			list_data.clear();
	   		}
	   		list_data.addAll(commentList.p);
	   		count = commentList.c;
	   		if(list_data.size() < count){
	   			index ++;
	   		}
	   		if(adapter!=null){
	   			adapter.notifyDataSetChanged();
	   		}
	   		et_content.requestFocus();
		}
   		int total = commentList.c;
   	 }else{
   		 toast("请求失败，请重试!");
   	 }
   	 isRequesting = false;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_list_activity);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initData();
		initView();
		registerListener();
		checkLogin();
	}
	
	public void checkLogin(){
		// A stored key of "0" or "" counts as logged out; request code 10 is matched in
		// onActivityResult.
		if(ShareperfenceUtil.getLoginKey(this).equals("0") || ShareperfenceUtil.getLoginKey(this).equals("") ){
			Intent intent = new Intent(this,LoginActivity.class);
			startActivityForResult(intent, 10);
		}else{
			//登陆成功
			display();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 10){
			// Any other result closes this screen, because the list is
			// only shown after login.
			if(resultCode == Activity.RESULT_OK){
				display();
			}else{
				finish();
			}
		}
	}
	private void initData(){
		// A missing extra yields 0. finish only schedules closing, so the rest of onCreate still
		// runs.
		projectId = getIntent().getLongExtra("projectId", 0);
		if(projectId == 0) {
			toast("projectId is 0");
			finish();
		}
		list_data = new ArrayList<Comment>();
		mCommentListParser = new CommonParser<CommentList>(CommentList.class);
		mSubmitParser = new CommonParser<AfterLoginObject>(AfterLoginObject.class);
		// The adapter is built here but attached only in display, after login is confirmed.
		adapter = new CommentListAdapter();
	}
	private void initView(){
		pull_down_view = ((PullToRefreshLayout)findViewById(R.id.pull_down_view));
		lv_list = (ListView)pull_down_view.findViewById(R.id.list_view);
		et_content = (EditText)findViewById(R.id.et_content);
		btn_submit = (ImageView)findViewById(R.id.btn_submit);
		ll_input = (LinearLayout)findViewById(R.id.ll_input);
		ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
		ll_wodedayi = (LinearLayout) findViewById(R.id.ll_wodedayi);
		ll_header_left.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_wodedayi.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent (QuestionListActivity.this,MyQuestionListActivity.class);
				intent.putExtra("projectId",projectId);
				startActivity(intent);
			}
		});
	}
	
	private void registerListener(){
		// Pull-to-refresh always restarts from page 1.
		new ActionBarPullRefresh().init(this, pull_down_view, lv_list, new OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				index = 1;
					requestData();
			}
		});
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});

		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads the next page when the last row is visible, some rows exist, fewer than
				// count are loaded, and no page request is pending. totalItemCount includes the
				// header view added below.
				if ((firstVisibleItem + visibleItemCount == totalItemCount) && list_data.size() > 0 && list_data.size() < count && !isRequesting) {
						requestData();
				}
			}
		});
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only toggles the look of the input and send button; the submit handler does its
				// own content check.
				if(s.toString().trim().length() > 0){
					ll_input.setSelected(true);
					btn_submit.setBackgroundResource(R.drawable.c_send_button_press);
				}else{
					ll_input.setSelected(false);
					btn_submit.setBackgroundResource(R.drawable.c_send_button_normal);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		btn_submit.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString();
				if(StringUtil.isNullOrEmpty(content)){
					toast("请填写内容!");
				}else{
					String loginkey = ShareperfenceUtil.getLoginKey(mContext);
					if(StringUtil.isNullOrEmpty(loginkey)){
						toast("请您登录后操作");
						Intent intent = new Intent(mContext,LoginActivity.class);
						startActivity(intent);
					}else{
						onSubmit(content,loginkey);
					}
				}
			}
		});
		// The header is added in registerListener, which onCreate runs before checkLogin can call
		// setAdapter in display.
		View iv_list_heard_foot = LayoutInflater.from(this).inflate(R.layout.lv_list_heard_foot, null);
		lv_list.addHeaderView(iv_list_heard_foot);
		
	}
	/**
	 * mMyHttpCallBack holds the latest callback of either type; mPageCallBack holds only the
	 * latest page callback, and older page callbacks compare unequal and are ignored.
	 */
	MyHttpCallBack mMyHttpCallBack;
	private MyHttpCallBack mPageCallBack;
	
	
	/**
	 * Uses a type 1 callback, whose constructor also sets readCashSuccess.
	 */
	private void onSubmit(String content,String loginkey) {
		mMyHttpCallBack = new MyHttpCallBack(1);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginkey", loginkey);
		map.put("id", projectId+"");
		map.put("content", content);
		DamaiHttpUtil.submitComment(this, map, mSubmitParser, mMyHttpCallBack);
	}
	
	/**
	 * A fresh callback is made per request and captures the current index as its page in its field
	 * initializer. Replacing mPageCallBack makes any earlier page reply stale.
	 */
	protected void requestData() {
		mMyHttpCallBack = new MyHttpCallBack(0);
		mPageCallBack = mMyHttpCallBack;
		isRequesting = true;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", projectId+"");
		map.put("p", index+"");
		map.put("ps", pagesize+"");
		pull_down_view.setRefreshing(true);
		DamaiHttpUtil.getCommentList(this, map, mCommentListParser, mMyHttpCallBack);
	}
	
	private void display(){
		lv_list.setAdapter(adapter);
		requestData();
	}
	
	/**
	 * Rows are inflated anew on every call and the recycled view is ignored; getItem and getItemId
	 * return placeholders.
	 */
	class CommentListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list_data == null?0:list_data.size();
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
		public View getView(final int position, View kefuView, ViewGroup parent) {
			Holder holder = new Holder();
			View	view = getLayoutInflater().inflate(R.layout.project_detail_kefu_view, null);
			holder.qName = (TextView)view.findViewById(R.id.kefu_qname);
			holder.qTime = (TextView)view.findViewById(R.id.kefu_qtime);
			holder.qContent = (TextView)view.findViewById(R.id.kefu_qcontent);
			
			holder.aContent = (TextView)view.findViewById(R.id.kefu_acontent);
			holder.bot_line_left = (TextView)view.findViewById(R.id.bot_line_left);
			holder.bot_line_right = (TextView)view.findViewById(R.id.bot_line_right);
			holder.bot_line_last = (TextView)view.findViewById(R.id.bot_line_last);
			holder.aTime = (TextView)view.findViewById(R.id.kefu_atime);
			holder.aView = view.findViewById(R.id.aView);
			holder.no_answer_icon = view.findViewById(R.id.no_answer_icon);
			holder.bot_line = view.findViewById(R.id.bot_line);
			view.setTag(holder);
			Comment c = list_data.get(position);
			// The first row hides bot_line; the last row shows bot_line_last.
			if (position == 0) {
				holder.bot_line.setVisibility(View.GONE);
			} 
			
			if (position == (list_data.size() - 1) ) {
				holder.bot_line_last.setVisibility(View.VISIBLE);
			} 
			holder.qName.setText(c.qn);
			holder.qTime.setText(c.qdstring);
			String content = c.qs;
			// Drops everything up to the first colon: "Q:hello" becomes "hello". With no colon
			// indexOf gives -1 and substring(0) keeps the whole text.
			int index = content.indexOf(":");
			content = content.substring(index+1);
			holder.qContent.setText(content);
			// Questions without an answer hide the answer block and its icon.
			if(TextUtils.isEmpty(c.As)){
				holder.aView.setVisibility(View.GONE);
				holder.no_answer_icon.setVisibility(View.GONE);
			}else{
				holder.aContent.setText(c.As);
				holder.aTime.setText(c.adstring);
				holder.no_answer_icon.setVisibility(View.VISIBLE);
			}
			holder.bot_line_left.setVisibility(View.VISIBLE);
			holder.bot_line_right.setVisibility(View.VISIBLE);
			return view;
		}
		
		class Holder{
			TextView qName;
			TextView qTime;
			TextView qContent;
			TextView aContent;
			TextView aTime;
			TextView bot_line_left;
			TextView bot_line_right;
			TextView bot_line_last;
			View aView;
			View bot_line;
			View no_answer_icon;
		}
	}
	/**
	 * Once any submit callback is built this turns true, and cached page data is no longer shown;
	 * nothing here sets it back to false.
	 */
	boolean readCashSuccess = false;
	private CommentListAdapter adapter;
	/**
	 * type 0 is a page load and type 1 a submit. page is the index at construction. sizeBefore
	 * stays -1 unless cached rows were shown.
	 */
	public class MyHttpCallBack extends HttpCallBack{
		int type = 0;
		int page = index;
		int sizeBefore = -1;
		public MyHttpCallBack(int type) {
			this.type = type;
			if (type == 1) {
				readCashSuccess = true;
			}
		}
		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			if (type == 0 && !readCashSuccess && this == mPageCallBack) {
				// Records where the cached rows start: 0 for page 1, since setData clears, or the
				// current size otherwise.
				sizeBefore = page == 1 ? 0 : list_data.size();
				setData();
			}
		}
		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			if (type == 0 && this == mPageCallBack) {
				if (sizeBefore >= 0) {
					// Drops the cached rows and restores index before fresh data is appended.
					// Example: 10 rows, page 2 from cache gives 20 rows and index 3; here rows
					// 10–19 go, index returns to 2, and setData appends again to give index 3.
					list_data.subList(sizeBefore, list_data.size()).clear();
					index = page;
				}
				setData();
			}
			if (type == 1  ) {
				setData1();
			}
		}
		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
			// Cached rows already shown stay; only the pending flag is released.
			if (type == 0 && this == mPageCallBack) {
				isRequesting = false;
			}
		}
		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			// Submit failures show no network toast.
			if (type == 0) {
				Toastutil.showToastNetError(mContext);
				if (this == mPageCallBack) {
					isRequesting = false;
				}
			}
		}
		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			if (type == 0) {
				pull_down_view.setRefreshComplete();
			}
			if (  type == 1) {
				pull_down_view.setRefreshComplete();
			}
		}
	}
	
	@Override
	public void dealHeaderClick(int type) {
		finish();
	}
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
}
