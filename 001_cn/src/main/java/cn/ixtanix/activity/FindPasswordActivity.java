/*
 * Handles the first step of password recovery. requestData checks whether the entered text is a
 * phone number or an email address, sends it through DamaiHttpUtil2 with mFindPwdResult as the
 * parser, and mHandler receives the outcome. When the result's us flag is set,
 * FindPasswordCodeActivity is opened for a result with the entered text. A RESULT_OK from that
 * chain finishes this screen as well.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import cn.ixtanix.utils.CommonUtils;

import java.util.HashMap;

/**
 * 忘记密码
 */
public class FindPasswordActivity extends BaseActivity {

	private Button btn_submit;
	private EditText et_mail_or_phone;

	private CommonParser<FindPwdResultFlag> mFindPwdResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.find_password_activity, 1);
		setTitle("找回密码");

		// initData must run before any request so that the parser read by mHandler exists.
		initData();
		initView();
		registerListener();
		display();
	}

	private void initData() {
		mFindPwdResult = new CommonParser<FindPwdResultFlag>(
				FindPwdResultFlag.class);
	}

	private void initView() {
		et_mail_or_phone = (EditText) this.findViewById(R.id.et_mail_or_phone);
		et_mail_or_phone.setPadding(CommonUtils.dipToPx(this, 5), 0, 0,
				CommonUtils.dipToPx(this, 10));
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
		String nameString = et_mail_or_phone.getText().toString().trim();
		String emailStr = "";
		String phoneStr = "";
		// Phone is tested first. Exactly one of the two parameters carries the input, and the
		// other is sent as "". Input that matches neither shows a toast and returns before the
		// progress dialog starts.
		if (StringUtil.validatePhoneNumber(nameString)) {
			phoneStr = nameString;

		} else if (StringUtil.validateEmail(nameString)) {
			emailStr = nameString;

		} else {
			toast("请输入手机号或者电子邮件!");
			return;
		}

		startProgressDialog();
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("email", emailStr);
		parmas.put("phone", phoneStr);
		DamaiHttpUtil2.findPwdResultFlag(parmas, mFindPwdResult, mHandler);
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. A what of 100
	 * with a parsed result counts as a reply; anything else gives the generic toast. The dialog is
	 * stopped on every path.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 100 表示请求成功
			if ((100 == msg.what && mFindPwdResult.t != null)) {

				if (mFindPwdResult.t.us) {
					toast("验证码已经发送成功!");
					Intent intent = new Intent(mContext,
							FindPasswordCodeActivity.class);
					// The code screen receives the field's current text, trimmed, as "name".
					intent.putExtra("name", et_mail_or_phone.getText()
							.toString().trim());
					startActivityForResult(intent, 101);
				} else {
					toast(mFindPwdResult.t.error);
				}
			} else {
				toast();
			}
			stopProgressDialog();
			super.handleMessage(msg);
		}
	};

	/**
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Any child returning RESULT_OK also ends this screen, so completing the flow closes every
		// step.
		if (resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @see cn.ixtanix.activity.BaseActivity#dealHeaderClick(int)
	 */
	@Override
	public void dealHeaderClick(int index) {
		// 4: 返回
		if (index == 4) {
			finish();
		}
	}

	/**
	 * @see cn.ixtanix.activity.BaseActivity#onProgressDialogDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}
}
