/*
 * Shows the signed-in user's questions for one project as a paged, pull-to-refresh list, and lets
 * them post a new question from an input bar. initView reads the project id and wires the views
 * and listeners. checkLogin then either opens the list at once or waits for a login result on
 * request code 10. Page loads go through requestData, whose callback can apply a cached page early
 * and the network page on finish through setData; posting goes through onSubmit and setData1,
 * which reloads from page 1 on success. The fields index, count, list_data and isRequesting are
 * shared by the scroll listener, the refresh listener and these callbacks.
 */
package cn.ixtanix.mine.activity;

import android.content.Intent;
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

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.model.Comment;
import cn.ixtanix.commonbusiness.model.CommentList;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.mine.R;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyQuestionListActivity extends DamaiBaseActivity {

	private LinearLayout ll_none;
	private PullToRefreshLayout pull_down_view;
    /**
     * One-based number of the next page to request; setData advances it only while fewer rows than
     * count are loaded, and pull-to-refresh or a successful post resets it to 1.
     */
    private int index = 1;
    private int pagesize = 10;
    private ListView lv_list;
    private List<Comment> list_data;
    private CommonParser<CommentList> mCommentListParser;
    private CommonParser<AfterLoginObject> mSubmitParser;
    private EditText et_content;// 输入内容
    private ImageView btn_submit;// 提交按钮
    private LinearLayout ll_input;// 输入框容器

    private TextView tv_header_title;
	private LinearLayout ll_header_left;
	private LinearLayout ll_wodedayi;
	private RelativeLayout rl_pinglun;
	private long projectId;
	private CommentListAdapter adapter;
    /**
     * Total question count reported by the server (commentList.c); the scroll listener stops
     * asking for pages once list_data reaches it.
     */
    private int count = 0;
	MyHttpCallBack mMyHttpCallBack;
	 /**
	  * Once any submit callback is built this turns true and stays true, so later cached list
	  * pages are no longer shown before network data.
	  */
	 boolean readCashSuccess = false;

	/**
	 * Set by requestData and cleared only at the end of setData, so the scroll listener cannot
	 * start a second page load while one is pending.
	 */
	private boolean isRequesting = false;
	
    @Override
    public void onLoadStart() {
    	
    }

    @Override
    public void onLoadFinish() {
    	
    }

    @Override
    public void handleError(int flag) {
    	
    }

    /**
     * 处理提交结果.
     */
    public void setData1() {
    	// Reads the shared submit parser's result; on success it clears the input and reloads from
    	// page 1 so the new question appears, otherwise it shows the server's error text.
    	AfterLoginObject alo = mSubmitParser.t;
        if (alo != null) {
            if (alo.os) {
            	ToastUtil.getInstance().showToast(this,getResources().getString(R.string.damai_eventcomment_submit_success_toast));
            	et_content.setText("");
            	index = 1;
            	    requestData();
            } else {
            	if(alo!=null){
            		ToastUtil.getInstance().showToast(this,alo.error);
            	}
            }
        }
    }
    /**
     * 刷新数据.
     */
    public void setData() {
        // Applies whatever the list parser currently holds. Page 1 replaces the rows and later
        // pages append. Example with count 25 and pagesize 10: after page 1 there are 10 rows and
        // index becomes 2, after page 2 there are 20 and index becomes 3, and after page 3 there
        // are 25, so index stays at 3 and scrolling stops loading.
        this.pull_down_view.setRefreshComplete();
        CommentList commentList = mCommentListParser.t;
        if (commentList != null) {
            if (commentList.os) {
                if (commentList.p != null) {
                    if (index == 1) {
                        list_data.clear();
                    }
                    list_data.addAll(commentList.p);
                    count=commentList.c;
                    if (list_data.size() < count) {
                        index++;
                    }
                    if(adapter!=null){
                    	adapter.notifyDataSetChanged();
                    }
                    et_content.requestFocus();
                }
                // A total of zero shows the empty-state view and a toast; any other total hides
                // it.
                if(commentList.c == 0){
                	ToastUtil.getInstance().showToast(this,TextFormatUtil.getTextFormat(this, R.string.damai_myquestionlist_no_q));
                	ll_none.setVisibility(View.VISIBLE);
                }else{
                	ll_none.setVisibility(View.GONE);
                }
            } else {
            	ToastUtil.getInstance().showToast(this,commentList.error);
            }
        }
        isRequesting = false;
    }

    @Override
	public int getLayoutId() {
		return R.layout.question_list_activity;
	}

	@Override
	public void initPresenter() {
		
	}
	
	/**
	 * Request code 10 ties this login prompt to onActivityResult, which shows the list on success
	 * and closes the screen otherwise.
	 */
	public void checkLogin() {
        if (!LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().notifyLoginForResult(this, new Intent(), 10);
        } else {
            display();
        }
    }
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				display();
			} else {
				finish();
			}
		}
	}

	private void initData(){
        // Zero is both the default for a missing extra and the value treated as invalid.
        projectId = getIntent().getLongExtra("projectId", 0); 
        if(projectId == 0){
        	ToastUtil.getInstance().showToast(this,"projectId is 0");
        	finish();
        }

        // The list, parsers and adapter must exist before registerListener and checkLogin run,
        // since those callbacks read them.
        list_data = new ArrayList<Comment>();
        mCommentListParser = new CommonParser<CommentList>(CommentList.class);
        mSubmitParser = new CommonParser<AfterLoginObject>(AfterLoginObject.class);
        adapter = new CommentListAdapter();
	}
	@Override
	public void initView() {

		// Resizing the window keeps the input bar above the soft keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initData();
		this.pull_down_view = findViewById(R.id.pull_down_view);
		lv_list = (ListView) pull_down_view.findViewById(R.id.list_view);
		tv_header_title = (TextView) findViewById(R.id.tv_header_title);
		tv_header_title.setText(TextFormatUtil.getTextFormat(this, R.string.damai_myquestionlist_my_q));
		// the layout draws its own header (title and back), so the base one goes
		hideBaseLayout();
		et_content = (EditText) findViewById(R.id.et_content);
		btn_submit = (ImageView) findViewById(R.id.btn_submit);
		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
		ll_wodedayi = (LinearLayout) findViewById(R.id.ll_wodedayi);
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
		registerListener();
        // Runs last, after every view and listener is set, because display attaches the adapter
        // and starts the first request.
        checkLogin();
	}
	private void registerListener() {
		new ActionBarPullRefresh().init(this,pull_down_view,lv_list,new OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
				// A refresh always restarts from page 1, so setData clears the old rows when it
				// arrives.
				index = 1;
				requestData();
			}
		});
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }

        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Triggers when the last row is on screen; totalItemCount includes the header view
                // added below. The size checks skip loading before the first page and after all
                // count rows are present.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (list_data.size() > 0 && list_data.size() < count && !isRequesting) {
                        requestData();
                    }
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the highlight of the input and send button follows the trimmed text;
                // sending is decided in the click handler.
                if (s.toString().trim().length() > 0) {
                    ll_input.setSelected(true);
                    btn_submit.setBackgroundResource(R.drawable.c_send_button_press);
                }else{
                    ll_input.setSelected(false);
                    btn_submit.setBackgroundResource(R.drawable.c_send_button_normal);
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
                // Checks run in order: empty text stops first, then a missing login opens the
                // login screen, and only then is the question sent with the stored login key.
                if(StringUtil.isNullOrEmpty(content)){
                    ToastUtil.getInstance().showToast(MyQuestionListActivity.this,getResources().getString(R.string.damai_commentslist_fill_content_toast));
                    return;
                }
				if(!LoginManager.getInstance().isLogin()){
					ToastUtil.getInstance().showToast(MyQuestionListActivity.this,getResources().getString(R.string.damai_commentslist_login_operation_toast));
					LoginManager.getInstance().notifyLogin(MyQuestionListActivity.this, new Intent());
					return ;
				}
				String loginkey = DamaiShareperfence.getLoginKey();
				onSubmit(content,loginkey);

            }
        });

		// Added as a list header, so ListView positions and scroll totals are one higher than
		// list_data indexes.
		View iv_list_heard_foot = LayoutInflater.from(this).inflate(R.layout.lv_list_heard_foot, null);//头部view
		lv_list.addHeaderView(iv_list_heard_foot);
	}
	
	/**
     * 提交评论
     */
    private void onSubmit(String content,String loginkey) {
    	// Type 1 marks this as a post; its result is handled in OnNetNewDataSuccess through
    	// setData1, and its construction also disables cached list pages.
    	mMyHttpCallBack = new MyHttpCallBack(1);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("loginkey",loginkey);
        map.put("id",projectId+"");
        map.put("content", content);
        DamaiHttpUtil.submitComment(this, map, mSubmitParser, mMyHttpCallBack);
    }

	protected void requestData(){
		// Each call replaces the shared callback with a new type 0 one, so the cache rollback
		// fields start fresh for every page request.
		mMyHttpCallBack = new MyHttpCallBack(0);
        isRequesting = true;
		HashMap<String, String> map = new HashMap<String, String>();
        String loginkey = DamaiShareperfence.getLoginKey();
        map.put("loginkey",loginkey);
        map.put("id",projectId+"");
        map.put("p", ""+index);
        map.put("ps", ""+pagesize);
        pull_down_view.setRefreshing(true);
        DamaiHttpUtil.getMyQuestionList(this, map, mCommentListParser, mMyHttpCallBack);
}


    private void display() {
        // Setting the adapter here, after login is confirmed, keeps the list empty until the user
        // is known.
        lv_list.setAdapter(adapter);
        requestData();
    }

	@Override
	public void dealHeaderClick(int flag) {
		finish();
	}

	@Override
	protected String setTitle() {
		return null;
	}
	
	class CommentListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty.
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
			// Builds a fresh row on every call. The first row hides its top line, and the last row
			// shows the closing bottom line.
			Holder holder = new Holder();
        	View view = getLayoutInflater().inflate(R.layout.project_detail_kefu_view,null);
        	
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
            if(position == 0){
                holder.bot_line.setVisibility(View.GONE);
            }
		    if(position == list_data.size() -1){
                holder.bot_line_last.setVisibility(View.VISIBLE);
            }
        	holder.qName.setText(c.qn);
        	holder.qTime.setText(c.qdstring);
        	String content = c.qs;
        	// Drops everything up to the first colon; with no colon indexOf gives -1 and
        	// substring(0) keeps the whole text, so "Q:hello" shows "hello" and "hello" stays
        	// "hello".
        	int index = content.indexOf(":");
        	content = content.substring(index+1);
        	
 	        holder.qContent.setText(content);
       
    		// An empty answer hides both the answer block and the answer icon; otherwise the
    		// answer text and its time are filled in.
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
	        View no_answer_icon;
            View bot_line;
			
		}
    }
	public class MyHttpCallBack extends HttpCallBack {
		/**
		 * 0 marks a list page request and 1 marks a question post; each override branches on this.
		 */
		int type = 0;
		/**
		 * Page index and row count before a cached page was applied; -1 when none was.
		 */
		int cacheIndex = -1;
		int cacheSize = 0;
		public MyHttpCallBack(int type){
			this.type = type;
			if(type == 1){//提交之后不再用缓存数据刷新列表
				readCashSuccess = true;
			}
		}

		@Override
		public void OnReadCacheSuccess(int what, String t) {
			super.OnReadCacheSuccess(what, t);
			// 未提交过时用缓存数据刷新列表
			if (type == 0 && !readCashSuccess) {
				// Saved before setData moves index and appends the cached rows, so OnNetFinish can
				// undo exactly that page. Example: index 2 with 10 rows becomes index 3 with 20
				// rows, and the saved 2 and 10 restore it.
				cacheIndex = index;
				cacheSize = list_data.size();
            	setData();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int what, String t) {
			super.OnNetNewDataSuccess(what,t);
			// Only posts react to new network data here; list pages wait for OnNetFinish.
			if (type == 1 ) {
				setData1();
			}
		}
		@Override
		public void OnNetNotModifySuccess(int what, String t) {
			super.OnNetNotModifySuccess(what, t);
		}
		@Override
		public void OnNetFail(int code,String msg) {
			super.OnNetFail(code,msg);
			if (type == 0 || type == 1) {
            	ToastUtil.getInstance().showNetError(mContext);
			}
		}
		@Override
		public void OnNetFinish(int what,String t) {
			super.OnNetFinish(what,t);
			// List results are applied in the finish callback, so setData also runs after a
			// failure and still clears isRequesting. A cached page applied before is taken back
			// first, so the page is not added twice.
			if (type == 0) {
				// Ends the refresh spinner before the rollback and reapply steps run.
				pull_down_view.setRefreshComplete();
				if (cacheIndex != -1) {
					index = cacheIndex;
					if (list_data.size() > cacheSize) {
						// Removes only the rows the cached page added past cacheSize, then setData
						// below appends the network page in their place.
						list_data.subList(cacheSize, list_data.size()).clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
				setData();
			}
			if (type == 1) {
				// A post also stops any refresh spinner that is still shown.
				pull_down_view.setRefreshComplete();
			}

		}
	}

}
