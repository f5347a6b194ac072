/*
 * Handles the second step of password recovery. It shows where the code went, runs a 60-second
 * countdown on the resend button, and lets the user resend or go on. A Timer ticks once a second
 * off the UI thread and posts to timeHandler, which updates the button; when the count passes
 * zero, timeHandler cancels the timer and enables resend. Resend repeats the first step's request
 * with the same name and restarts the countdown on success. Next passes name and the typed code to
 * FindPasswordRequestActivity, and its RESULT_OK is passed back up before finishing.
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
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.FindPwdResultFlag;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class FindPasswordCodeActivity extends BaseActivity {

	Button btn_request;
	Button btn_next;
	EditText et_code;
	TextView tv_tip;
	Timer timer;
	/**
	 * Seconds left before resend is allowed; decremented once per tick.
	 */
	int time = 60;
	/**
	 * Gates the resend button; it becomes true only when the countdown runs out.
	 */
	boolean isEnable = false;

	private CommonParser<FindPwdResultFlag> mFindPwdResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.find_password_code_activity, 1);
		setTitle("输入校验码");

		initData();
		initView();
		registerListener();
		display();
	}

	private void initData() {

		mFindPwdResult = new CommonParser<FindPwdResultFlag>(
				FindPwdResultFlag.class);
		// name must be set here because display, which runs next in onCreate, reads it.
		name = getIntent().getStringExtra("name");
	}

	private void initView() {
		et_code = (EditText) findViewById(R.id.et_code);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		btn_request = (Button) findViewById(R.id.btn_request);
		btn_next = (Button) findViewById(R.id.btn_next);
	}

	private void registerListener() {

		btn_request.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks are ignored while the countdown runs.
				if (isEnable)
					requestData();
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The code is sent untrimmed; only an empty field is rejected.
				String code = et_code.getText().toString();
				if (StringUtil.isNullOrEmpty(code)) {
					toast("请填写验证码");
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, FindPasswordRequestActivity.class);
					intent.putExtra("name", name);
					intent.putExtra("code", code);
					startActivityForResult(intent, 102);
				}
			}
		});
	}

	private void display() {
		// An all-digit name is treated as a phone number and anything else as an email address,
		// for the tip text only.
		if (StringUtil.isAllNumber(name)) {
			tv_tip.setText("提示：校验码已发送至您的手机");
		} else {
			tv_tip.setText("提示：校验码已发送至您的邮箱");
		}

		time = 60;
		timer = new Timer();
		// The first tick fires at once and then every 1000 ms. The TimerTask only sends a message
		// because it runs on the timer's own thread.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timeHandler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}

	private String name = "";

	private void requestData() {

		// Uses the same validation as the first step; a name that fails both checks shows a toast
		// and sends nothing.
		String nameString = name;
		String emailStr = "";
		String phoneStr = "";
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

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 100 表示请求成功
			if ((100 == msg.what && mFindPwdResult.t != null)) {

				if (mFindPwdResult.t.us) {
					toast("验证码已经发送成功!");
					// Resend is only clickable after the previous timer has been cancelled, so
					// replacing timer here leaves a single countdown running.
					time = 60;
					timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							timeHandler.sendEmptyMessage(0);
						}
					}, 0, 1000);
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

	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Trace from 60: the first tick shows "60秒" and leaves 59. The tick that shows "0秒"
			// takes time to -1, so resend unlocks about 60 seconds after the start, when the timer
			// is cancelled and the button gets c_red_button_bg.
			btn_request.setText(time + "秒");
			time--;
			if (time == -1) {
				isEnable = true;
				timer.cancel();
				btn_request
						.setBackgroundResource(R.drawable.c_red_button_bg);
				btn_request.setText("重发校验码");
			} else {
				isEnable = false;
				btn_request
						.setBackgroundResource(R.drawable.or_gray_button_bg);
			}
		}
	};

	/**
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
		if (resultCode == RESULT_OK) {

			// Passes success up so that FindPasswordActivity finishes too.
			setResult(RESULT_OK);
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @see cn.ixtanix.activity.BaseActivity#dealHeaderClick(int)
	 */
	@Override
	public void dealHeaderClick(int index) {
		// Any header index closes the screen.
		finish();
	}

	/**
	 * @see cn.ixtanix.activity.BaseActivity#onProgressDialogDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer and clearing queued ticks keeps timeHandler from touching views after
		// the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
