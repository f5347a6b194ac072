/*
 * Checks whether the user may buy a project's privileged tickets. The intent supplies the
 * privilege type, project id and description, and a login check runs first. Type 1 shows a code
 * field and sends the entered code, while type 2 sends an empty code at once. Both types go
 * through getData, whose MyHttpCallBack calls setData to branch on the parsed state. State 0
 * closes the page with result 4000, and for type 1 it also saves the code under the project id.
 * States 1 and 2 show a toast or one of the error panels.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.parser.VerCodeByIdParser;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.HashMap;

public class ProjectVerCodeActivity extends BaseActivity {
	/**
	 * 1 means code entry and 2 means a direct check. Any other value makes init and setData do
	 * nothing.
	 */
	int type = 0;
	long projectid = 0;
	View type_inputcode;
	View type_notcurrent_time;
	View type_no_copyright;
	View type_updata_time;
	TextView desc_text;
	EditText edit_vercode;
	View btn_view;
	View next_btn;
	String privilegeDesc = "";
	String verCode = "";
	ImageView clear_btn;
	MyHttpCallBack mMyHttpCallBack;
	VerCodeByIdParser vercodeParser;


	/**
	 * Only ends the pull-to-refresh animation after 100 ms. Pulling never starts a new request.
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
	private PullToRefreshLayout pull_down_view;
	ScrollView mPullRefreshScrollView;
	/**
	 * State 1 is handled differently by type: type 1 toasts the server message and keeps the
	 * input, while type 2 shows the no-right panel. For any state other than 0, 1 or 2, only the
	 * progress dialog is stopped.
	 */
	public void setData() {
		stopProgressDialog();
		if (type == 1) {
			if (vercodeParser.code.state == 0) {
				gotoNext();
			} else if (vercodeParser.code.state == 1) {
				toast(vercodeParser.code.message);
				
			} else if (vercodeParser.code.state == 2) {
				showNoTime();
			}

		} 
		else if(type == 2){
			// For type 2 this only fills desc_text, because the input-field setup inside initView
			// is limited to type 1.
			initView();
			if (vercodeParser.code.state == 0) {
				gotoNext();
			} else if (vercodeParser.code.state == 1) {
				showNoRight();
			} else if (vercodeParser.code.state == 2) {
				showNoTime();
			}
			}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.project_vercode_activity, 1);
		setTitle(TextFormatUtil.getTextFormat(this,R.string.damai_projectverCode_ticket_privileges_title));
		// initData must come first because init and the tracking key read type and projectid.
		initData();
		// Must precede init, since getData uses pull_down_view and initView uses btn_view, both
		// assigned here.
		initContent();
		// When not logged in, init is deferred until onActivityResult sees a successful login.
		if (checkLogin()) {
			init();
		}
		setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectAreaMapBuilder(projectid));
	}
	public void init() {
		if (type == 1) {
			initView();
		} else if (type == 2) {
			getData("");
			
		}
		
	}
	public void getData(String vercode) {
		// Each request gets a fresh callback and parser. setData reads vercodeParser, so a newer
		// request replaces the parser an earlier callback would read.
		mMyHttpCallBack = new MyHttpCallBack(0);
		startProgressDialog();
		HashMap<String, String> param = new HashMap<String, String>();
		vercodeParser = new VerCodeByIdParser();
		// Type 2 calls this with "", so the server gets an empty vcode.
		param.put("vcode", vercode);
		param.put("projid", projectid + "");
		param.put("loginkey",
				DamaiShareperfence.getLoginKey());
		// The refresh indicator is cleared in OnNetFinish whether the call succeeds or fails.
		pull_down_view.setRefreshing(true);
		DamaiHttpUtil.getRightByVercode(this, param, vercodeParser, mMyHttpCallBack);
	}

	public void initContent() {
		pull_down_view = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout1);
		mPullRefreshScrollView = (ScrollView) pull_down_view.findViewById(R.id.pull_refresh_scrollview);
		new ActionBarPullRefresh().init(this, pull_down_view, mPullRefreshScrollView,new OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				handler2.sendEmptyMessageDelayed(0, 100);
			}
		});
		// The panels are inside this inflated layout, so the findViewById calls below only find
		// them after addView.
		View contentview = getLayoutInflater().inflate(R.layout.project_vercode_content, null);
		mPullRefreshScrollView.addView(contentview);
		type_inputcode = findViewById(R.id.type_inputcode);
		type_notcurrent_time = findViewById(R.id.type_notcurrent_time);
		type_updata_time = findViewById(R.id.type_updata_time);
		type_no_copyright = findViewById(R.id.type_no_copyright);
		// Every panel and the button row start hidden until the type or the server result picks
		// one.
		type_inputcode.setVisibility(View.GONE);
		type_notcurrent_time.setVisibility(View.GONE);
		type_updata_time.setVisibility(View.GONE);
		type_no_copyright.setVisibility(View.GONE);
		btn_view = findViewById(R.id.btn_view);
		btn_view.setVisibility(View.GONE);
	}
	public boolean checkLogin() {
		boolean isLogin = true;
		// A login key of "0" or "" counts as logged out. Login is started with request code 10,
		// which onActivityResult checks.
		if (DamaiShareperfence.getLoginKey().equals("0")
				|| DamaiShareperfence.getLoginKey().equals("")) {
			isLogin = false;
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 10);
		}
		return isLogin;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			// RESULT_OK from the login screen started with request code 10. Cancelling login
			// closes this page.
			if (resultCode == Activity.RESULT_OK) {
				init();
			} else {
				finish();
			}
		}
		// Result 4000 from any screen started here also closes this page.
		if (resultCode == 4000) {
			finish();
		}
		// Passes result 1000 from request 2000 up to this page's caller.
		if (requestCode == 2000 && resultCode == 1000) {
			setResult(1000);
			finish();
		}
	}
	public void initView() {
		if (type == 1) {
			next_btn = findViewById(R.id.next_btn);
			btn_view.setVisibility(View.VISIBLE);
			next_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty field only shows a toast, and no request is sent.
					if (TextUtils.isEmpty(edit_vercode.getText().toString())) {
						toast(TextFormatUtil.getTextFormat(ProjectVerCodeActivity.this,R.string.damai_projectverCode_input_privilege_code_toast));
					} else {
						// Kept in verCode so gotoNext can store the code after a state-0 reply.
						verCode = edit_vercode.getText().toString();
						getData(verCode);
					}
				}
			});
			type_inputcode.setVisibility(View.VISIBLE);
			edit_vercode = (EditText) findViewById(R.id.edit_vercode);
			clear_btn = (ImageView) findViewById(R.id.clear_btn);
			clear_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit_vercode.setText("");
				}
			});
			// The clear button is visible only while the field has text.
			edit_vercode.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if(s.toString().length() > 0){ 
						clear_btn.setVisibility(View.VISIBLE);
					}else {
						clear_btn.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		desc_text = (TextView) findViewById(R.id.desc_text);
		desc_text.setText(privilegeDesc);
	}
	public void initData() {
		type = getIntent().getExtras().getInt("PrivilegeType");
		projectid = getIntent().getExtras().getLong("projectid");
		privilegeDesc = getIntent().getExtras().getString(
				"PrivilegeDesc");
	}
	public void gotoNext() {
		if (type == 1) {
			// Saved in the "vercode" preferences under the project id as a decimal string, for
			// example 123 becomes key "123". commit writes synchronously.
			getSharedPreferences("vercode", Context.MODE_PRIVATE).edit()
					.putString(projectid + "", verCode).commit();
		}
		// 4000 tells the caller that the privilege check passed.
		setResult(4000);
		finish();
	}
	public void showNoTime() {
		type_inputcode.setVisibility(View.GONE);
		type_notcurrent_time.setVisibility(View.GONE);
		type_updata_time.setVisibility(View.GONE);
		type_no_copyright.setVisibility(View.GONE);
		// All panels are hidden first so that only the time panel stays visible.
		type_notcurrent_time.setVisibility(View.VISIBLE);
		btn_view.setVisibility(View.GONE);
		TextView fail_starttimetext = (TextView) findViewById(R.id.fail_starttime_text);
		TextView fail_endtimetext = (TextView) findViewById(R.id.fail_endtime_text);
		String alert = vercodeParser.code.message;
		String[] alertstring = null;
		// Only a message that splits into exactly two parts fills the texts. For example,
		// "A------B" gives start "A" and end "B", and any other message leaves both texts as they
		// were.
		if (alert.contains("------")) {
			alertstring = alert.split("------");
		}
		if (alertstring != null && alertstring.length == 2) {
			fail_starttimetext.setText(alertstring[0]);
			fail_endtimetext.setText(alertstring[1]);
		}
	}
	public void showNoRight() {
		type_inputcode.setVisibility(View.GONE);
		type_notcurrent_time.setVisibility(View.GONE);
		type_updata_time.setVisibility(View.GONE);
		type_no_copyright.setVisibility(View.GONE);
		// As in showNoTime, everything is hidden before this single panel is shown.
		type_no_copyright.setVisibility(View.VISIBLE);
		TextView title_text = (TextView) findViewById(R.id.fail_title_text);
		TextView des_text = (TextView) findViewById(R.id.fail_des_text);
		title_text.setText(TextFormatUtil.getTextFormat(this,R.string.damai_projectverCode_project_damai_toast));
		des_text.setText(TextFormatUtil.getTextFormat(this,R.string.damai_projectverCode_access_privileges_toast));
	}
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
	@Override
	public void dealHeaderClick(int id) {
		// Header id 4 closes the page.
		if (id == 4) {
			finish();
		}
	}
	/**
	 * This type field hides the activity's type. getData always passes 0, so the type-0 branches
	 * are the ones that run.
	 */
	public class MyHttpCallBack extends HttpCallBack{
		boolean readCashSuccess = false ;
		int type = 0;
		public MyHttpCallBack(int type) {
			this.type  = type ;
			readCashSuccess = false ;
		}
		@Override
	    public void OnReadCacheSuccess(int code, String json) {
	        super.OnReadCacheSuccess(code, json);
			// A cache hit also calls setData, so setData can run for cached data as well as for
			// fresh data.
			if (type == 0) {
		        readCashSuccess = true ;
				setData();
			}
	    }
	    @Override
	    public void OnNetNewDataSuccess(int code, String json) {
	        super.OnNetNewDataSuccess(code, json);
			if (type == 0) {
				setData();
			}
	    }
	    @Override
	    public void OnNetNotModifySuccess(int code, String json) {
	        super.OnNetNotModifySuccess(code, json);
			if (type == 0) {
			}
	    }
	    @Override
	    public void OnNetFail(int code, String json) {
	        super.OnNetFail(code, json);
			if (type == 0) {
				stopProgressDialog();
				// On failure it only stops the dialog and shows the network error toast. There is
				// no retry, and the user must act again.
				ToastUtil.getInstance().showNetError(mContext);
			}
	    }
	    @Override
	    public void OnNetFinish(int code, String json) {
	        super.OnNetFinish(code, json);
			// Runs for every callback type, so the refresh indicator always ends when the request
			// finishes.
			pull_down_view.setRefreshComplete();
	    }
	}
	
}
