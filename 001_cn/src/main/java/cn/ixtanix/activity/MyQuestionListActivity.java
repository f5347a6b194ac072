/*
 * Shows the signed-in user's own questions and answers for one project, passed in as the
 * "projectId" extra, and lets the user post a new question. Loading waits until a login key is
 * present, opening the login screen for a result when it is not. Pages of 10 come through
 * MyHttpCallBack type 0 into setData, which appends rows and moves index to the next page; posting
 * goes through type 1 into setData1, which reloads page 1 on success. A cached page may be shown
 * first and is then rolled back in OnNetFinish before the final result is applied.
 */
package cn.ixtanix.activity;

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

import cn.ixtanix.R;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.model.Comment;
import cn.ixtanix.model.CommentList;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyQuestionListActivity extends BaseActivity{
	/**
	 * params
	 */
	private LinearLayout ll_header_left;
	private TextView tv_header_title;
	private PullToRefreshLayout pull_down_view;
	private ListView lv_list;
	private List<Comment> list_data;
	private CommentListAdapter adapter;
	private CommonParser<CommentList> mCommentListParser;
	/**
	 * A missing extra reads as 0, which shows a toast and finishes the screen.
	 */
	private long projectId;
	private EditText et_content;
	private ImageView btn_submit;
	private LinearLayout ll_input;
    private RelativeLayout rl_pinglun;
    private LinearLayout ll_wodedayi;

    /**
     * Next page to request; setData raises it after each page while rows remain, so the scroll
     * listener itself does not change it.
     */
    private int index = 1;
	private int pagesize = 10;
	/**
	 * Total number of questions from the last response; paging stops once list_data holds this
	 * many rows.
	 */
	private int count = 0;
	private boolean isRequesting = false;
	
	private CommonParser<AfterLoginObject> mSubmitParser;
	MyHttpCallBack mMyHttpCallBack;
	/**
	 * Shared by every callback: it starts false, so each list request applies its cached page
	 * first, and once a post callback has been created it stays true and cached pages are no
	 * longer applied.
	 */
	boolean readCashSuccess = false;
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
    
    /**
	 * 检查是否登录
	 */
	public void checkLogin(){
		// Either of the two stored values that this check treats as logged out sends the user to
		// the login screen, using request code 10.
		if(ShareperfenceUtil.getLoginKey(this).equals("0")||ShareperfenceUtil.getLoginKey(this).equals("")){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 10);
		}else{
			display();
		}
	}
	
	/**
	 * 登录回来
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK from the login screen closes this screen, because the
		// list needs a login key.
		if(requestCode==10){
			if(resultCode==RESULT_OK){
				display();
			}else{
				finish();
			}
		}
	}

    private void initData() {
    	projectId = getIntent().getLongExtra("projectId", 0);
    	if(projectId==0){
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
		tv_header_title = (TextView) findViewById(R.id.tv_header_title);
		tv_header_title.setText("我的答疑");
		et_content = (EditText) findViewById(R.id.et_content);
		btn_submit = (ImageView) findViewById(R.id.btn_submit);
		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		ll_header_left = (LinearLayout)findViewById(R.id.ll_header_left);
		ll_wodedayi = (LinearLayout) findViewById(R.id.ll_wodedayi);
		// The two sections are hidden so that only the list and the input row remain visible.
		ll_wodedayi.setVisibility(View.GONE);
        rl_pinglun = (RelativeLayout)findViewById(R.id.rl_pinglun);
        rl_pinglun.setVisibility(View.GONE);
        ll_header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void registerListener() {
    	// A pull resets to page 1; setData then clears the old rows before adding the new ones.
    	new ActionBarPullRefresh().init(this, pull_down_view, lv_list, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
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
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible, rows remain on the server and no request is
				// running; index already points at the next page.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& list_data.size() > 0 && list_data.size() < count
						&& !isRequesting) {
					requestData();// 加载下一页
				}
			}
		});
		
		// Highlights the input row and the send button while the text holds anything other than
		// whitespace.
		et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.toString().trim().length()>0){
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
				// Empty or null input is rejected with a toast and nothing is sent.
				if (StringUtil.isNullOrEmpty(content)) {
					toast("请填写内容!");
					return;
				}
				String loginkey = ShareperfenceUtil.getLoginKey(mContext);
				// Without a login key the login screen is opened normally, not for a result, so
				// the text is not sent afterwards.
				if (StringUtil.isNullOrEmpty(loginkey)) {
					toast("请您登录后操作");
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				} else {
					onSubmit(content,loginkey);
				}
			}
		});
		
		// Added here, before display() sets the adapter, so the header sits above the question
		// rows.
		View iv_list_heard_foot = LayoutInflater.from(this).inflate(
				R.layout.lv_list_heard_foot, null);
		lv_list.addHeaderView(iv_list_heard_foot);
    }
    
    private void onSubmit(String content,String loginkey){
    	// Creating a type 1 callback also sets readCashSuccess, which stops later list requests
    	// from applying cached pages.
    	mMyHttpCallBack = new MyHttpCallBack(1);
    	HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginkey", loginkey);
		map.put("id", "" + projectId);
		map.put("content", content);
		DamaiHttpUtil.submitComment(this, map, mSubmitParser, mMyHttpCallBack);
    }
    
    protected void requestData() {
    	// Each list request gets a new callback with its own cache snapshot; the callbacks do not
    	// check whether they are still the current one.
    	mMyHttpCallBack = new MyHttpCallBack(0);
    	isRequesting = true;
        HashMap<String, String> map = new HashMap<String, String>();
        String loginkey = ShareperfenceUtil.getLoginKey(mContext);
        map.put("loginkey", loginkey);
        map.put("id", "" + projectId);
        map.put("p", "" + index);
        map.put("ps", "" + pagesize);
        pull_down_view.setRefreshing(true);
        DamaiHttpUtil.getMyQuestionList(this, map, mCommentListParser, mMyHttpCallBack);
    }

    private void display() {
        // The adapter is set here, once a login is confirmed, not in onCreate.
        lv_list.setAdapter(adapter);
        requestData();
    }

    @Override
    public void dealHeaderClick(int type) {
        finish();
    }

    /**
     * Applies mCommentListParser.t to the list: page 1 replaces the rows, later pages append, and
     * any failure is reported by toast; isRequesting is cleared in every case.
     */
    public void setData() {
    	pull_down_view.setRefreshComplete();
        CommentList commentList = mCommentListParser.t;
        if (commentList != null) {
            if (commentList.os) {
                // A response that succeeds but has no rows leaves the list and index unchanged and
                // only reports the count.
                if (commentList.p != null ) {
                    if (index == 1) {
                        list_data.clear();
                    }
                    list_data.addAll(commentList.p);
                    count = commentList.c;
                    // For example, c 25 with 10 rows loaded moves index from 1 to 2; with all 25
                    // loaded index stays put and scrolling stops requesting.
                    if (list_data.size() < count) {
                        index++;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    et_content.requestFocus();

                }
                // This local count shadows the field and only drives the "no questions" toast.
                int count = commentList.c;
                LogUtil.e("a", "=================count:" + count);
                if (count == 0) {
                	Toastutil.showToast(this, "没有我的答疑");
                }
            } else {
                Toastutil.showToast(this, commentList.error);
            }
        } else {
            toast("请求失败，请重试!");
        }
        isRequesting = false;
    }
    
    /**
     * Handles the post response: on success it clears the input and reloads page 1, and a failure
     * with a server message shows that message.
     */
    public void setData1() {
    	 AfterLoginObject alo = mSubmitParser.t;
         if (alo != null && alo.os) {
        	toast("提交成功!");
            et_content.setText("");
            index = 1;
            requestData();
         }else if(alo!=null){//服务器报错
        	 toast(alo.error);
         }
    }
    
    /**
     * Handles one list request (type 0) or one post (type 1); a list result is applied in
     * OnNetFinish rather than in OnNetNewDataSuccess.
     */
    public class MyHttpCallBack extends HttpCallBack {
        /**
         * 0 commentlist
         */
        int type = 0;
        /**
         * Page index and row count before a cached page was applied; -1 when none was.
         */
        int cacheIndex = -1;
        int cacheSize = 0;

        /**
         * type 0 loads a page of the list; type 1 posts a question.
         */
        public MyHttpCallBack(int type) {
            this.type = type;
            if (type == 1) {
                readCashSuccess = true;
            }
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
            if (type == 0) {
                if (!readCashSuccess) {
                    // Records index and row count before the cached page is applied, so
                    // OnNetFinish can undo what setData changes here.
                    cacheIndex = index;
                    cacheSize = list_data.size();
                    setData();
                }
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            // New network data matters here only for a post; a list page waits for OnNetFinish.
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
            if (type == 0 || type == 1) {
                Toastutil.showToastNetError(mContext);
            }
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            if (type == 0) {
            	pull_down_view.setRefreshComplete();
            	// If a cached page was shown, index and the row count are restored first: for
            	// example, 10 rows at index 2 that grew to 20 at index 3 go back to 10 rows at
            	// index 2.
            	if (cacheIndex != -1) {
            		index = cacheIndex;
            		if (list_data.size() > cacheSize) {
            			list_data.subList(cacheSize, list_data.size()).clear();
            			adapter.notifyDataSetChanged();
            		}
            	}
				// Runs after a failure as well, so isRequesting is cleared and a missing result
				// produces the retry toast.
				setData();
            }
            if(type == 1) {
                pull_down_view.setRefreshComplete();
            }
        }
    }
    
    /**
	 * 评论列表Adapter
	 * 
	 */
	class CommentListAdapter extends BaseAdapter {

		/**
		 * The header view added to the list is not counted here; ListView adds it around this
		 * adapter.
		 */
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

		/**
		 * A new row view is inflated for every call, and convertView is not reused.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			View view = getLayoutInflater().inflate(R.layout.project_detail_kefu_view, null);
			holder.qName = (TextView) view.findViewById(R.id.kefu_qname);
			holder.qTime = (TextView) view.findViewById(R.id.kefu_qtime);
			holder.qContent = (TextView) view.findViewById(R.id.kefu_qcontent);
			holder.aContent = (TextView) view.findViewById(R.id.kefu_acontent);
            holder.bot_line_left = (TextView)view.findViewById(R.id.bot_line_left);
            holder.bot_line_right = (TextView)view.findViewById(R.id.bot_line_right);
            holder.bot_line_last = (TextView)view.findViewById(R.id.bot_line_last);
			holder.aTime = (TextView) view.findViewById(R.id.kefu_atime);
			holder.aView = view.findViewById(R.id.aView);
            holder.no_answer_icon = view.findViewById(R.id.no_answer_icon);
            holder.bot_line = view.findViewById(R.id.bot_line);

			view.setTag(holder);


			Comment c = list_data.get(position);
            // The first row hides its top divider (bot_line); the last row shows bot_line_last.
            if(position ==0){
                holder.bot_line.setVisibility(View.GONE);
            }
            if(position == list_data.size()-1){//最后一个
                holder.bot_line_last.setVisibility(View.VISIBLE);
            }
			
			holder.qName.setText(c.qn);
			holder.qTime.setText(c.qdstring);
			 String content = c.qs;
			 // Only the text after the first colon of the question is shown; for example
			 // "abc:hello" shows "hello", and text with no colon is shown whole because indexOf
			 // returns -1.
			 int index = content.indexOf(":");
			content = content.substring(index+1);
			holder.qContent.setText(content);
			// With no answer text both the answer block and no_answer_icon are hidden; otherwise
			// the answer and its time are filled in and the icon is shown.
			if (TextUtils.isEmpty(c.As)) {
				holder.aView.setVisibility(View.GONE);
                holder.no_answer_icon.setVisibility(View.GONE);
			} else {
				holder.aContent.setText(c.As);
				holder.aTime.setText(c.adstring);
                holder.no_answer_icon.setVisibility(View.VISIBLE);
			}
            holder.bot_line_left.setVisibility(View.VISIBLE);
            holder.bot_line_right.setVisibility(View.VISIBLE);


			return view;
		}

		class Holder {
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

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
}
