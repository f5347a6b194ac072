/*
 * Logs in with a phone number and verification code. The submit button takes the phone from
 * CommonVerifyCode and the code from the EditText, and sends nothing if either is empty. Otherwise
 * it shows a progress dialog and posts account, vCode and useCash to the server through
 * DMHttpConnection.getData with MyCallBack. MyCallBack.OnNetFinish reads the parsed QuickLogin
 * from mQuickLoginParser. On success it stores the login key and user code, sets RESULT_OK and
 * closes the screen; otherwise it shows the server's error.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.QuickLogin;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.CommonVerifyCode;

import java.util.HashMap;

public class QuickLoginActivityActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout llHeaderLeft;
	private ImageView ivLeftIcon;
	private TextView tvHeaderTitle;
	private LinearLayout layRegisterPhone;
	private CommonVerifyCode verifyCode;
	private EditText edit_verify_code;
	private CommonParser<QuickLogin> mQuickLoginParser;
	private RelativeLayout headerBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_login_activity);
		headerBar = (RelativeLayout) findViewById(R.id.header_bar);
		llHeaderLeft = (LinearLayout) findViewById(R.id.ll_header_left);
		ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
		tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
		layRegisterPhone = (LinearLayout) findViewById(R.id.lay_register_phone);
		verifyCode = (CommonVerifyCode) findViewById(R.id.verify_code);
		edit_verify_code = (EditText) findViewById(R.id.edit_verify_code);
		findViewById(R.id.btn_phone_submit).setOnClickListener(this);
		mQuickLoginParser = new CommonParser<QuickLogin>(QuickLogin.class);
		llHeaderLeft.setOnClickListener(this);
	}
	/**
	 * Left empty; the back area is handled in onClick instead.
	 */
	@Override
	public void dealHeaderClick(int type) {
		
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_header_left:
			finish();
			break;
		case R.id.btn_phone_submit:
			String vCode = edit_verify_code.getText().toString();
			String phoneNum = verifyCode.getPhoneNum();
			// Each break leaves the switch after the toast, so no request is sent.
			if(TextUtils.isEmpty(phoneNum)){
				toast("请输入手机号");
				break;
			}
			if(TextUtils.isEmpty(vCode)){
				toast("请输入验证码");
				break;
			}
			startProgressDialog();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("account", phoneNum);
			params.put("vCode", vCode);
			params.put("useCash", "false");
			DMHttpConnection.getData(this, "https://mapi.shows.example/user/RegAndLoginByMobile.aspx",params, mQuickLoginParser, new MyCallBack());
			break;
		}
	}
	
	public class MyCallBack extends HttpCallBack{
		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
		}
		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
		}
		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
		}
		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			stopProgressDialog();
			toast();
		}
		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);	
			// The parser result is read after the super call. A null result only closes the dialog
			// and shows nothing.
			QuickLogin quickLogin = mQuickLoginParser.t;
			stopProgressDialog();
			if(quickLogin != null ){
				LogUtil.e("a", "             error: " +quickLogin.error);
				if(quickLogin.os){
					//设置loginkey
					ShareperfenceUtil.setLoginKey(mContext, quickLogin.loginkey);
					cn.ixtanix.common.app.DamaiShareperfence.setUserCode(String.valueOf(quickLogin.usercode));
					toast("登录成功");
					// RESULT_OK lets a caller that started this screen for a result continue.
					setResult(RESULT_OK);
					finish();
				}else{
					toast(quickLogin.error);
				}
			}	
		}
	}
}
