/*
 * Changes the phone number bound to the user. It validates the current phone, the new phone, the
 * SMS code and the password, then runs ChangePhoneRequestTask on a background thread behind a wait
 * dialog. When a login user entity with a non-null getQrStatus value exists, that value serves as
 * the current phone and getQrUrl serves as the password, and the rows for typing them are hidden;
 * otherwise the user types both. onResume sends a user without a login entity to
 * UserIdLoginActivity once, and backs out if they return still without one. Background tasks (SMS
 * request, polling, delayed message) run on plain threads and receive this activity, whose
 * package-private fields and handler stay reachable to them.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.card.InputCallback;
import cn.com.lordavo.plugin.unionpay.card.SecureKeyboard;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;

/**
 * 修改手机号界面
 */
public class UserChangePhoneActivity extends BaseActivity implements
		View.OnTouchListener, InputCallback {
	private final int requestCode = 101;

	private TextView nowPhoneView;
	private LinearLayout nowPhoneLayout;
	private LinearLayout inputPhoneLayout;
	private EditText inputNowPhoneEdit;
	EditText newPhoneEdit;
	String newPhoneNumber;

	EditText macEdit;
	Button getSmsButton;
	ProgressBar smsProgress;
	private Button confirmButton;
	/**
	 * Records that the login screen has already been launched from onResume, so the next resume
	 * can tell a returning user from a first visit.
	 */
	private boolean redirected = false;
	EditText passwordEdit;
	LinearLayout passwordLayout;
	SecureKeyboard keyboard;

	String[] passwordBuffer;
	InputMethodManager inputMethodManager;

	/**
	 * Set true in initViews and false in onDestroy, marking whether this screen is still live.
	 */
	boolean alive;
	boolean resumed;
	boolean phoneEditable;

	@Override
	protected final String getLayoutName() {

		return "plugin_unionpay_activity_changephone";
	}

	/**
	 * 判断当前前台任务是否属于其他应用
	 */
	public final boolean isAppInBackground() {
		return isAppProcessInBackground();
	}

	/**
	 * Static so helpers holding the activity can call it; the confirm button uses a
	 * CancelResultListener bound to the same activity.
	 */
	static void showSuccessDialog(UserChangePhoneActivity activity) {
		new AlertDialog.Builder(activity).setMessage("修改手机号码成功")
				.setPositiveButton(ResourceUtil.getString("system_confirm_text", activity),
						new CancelResultListener(activity)).create().show();
	}

	static void clearResumed(UserChangePhoneActivity activity) {
		activity.resumed = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode: a child that returns 101 makes this screen
		// return 101 with the same data and finish, so the result passes up one more level; any
		// other result goes to the base class.
		switch (resultCode) {
			case 101:
				setResult(101, data);
				finish();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// button actions
		if (v == confirmButton) {
			String mac = macEdit.getText().toString();
			newPhoneNumber = newPhoneEdit.getText().toString();
			// Current phone and password come from the same source. With a login entity whose
			// getQrStatus is non-null, both come from the entity (getQrStatus and getQrUrl);
			// otherwise the typed current phone and passwordBuffer[0] are used.
			String nowPhone = "";
			if(Configure.loginUserEntity == null || Configure.loginUserEntity.getQrStatus() == null) {
				nowPhone = inputNowPhoneEdit.getText().toString();
			}
			else {
				nowPhone = Configure.loginUserEntity.getQrStatus();
			}
			String password = "";
			if (Configure.loginUserEntity == null || Configure.loginUserEntity.getQrStatus() == null)
				password = passwordBuffer[0];
			else
				password = Configure.loginUserEntity.getQrUrl();
			// Checks run in order and only the first failure is shown: current phone empty or
			// malformed, new phone empty or malformed, new equal to current, code empty or shorter
			// than 6, password empty.
			if(TextUtils.isEmpty(nowPhone) ) {
				DialogUtil.showMessage(ResourceUtil.getString("warn_smscode_phonenumber_now_null", this), this);
			}
			else if(!StringUtil2.isPhoneNumber(nowPhone)) {
				DialogUtil.showMessage(ResourceUtil.getString("warn_smscode_phonenumber_now_wrong", this), this);
			}
			else if (TextUtils.isEmpty(newPhoneNumber)) {
				DialogUtil.showMessage(ResourceUtil.getString("changephone_newphonenull_text", this), this);
			}

			else if (!StringUtil2.isPhoneNumber(newPhoneNumber)) {
				DialogUtil.showMessage(ResourceUtil.getString("changephone_newphoneerror_text", this), this);
			}
			else if(nowPhone.equals(newPhoneNumber)) {
				DialogUtil.showNotice("新手机号码不得与原手机号码相同!", this);
			}
			else if ("".equals(mac)) {
				DialogUtil.showMessage(ResourceUtil.getString("system_macnull_text", this), this);
			} else if (mac.length() < 6) {
				DialogUtil.showMessage(ResourceUtil.getString("system_macerror", this), this);
			} else if (TextUtils.isEmpty(password)) {
				DialogUtil.showNotice("请输入密码", this);
			} else {
				// The wait dialog is shown before the request thread starts, so it is already up
				// when the task begins.
				showWaitDialog();
				new Thread(new ChangePhoneRequestTask(this, password, nowPhone, mac)).start();
			}
		} else if (v == getSmsButton) { // get sms
			// The SMS code goes to the new phone, which is validated the same way as on confirm,
			// but here the current phone is not checked.
			String newPhone = newPhoneEdit.getText().toString();

			if (TextUtils.isEmpty(newPhone)) {
				DialogUtil.showMessage(ResourceUtil.getString("changephone_newphonenull_text", this), this);
			} else if (!StringUtil2.isPhoneNumber(newPhone)) {
				DialogUtil.showMessage(ResourceUtil.getString("changephone_newphoneerror_text", this), this);
			} else {
				smsProgress.setVisibility(View.VISIBLE);
				getSmsButton.setVisibility(View.GONE);
				new Thread(new ChangePhoneTask(this, newPhone)).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initPhoneState();
		// One PollingTask is started per onCreate; it receives this activity.
		new Thread(new PollingTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after the base onDestroy runs, so anything reading alive sees false only from
		// this point on.
		alive = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// When the user comes back, the code, password and new phone fields are wiped, the
		// password buffer is cleared and the secure keyboard is dismissed, so no earlier input
		// remains.
		if (macEdit != null)
			macEdit.setText("");
		if (passwordEdit != null)
			passwordEdit.setText("");
		if (newPhoneEdit != null) {
			newPhoneEdit.setText("");
		}
		DialogUtil.clearArray(passwordBuffer);
		keyboard.dismissKeyboard();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// A new DelayedMessageTask is started on every restart, not only once.
		new Thread(new DelayedMessageTask(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set true on each resume; clearResumed is the only shown place that resets it.
		resumed = true;
		if (Configure.loginUserEntity == null) {
			// First resume without login: launch the login screen and set redirected. A later
			// resume still without login backs out. If a login now exists after a redirect, the
			// flag is reset and initViews and initPhoneState rerun, switching to the logged-in
			// layout.
			if (redirected) {
				this.onBackPressed();
			} else {
				redirected = true;
				Intent intent = new Intent().setClass(this,
						UserIdLoginActivity.class);
				startActivity(intent);
			}
		}
		else if(Configure.loginUserEntity != null){
			if(redirected) {
				redirected = false;
				initViews();
				initPhoneState();
			}
		}
	}

	@Override
	public final void onResult(int resultCode) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			passwordEdit.setFocusable(false);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Password entry uses length 12, code 259 and passwordBuffer, with an empty string
			// where the confirm screen passes a card number.
			keyboard.show(passwordEdit, false, 12, false,
					259, passwordBuffer, "");
		}
		return false;
	}

	Handler handler = new ChangePhoneHandler(this);

	/**
	 * Can be called again from onResume; each call rebinds the views, sets alive and
	 * phoneEditable, and creates a fresh keyboard and password buffer.
	 */
	private void initViews() {

		nowPhoneView = (TextView) findViewById(ResourceUtil.getId("changephone_nowphone_tv", this));
		inputNowPhoneEdit = (EditText) findViewById(ResourceUtil.getId("changephone_input_nowphone_et", this));
		nowPhoneLayout = (LinearLayout) findViewById(ResourceUtil.getId("changephone_nowphone_ll", this));
		inputPhoneLayout = (LinearLayout) findViewById(ResourceUtil.getId("changephone_input_nowphone_ll", this));
		newPhoneEdit = (EditText) findViewById(ResourceUtil.getId("changephone_newphone_edt",
				this));

		alive = true;
		phoneEditable = true;
		passwordEdit = (EditText) findViewById(ResourceUtil.getId("changephone_password_edt", this));
		passwordLayout = (LinearLayout) findViewById(ResourceUtil.getId("changephone_password_ll", this));
		passwordEdit.setText("");
		keyboard = new SecureKeyboard(this, this);
		// Confirm reads the password from index 0 of this two-entry buffer.
		passwordBuffer = new String[2];
		passwordEdit.setOnTouchListener(this);

		macEdit = (EditText) findViewById(ResourceUtil.getId("changephone_confirm_mac_edt", this));

		getSmsButton = (Button) findViewById(ResourceUtil.getId("changephone_confirm_get_btn", this));
		smsProgress = (ProgressBar) findViewById(ResourceUtil.getId("changephone_confirm_getsms_pb", this));

		confirmButton = (Button) findViewById(ResourceUtil.getId("changephone_confirm_btn", this));

		getSmsButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The code field gets an editor-action listener bound to this activity.
		macEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));
	}

	private void initPhoneState() {
		// 如果已经登陆，则不再要求输入手机号码
		if(Configure.loginUserEntity == null || Configure.loginUserEntity.getQrStatus() == null) {
			nowPhoneLayout.setVisibility(View.GONE);
			inputPhoneLayout.setVisibility(View.VISIBLE);
		}
		else {
			nowPhoneLayout.setVisibility(View.VISIBLE);
			inputPhoneLayout.setVisibility(View.GONE);
			String nowPhone = StringUtil2.formatPhone(Configure.loginUserEntity.getQrStatus());
			nowPhoneView.setText(nowPhone);
		}
		// 如果之前获取短信成功，就激活倒计时
		if (SmsCountdown.secondsLeft != 60) {
			new SmsCountdown().start(getSmsButton, 2);
		}
		// The password row is shown only when nobody is logged in or the stored phone is missing.
		if(Configure.loginUserEntity == null || Configure.loginUserEntity.getQrStatus() == null) {
			passwordLayout.setVisibility(View.VISIBLE);
		}
		else {
			passwordLayout.setVisibility(View.GONE);
		}
	}
}
