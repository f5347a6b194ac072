/*
 * Collects a new password twice and checks that both entries are filled in and match. It then
 * sends the password, together with the name and code from the launching Intent, to the password
 * reset request. The reply arrives on mHandler, which reads the FindPwdResultFlag that the request
 * filled into mFindPwdResult. On success the screen returns RESULT_OK to its caller and closes;
 * otherwise it shows the server's error text or a generic message.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.model.FindPwdResultFlag;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;

import java.util.HashMap;

/***
 * 设置新密码
 * 
 */
public class FindPasswordRequestActivity extends BaseActivity {
	private EditText et_password;
	private EditText et_password_confirm;
	private EditText et_code;
	private Button btn_submit;
	/**
	 * Parser passed to the request; the reply handler reads its t field, so the same instance must
	 * be used for the request and for reading the result.
	 */
	private CommonParser<FindPwdResultFlag> mFindPwdResult;

	private String name;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.find_password_request_activity, 1);
		setTitle("设置新密码");
		initData();
		initView();
		registerListener();
		display();
	}

	private void initData() {
		name = getIntent().getStringExtra("name");
		code = getIntent().getStringExtra("code");
		// name is required; a missing or empty name shows a toast and finishes the screen, while a
		// missing code is not checked here.
		if (StringUtil.isNullOrEmpty(name)) {
			toast("字段为空!");
			finish();
		}
		mFindPwdResult = new CommonParser<FindPwdResultFlag>(
				FindPwdResultFlag.class);
	}

	private void initView() {
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_confirm = (EditText) findViewById(R.id.et_password_confirm);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_submit = (Button) findViewById(R.id.btn_submit);

	}

	private void registerListener() {
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestData();
			}
		});
	}

	private void display() {
	}

	private void requestData() {
		String password = et_password.getText().toString();
		if (StringUtil.isNullOrEmpty(password)) {
			toast("请输入密码");
			return;
		}
		String passwordConfine = et_password_confirm.getText().toString();
		if (StringUtil.isNullOrEmpty(passwordConfine)) {
			toast("请输入确认密码");
			return;
		}
		// Checks run in the order empty password, empty confirmation, mismatch, so only the first
		// problem is shown; for example "abc" and "abd" pass both empty checks and stop here
		// without any request.
		if (!password.equals(passwordConfine)) {
			toast("密码前后不一致");
			return;
		}
		// The dialog started here is stopped at the top of mHandler for every message, success or
		// failure.
		startProgressDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("code", code);
		map.put("password", password);
		DamaiHttpUtil2.resetPassword(map, mFindPwdResult, mHandler);
	}

	@Override
	public void dealHeaderClick(int actionType) {
		finish();
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			// 100 is the only what value treated as a finished request; any other value falls to
			// the generic toast, as does a reply that left t null.
			case 100:
				if (mFindPwdResult.t != null) {
					// us is the success flag of the parsed reply; when it is false, error supplies
					// the text shown to the user.
					if (mFindPwdResult.t.us) {
						toast("修改成功!");
						setResult(RESULT_OK);
						finish();
					} else {
						toast(mFindPwdResult.t.error);
					}
				} else {
					toast();
				}
				break;

			default:
				toast();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
