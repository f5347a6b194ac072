/*
 * Runs an account-login payment screen: it shows the order's amount and date, takes a username, a
 * password typed on a SecureKeyboard into passwordBuffer and, when its row is visible, a
 * verification code, then checks them and submits them on a background PayTypeSwitchRequestTask. A
 * code is fetched by PayTypeSwitchGetCodeTask, and on a fresh start a PayTypePollTask is launched;
 * these tasks receive this activity and can reach its package-visible fields and switchHandler.
 * Order data comes from the intent or the saved state and is also published to
 * Configure.orderInfoEntity. The register, reset, about and card links open other activities with
 * request code 100.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.card.InputCallback;
import cn.com.lordavo.plugin.unionpay.card.SecureKeyboard;
import cn.com.lordavo.plugin.unionpay.entity.PaymentRequestEntity;
import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.PluginPrefs;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

public class PayTypeSwitchActivity extends BaseActivity implements
		View.OnTouchListener, InputCallback {
	/**
	 * Assigned only in onRestart, just before PayTypeSwitchDelayedInputHideTask starts, so it is
	 * null until the first restart.
	 */
	InputMethodManager inputMethodManager;
	private TextView merchantNameView;
	private TextView amountView;
	private LinearLayout orderMsgLayout;

	TransactionDetailEntity orderInfo;

	/**
	 * Package-visible like most fields here, so the task classes in this package, all built with
	 * this activity, can reach it.
	 */
	Handler switchHandler = new PayTypeSwitchMessageHandler(this);

	private RelativeLayout titleLayout;
	PluginPrefs userStorage;
	private TextView payByCardView;
	Button getCodeButton;
	Button getCodePromptButton;
	ProgressBar getCodeProgress;
	SecureKeyboard keyboard;
	EditText passwordEdit;
	private Button openButton;
	EditText usernameEdit;
	// 登录密码数组
	String[] passwordBuffer;
	RelativeLayout validCodeLayout;
	EditText validCodeEdit;
	private TextView forgetPasswordView;
	private Button submitButton;
	private Button registerButton;
	private Button aboutButton;

	// 是否存活
	boolean alive;

	// 是否展示在手机上
	boolean resumed;

	// 是否初始化数据
	boolean initialized;

	/**
	 * Hides both code buttons, shows the spinner, empties the code field and hands the same three
	 * views to a new PayTypeSwitchGetCodeTask thread. Both code buttons call it, and so does
	 * onResume whenever Configure.isLoginValiteCodeShow is set.
	 */
	void showLoading(Button getCodeButton,
			ProgressBar getCodeProgress, Button getCodePromptButton) {
		getCodeButton.setVisibility(Button.GONE);
		getCodePromptButton.setVisibility(Button.GONE);
		getCodeProgress.setVisibility(ProgressBar.VISIBLE);
		if (validCodeEdit != null) {
			validCodeEdit.setText("");
		}

		new Thread(new PayTypeSwitchGetCodeTask(PayTypeSwitchActivity.this, getCodeButton, getCodePromptButton, getCodeProgress)).start();
	}

	/**
	 * Writes the order's transaction date into merchantNameView; the amount goes through
	 * StringUtil2.formatAmount with the unit string appended, and the amount view is left as it
	 * was when the amount is null.
	 */
	private void showOrderInfo(TransactionDetailEntity orderInfo) {
		merchantNameView.setText(orderInfo.getTransDate());
		if (orderInfo.getTransAmount() != null) {
			amountView.setText(StringUtil2.formatAmount(orderInfo
					.getTransAmount())
					+ this.getResources().getString(
							ResourceUtil.getStringId(
									"paytypeswitch_yuan_text", this)));
		}
	}

	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_paytypeswitch";
	}

	@Override
	public final void onResult(int code) {
	}

	/**
	 * True unless a process of this app, whose name contains this package name, is in the
	 * foreground.
	 */
	public final boolean isAppInBackground() {
		return isAppProcessInBackground();
	}

	/**
	 * clickEnabled is cleared before super.onClick runs; the clicked view is then matched by
	 * identity. Branches that open another screen first dismiss any showing dialog and all use
	 * request code 100.
	 */
	@Override
	public void onClick(View view) {
		clickEnabled = false;
		super.onClick(view);
		// Same exit confirmation as the back key in onKeyDown.
		if (view == leftButton) {
			// 显示退出提示
			showExitConfirm(this, "9001", "\u7528\u6237\u53d6\u6d88\u652f\u4ed8");
		} else if (view == aboutButton) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Intent intent = new Intent(this,AboutActivity.class);
			startActivityForResult(intent, 100);
		} else if (view == forgetPasswordView) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Intent intent = new Intent(this,UserResetPwdAnswerActivity.class);
			startActivityForResult(intent, 100);
		} else if (view == submitButton) {
			// 获取已输入数据
			String userName = usernameEdit.getText().toString()
					.replaceAll(" ", "");
			String password = passwordBuffer[0];
			String valiteCode = validCodeEdit.getEditableText().toString()
					.trim();
			// 用户名空
			if ("".equals(userName)) {
				DialogUtil.showMessage(
						"login_usernamenull_text", this);
				return;
			}
			// 用户名位数少于6位
			if (userName.length() < 6) {
				DialogUtil.showMessage(
						"login_usernameerror_text", this);
				return;
			}
			// A username that StringUtil2.isEmail accepts is rejected here.
			if (StringUtil2.isEmail(userName)) {
				DialogUtil.showMessage(
						"login_username_email", this);
				return;
			}
			// 登陆密码空
			if (password == null || "".equals(password)
					|| "".equals(this.passwordEdit.getText().toString())) {
				DialogUtil.showMessage(
						"login_passwordnull_text", this);
				return;
			}
			// 如果需要校验码
			if (validCodeLayout.getVisibility() == LinearLayout.VISIBLE) {
				if (valiteCode == null || "".equals(valiteCode)) {
					DialogUtil.showMessage(
							"warn_valitedcode_null", this);
					return;
				} else if (valiteCode.length() != 4) {
					DialogUtil.showMessage(
							"warn_valitedcode_error", this);
					return;
				}
			}
			// 显示提交中弹窗
			showWaitDialog();
			new Thread(new PayTypeSwitchRequestTask(this, userName, password, valiteCode)).start();
		} else if (view == getCodeButton) {
			showLoading(getCodeButton, getCodeProgress, getCodePromptButton);
		} else if(view==this.getCodePromptButton){
			showLoading(getCodeButton, getCodeProgress, getCodePromptButton);
		} else if (view == registerButton) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Intent intent = new Intent(this,UserResiterActivity.class);
			startActivityForResult(intent, 100);
		} else if (view == payByCardView) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Empties the visible password before leaving for card payment.
			this.passwordEdit.setText("");
			Intent intent = new Intent(this,PayBankCardActivity.class);
			startActivityForResult(intent, 100);
		} else if(view==this.openButton){
			// The open button and the order row both show an OrderPopup anchored to the title
			// layout.
			OrderPopup popup=new OrderPopup();
			popup.show(this, titleLayout);
		}else if(view==this.orderMsgLayout){
			OrderPopup popup=new OrderPopup();
			popup.show(this, titleLayout);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alive = true;
		initialized = true;
		userStorage = new PluginPrefs(this);
		titleLayout = (RelativeLayout) this.findViewById(ResourceUtil
				.getViewId("login_title_layout", this));

		openButton = (Button) this.findViewById(ResourceUtil.getViewId(
				"paytypeswitch_open_btn", this));
		openButton.setOnClickListener(this);

		merchantNameView = (TextView) this.findViewById(ResourceUtil.getViewId(
				"paytypeswitch_merchantname_tv", this));
		amountView = (TextView) this.findViewById(ResourceUtil.getViewId(
				"paytypeswitch_amount_tv", this));

		orderMsgLayout = (LinearLayout) this.findViewById(ResourceUtil.getViewId(
				"paytypeswitch_ordermsg_ll", this));
		orderMsgLayout.setOnClickListener(this);
		aboutButton=(Button)this.findViewById(ResourceUtil.getViewId("paytypeswitch_about_btn",this));
		aboutButton.setOnClickListener(this);
		// 账户信息
		this.usernameEdit = (EditText) this.findViewById(ResourceUtil.getViewId(
				"login_username_edt", this));
		
		// A stored login name is prefilled with the cursor placed after its last character.
		PluginPrefs userPref=new PluginPrefs(this);
		String loginName= userPref.getLoginName();
		if(loginName!=null && !"".equals(loginName)){
			usernameEdit.setText(loginName);
			usernameEdit.setSelection(loginName.length());
		}
		this.passwordEdit = (EditText) this.findViewById(ResourceUtil.getViewId(
				"login_password_edt", this));
		this.passwordEdit.setText("");
		// 键盘
		this.keyboard = new SecureKeyboard(this,this);
		// 登陆密码数组
		this.passwordBuffer = new String[3];
		this.passwordEdit.setOnTouchListener(this);
		this.payByCardView = (TextView) this.findViewById(ResourceUtil.getViewId(
				"login_paybycard_tv", this));
		// A PaymentType of 1 selects the pre-authorisation wording for the card link; any other
		// value gets the default text.
		if(Configure.PaymentType==1){
			this.payByCardView.setText(ResourceUtil.getStringId(
					"paytypeswitch_noaccount_preauth_text", this));
		}else{
			this.payByCardView.setText(ResourceUtil.getStringId(
					"paytypeswitch_noaccount_text", this));
		}
		this.payByCardView.setOnClickListener(this);
		this.forgetPasswordView = (TextView) this.findViewById(ResourceUtil.getViewId(
				"login_forgetpassword_tv", this));
		this.submitButton = (Button) findViewById(ResourceUtil.getViewId(
				"login_submit_btn", this));
		this.registerButton = (Button) findViewById(ResourceUtil.getViewId(
				"login_register_btn", this));
		this.validCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(
				"login_valited_rl", this));
		this.validCodeEdit = (EditText) findViewById(ResourceUtil.getViewId(
				"login_valited_edt", this));
		this.validCodeEdit.setText("");
		this.getCodeButton = (Button) findViewById(ResourceUtil.getViewId(
				"login_getcode_btn", this));
		this.getCodeProgress = (ProgressBar) findViewById(ResourceUtil.getViewId(
				"login_getcode_Pb", this));
		this.getCodePromptButton=(Button)findViewById(ResourceUtil.getViewId(
				"login_getcode_prompt_btn",this));
		// This only ever makes the row visible; onResume, which runs after onCreate, then sets it
		// from Configure.isLoginValiteCodeShow and so has the final say.
		if (Configure.isValiteCodeShow) {
			this.validCodeLayout.setVisibility(LinearLayout.VISIBLE);
		}
		getCodeButton.setOnClickListener(this);
		this.getCodePromptButton.setOnClickListener(this);
		this.forgetPasswordView.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.registerButton.setOnClickListener(this);
		this.usernameEdit.setOnEditorActionListener(new PayTypeSwitchEditorActionListener(this));

		// 取savedInstanceState的值
		if (savedInstanceState != null) {
			hideWaitDialog();
			if (Configure.mConfigEntity == null) {
				Configure.mConfigEntity = (PaymentRequestEntity) savedInstanceState
						.getSerializable("CONFIG_FLAG");
			}
			orderInfo = (TransactionDetailEntity) savedInstanceState
					.getSerializable("ORDER_INFO_FLAG");
			Configure.orderInfoEntity = orderInfo;
			this.showOrderInfo(orderInfo);
		} else {
			// On a fresh instance the field is still null here, so the order is always read from
			// the "ORDER_MESSAGE" extra.
			if (orderInfo == null) {
				orderInfo = (TransactionDetailEntity) getIntent()
						.getSerializableExtra("ORDER_MESSAGE");
			}
			Configure.orderInfoEntity = orderInfo;
			this.showOrderInfo(orderInfo);
			new Thread(new PayTypePollTask(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
	}

	/**
	 * A first back press, with repeat count 0, shows the exit confirmation unless isRepeatedClick
	 * reports a repeat, and returns false either way; every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumedKey = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// A held back key, or one isRepeatedClick flags, is ignored.
			if (!isRepeatedClick()) {
				// 显示退出提示
				showExitConfirm(this, "9001", "\u7528\u6237\u53d6\u6d88\u652f\u4ed8");
			}
		} else {
			isConsumedKey = super.onKeyDown(keyCode, event);
		}
		return isConsumedKey;
	}

	/**
	 * Returning to this screen wipes the password field, the code field and the keyboard buffer,
	 * closes the secure keyboard and starts the delayed input-hide task.
	 */
	@Override
	protected void onRestart() {
		// 清空密码
		super.onRestart();
		if (passwordEdit != null) {
			passwordEdit.setText("");
		}
		// 清空验证码
		if (validCodeEdit != null) {
			validCodeEdit.setText("");
		}
		// 清空虚拟键盘
		DialogUtil.clearPassword(passwordBuffer);
		keyboard.dismissKeyboard();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		new Thread(new PayTypeSwitchDelayedInputHideTask(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();;
		resumed = true;
		// The code row's visibility is set again on every resume, and while it is shown a new code
		// is requested each time the screen resumes.
		if (Configure.isLoginValiteCodeShow) {
			this.validCodeLayout.setVisibility(LinearLayout.VISIBLE);
			showLoading(getCodeButton, getCodeProgress, getCodePromptButton);
		} else {
			this.validCodeLayout.setVisibility(LinearLayout.GONE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the order and the static config entity under the keys onCreate reads back when
		// restoring.
		super.onSaveInstanceState(outState);
		outState.putSerializable("ORDER_INFO_FLAG", orderInfo);
		outState.putSerializable("CONFIG_FLAG", Configure.mConfigEntity);
	}

	/**
	 * ACTION_DOWN opens the secure keyboard bound to passwordEdit and passwordBuffer; an outside
	 * touch makes the field unfocusable. Returning false lets the EditText handle the event as
	 * well.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			passwordEdit.setFocusable(false);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			keyboard.show(passwordEdit, false, 12, false,
					259, passwordBuffer, "");
		}
		return false;
	}
	
}
