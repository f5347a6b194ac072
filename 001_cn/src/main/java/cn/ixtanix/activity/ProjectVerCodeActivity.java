/*
 * Checks a ticket-purchase privilege code for one project. initData reads the privilege type, the
 * project id and the description from the extras, and onCreate then checks login first. Type 1
 * shows a code input and sends what the user types; type 2 sends an empty code at once.
 * MyHttpCallBack passes the reply to setData, which branches on the parsed state. State 0 sets
 * result 4000 and finishes; state 1 shows a toast or a no-privilege panel; state 2 shows the valid
 * time window.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.VerCodeByIdParser;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.util.HashMap;

public class ProjectVerCodeActivity extends BaseActivity {
	ScrollView mPullRefreshScrollView;
	private PullToRefreshLayout pull_down_view;
	View type_inputcode;
	View type_notcurrent_time;
	View type_no_copyright;
	View type_updata_time;
	View btn_view;
	View next_btn;
	EditText edit_vercode;
	ImageView clear_btn;
	TextView desc_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must come before init, because init branches on the type that initData reads.
		setView(R.layout.project_vercode_activity, 0x01);
		setTitle("购票特权");
		
		
		initData();
		initContent();
		// When not logged in, checkLogin launches LoginActivity, and onActivityResult calls init
		// once login succeeds.
		if(checkLogin()){
			init();
		}
	}
	
	public void init(){
		
		// Any other type, including 0 when the extra is missing, loads nothing and shows no input.
		if(type == 1){
			initView();
		}else if(type == 2){
			getData("");
		}
		
	}
	MyHttpCallBack mMyHttpCallBack;
	/**
	 * A new parser and callback are made for each request, so setData always reads the latest
	 * reply. The refresh indicator is started here and cleared in OnNetFinish.
	 */
	public void getData(String code){
		mMyHttpCallBack=new MyHttpCallBack(0);
		startProgressDialog();
		HashMap<String, String> parmas = new HashMap<String, String>();
		vercodeParser = new VerCodeByIdParser();
		parmas.put("vcode", code);
		parmas.put("projid", projectid+"");
		parmas.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		pull_down_view.setRefreshing(true);
		DamaiHttpUtil.getRightByVercode(this, parmas, vercodeParser,mMyHttpCallBack);
	}
	
	public void initContent(){
		pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout1);
		mPullRefreshScrollView = (ScrollView) pull_down_view
				.findViewById(R.id.pull_refresh_scrollview);
		/***************************** actionbar pull down into ******************************/
		ActionBarPullRefresh actionBarPullRefresh = new ActionBarPullRefresh();
		actionBarPullRefresh.init(this, pull_down_view, mPullRefreshScrollView,
				new OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						// A pull only dismisses the indicator after 100 ms through handler2; it
						// does not send the request again.
						handler2.sendEmptyMessageDelayed(0, 100);
					}
				});
		View contentView = getLayoutInflater().inflate(R.layout.project_vercode_content, null);
		mPullRefreshScrollView.addView(contentView);
		
		type_inputcode = findViewById(R.id.type_inputcode);
		type_notcurrent_time = findViewById(R.id.type_notcurrent_time);
		type_updata_time = findViewById(R.id.type_updata_time);
		type_no_copyright = findViewById(R.id.type_no_copyright);
		
		// All four state panels and the button row start hidden; initView or the show methods
		// reveal the one that applies.
		type_inputcode.setVisibility(View.GONE);
		type_notcurrent_time.setVisibility(View.GONE);
		type_updata_time.setVisibility(View.GONE);
		type_no_copyright.setVisibility(View.GONE);
		
		btn_view = findViewById(R.id.btn_view);
		btn_view.setVisibility(View.GONE);
		
	}
	
	public boolean checkLogin() {
		// A login key of "0" or an empty one counts as logged out.
		if (ShareperfenceUtil.getLoginKey(ProjectVerCodeActivity.this).equals("0")
				|| ShareperfenceUtil.getLoginKey(ProjectVerCodeActivity.this).equals("")) {
			Intent intent = new Intent(ProjectVerCodeActivity.this, LoginActivity.class);
			startActivityForResult(intent, 10);
			return false;
		} else {
			return true;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 10 is the login started by checkLogin; if it is cancelled, this screen closes
		// too.
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				init();
			}else{
				finish();
			}
		}
		
		// Result 4000 closes this screen whatever the request code was.
		if(resultCode == 4000){
			finish();
		}
		
		if(requestCode == 2000){
			// Result 1000 from request 2000 is passed on to this screen's caller.
			if(resultCode == 1000){
				setResult(1000);
				finish();
			}
		}
		
	}
	
	
	public void initView(){
		// Only type 1 needs the input and the next button; every type still sets the description
		// text. For type 2, setData calls this method after the reply arrives.
		if(type == 1){
			next_btn = findViewById(R.id.next_btn);
			
			btn_view.setVisibility(View.VISIBLE);
			next_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(TextUtils.isEmpty(edit_vercode.getText().toString())){
						toast("请输入特权码");
					}else{
						verCode = edit_vercode.getText().toString();
						getData(verCode);
					}
					
				}
			});
			type_inputcode.setVisibility(View.VISIBLE);
			edit_vercode = (EditText)findViewById(R.id.edit_vercode);
			clear_btn = (ImageView)findViewById(R.id.clear_btn);
			clear_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit_vercode.setText("");
				}
			});
			edit_vercode.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
					
					if(s.toString().length() > 0){
						clear_btn.setVisibility(View.VISIBLE);
					}else{
						clear_btn.setVisibility(View.GONE);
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
		}
		
		desc_text = (TextView)findViewById(R.id.desc_text);
		desc_text.setText(privilegeDesc);
	}
	
	/**
	 * Ends the pull-to-refresh animation that onRefreshStarted scheduled.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				pull_down_view.setRefreshComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	
	public void initData(){
		type = getIntent().getExtras().getInt("PrivilegeType");
		projectid = getIntent().getExtras().getLong("projectid");
		privilegeDesc = getIntent().getExtras().getString("PrivilegeDesc");
	}
	
	
	int type = 0;
	long projectid = 0;
	String privilegeDesc = "";
	String verCode = "";
	VerCodeByIdParser vercodeParser;
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
	
	/**
	 * States other than 0, 1 and 2 only close the dialog. Type 1 answers state 1 with the server
	 * message, and type 2 answers it with the fixed no-privilege panel.
	 */
	public void setData(){
		
		stopProgressDialog();
		
		if(type == 1){
			
			if(vercodeParser.code.state == 0){
				
				gotoNext();
				
			}else if(vercodeParser.code.state == 1){
				
				toast(vercodeParser.code.message);
				
			}else if(vercodeParser.code.state == 2){
				
				showNoTime();
				
			}
			
		}else if(type == 2){
			
			initView();
			
			if(vercodeParser.code.state == 0){
				
				gotoNext();
				
			}else if(vercodeParser.code.state == 1){
				
				showNoRight();
				
			}else if(vercodeParser.code.state == 2){
				
				showNoTime();
				
			}
			
		}
		
	}
	
	public void gotoNext(){
		
		if(type == 1){
			// For type 1 the accepted code is saved under the project id as key; project 12345
			// stores it under "12345". commit writes it before the screen finishes.
			SharedPreferences sp = getSharedPreferences("vercode", MODE_PRIVATE);
			sp.edit().putString(projectid+"", verCode).commit();
		}
		// 4000 is the result code that onActivityResult also treats as finished.
		setResult(4000);
		finish();
		
	}
	
	/**
	 * The message holds the start and end times joined by six hyphens. "10:00------18:00" fills
	 * start "10:00" and end "18:00". Without the separator, or with any split other than two
	 * parts, the time texts are left as they were.
	 */
	public void showNoTime() {
		type_inputcode.setVisibility(View.GONE);
		type_notcurrent_time.setVisibility(View.GONE);
		type_updata_time.setVisibility(View.GONE);
		type_no_copyright.setVisibility(View.GONE);
		
		type_notcurrent_time.setVisibility(View.VISIBLE);
		btn_view.setVisibility(View.GONE);
		TextView starttime_text = (TextView) findViewById(R.id.fail_starttime_text);
		TextView endtime_text = (TextView) findViewById(R.id.fail_endtime_text);
		String message = vercodeParser.code.message;
		String reg = "------";
		 
		String[] times = null;
		if (message.contains(reg)) {
			times = message.split(reg);
		}
		if (times != null && times.length == 2) {
			starttime_text.setText(times[0]);
			endtime_text.setText(times[1]);
		}
		
	}

	public void showNoRight() {
		
		type_inputcode.setVisibility(View.GONE);
		type_notcurrent_time.setVisibility(View.GONE);
		type_updata_time.setVisibility(View.GONE);
		type_no_copyright.setVisibility(View.GONE);
		
		// Shows the no-privilege panel with fixed title and description text.
		type_no_copyright.setVisibility(View.VISIBLE);
		TextView fail_title_text = (TextView) findViewById(R.id.fail_title_text);
		TextView fail_des_text = (TextView) findViewById(R.id.fail_des_text);
		fail_title_text.setText("本项目只支持星河特权会员购买");
		fail_des_text.setText("请先获取特权");
		
		
	}
	
	/**
	 * OnReadCacheSuccess and OnNetNewDataSuccess both call setData, so a cached reply followed by
	 * new network data is handled twice. Only callbacks built with type 0 act, and getData only
	 * builds those.
	 */
	public class MyHttpCallBack extends HttpCallBack{
		boolean  readCashSuccess=false;
		int type=0;
		public MyHttpCallBack(int type) {
			super();
			this.type = type;
			readCashSuccess=false;
		}
		@Override
		public void OnReadCacheSuccess(int type, String jsonString) {
			super.OnReadCacheSuccess(type, jsonString);
			if(this.type==0){
					readCashSuccess=true;
					setData();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int type, String jsonString) {
			super.OnNetNewDataSuccess(type, jsonString);
			if(this.type==0){
				setData();
			}
			
		}

		@Override
		public void OnNetNotModifySuccess(int type, String jsonString) {
			super.OnNetNotModifySuccess(type, jsonString);
		}

		@Override
		public void OnNetFail(int type, String jsonString) {
			super.OnNetFail(type, jsonString);
			if(this.type==0){
				stopProgressDialog();
				Toastutil.showToastNetError(mContext);
			}
		}

		@Override
		public void OnNetFinish(int type, String jsonString) {
			super.OnNetFinish(type, jsonString);
			// Runs whatever the outcome, so the pull indicator set in getData always ends.
			pull_down_view.setRefreshComplete();
		}

	}

	@Override
	public void dealHeaderClick(int type) {
		// Header click code 4 closes the screen.
		if(type==4){
			finish();
		}
	}
	
}
