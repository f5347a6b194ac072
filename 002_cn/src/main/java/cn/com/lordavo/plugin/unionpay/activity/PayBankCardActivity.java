/*
 * Collects a bank card number, an optional reserved phone number and, when its layout is shown, a
 * four-character image code, then hands the slow work to background threads. onCreate binds the
 * views, fills the order amount from Configure.orderInfoEntity and starts a polling task. The next
 * button checks the input, shows a wait dialog and starts a request task with the card number and
 * the code. loadValidCode hides the reload buttons, shows the spinner and starts a task that
 * fetches the code image; onResume repeats this whenever the code layout is visible.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.system.Configure;

/**
 * 银行卡界面
 * 
 */
public class PayBankCardActivity extends BaseActivity {

	private RelativeLayout titleLayout;
	private LinearLayout orderMsgLayout;// 点击这个区域弹出订单信息
	private Button openButton;// 打开订单弹框视图
	private TextView merchantNameView;// 商户名称控件
	private TextView amountView;// 交易金额控件
	private TextView payTypeTitleView;// 支付方式说明
	/**
	 * Package-private, like the other input views and flags below, so other classes in this
	 * package, such as the tasks that are given this activity, can reach them.
	 */
	EditText cardNumberEdit;// 卡号输入框
	EditText phoneNumberEdit;// 手机号输入框
	RelativeLayout validCodeLayout;// 验证码布局
	EditText validCodeEdit;// 验证码输入框
	Button validCodeButton;// 点击重新加载验证码
	Button validCodePromptButton;// 点击无法识别重新加载验证码
	ProgressBar validCodeProgress;// 正在加载验证码的控件
	private TextView supportBankView;// 进入支持的银行类表
	private Button nextButton ;// 下一步
	String phoneNumber;
	boolean isAlive;// onDestroy 调用时置为 false
	boolean isResumed;// activity是否走过onResume方法
	boolean initialized;// 初始化标记
	
    private final int retryLimit = 3;
    private final int resendLimit = 4;
	
    /**
     * Handler subclass given this activity; it is created with the activity instance, which
     * happens on the main thread.
     */
    Handler uiHandler = new PayBankCardMessageHandler(this);

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == supportBankView) {
			startActivityForResult(new Intent(this, SupportBanksActivity.class),
					100);
		} else if (v == openButton) {
			new OrderPopup().show(PayBankCardActivity.this, titleLayout);
		} else if (v == nextButton) {// 下一步
			// 请求短信验证码
			String cardNumber = cardNumberEdit.getText().toString()
					.replace(" ", "");
			phoneNumber = phoneNumberEdit.getText().toString();

			if (TextUtils.isEmpty(cardNumber)) {
				DialogUtil.showMessageByKey("paytypeswitch_cardnull_text", PayBankCardActivity.this);
				return;
			}
			if (!StringUtil2.isValidCardNumber(cardNumber)) {
				DialogUtil.showMessageByKey("paytypeswitch_carderror_text", PayBankCardActivity.this);
				return;
			}
			// The phone number is optional: an empty field skips the format check and is still
			// stored in phoneNumber.
			if (!TextUtils.isEmpty(phoneNumber)) {// 手机号不为空的情况下
				if (!StringUtil2.isValidPhoneNumber(phoneNumber)) {
					DialogUtil.showMessage("银行预留手机号码输入错误",
							PayBankCardActivity.this);
					return;
				}
			}
			String validCodeStr = validCodeEdit.getText().toString();
			// The image code is checked only while its layout is visible; otherwise validCodeStr
			// is passed on as whatever the hidden field holds, possibly empty.
			if (validCodeLayout.getVisibility() == View.VISIBLE) {

				if (TextUtils.isEmpty(validCodeStr)) {
					DialogUtil.showMessageByKey("warn_valitedcode_null",
							PayBankCardActivity.this);
					return;
				}
				// Exactly four characters are needed, so "123" or "12345" is rejected before any
				// request is made.
				if (validCodeStr.length() != 4) {
					DialogUtil.showMessageByKey("warn_valitedcode_error",
							PayBankCardActivity.this);
					return;
				}

			}
			// The wait dialog is shown on the main thread before the request thread starts, and
			// the request itself runs off the UI thread.
			showWaitDialog();
			new Thread(new PayBankCardRequestTask(this, cardNumber,
					validCodeStr)).start();
		} else if (v == validCodeButton) {// 重新加载验证码方法的调用。
			loadValidCode(validCodeButton, validCodeProgress,
					validCodePromptButton);
		} else if (v == validCodePromptButton) {// 重新加载验证码方法的调用。
			loadValidCode(validCodeButton, validCodeProgress,
					validCodePromptButton);
		} else if (v == orderMsgLayout) {
			new OrderPopup().show(PayBankCardActivity.this, titleLayout);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAlive = true;
		initialized = true;
		titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				"login_title_layout", PayBankCardActivity.this));
		orderMsgLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				"paytypeswitch_ordermsg_ll", this));
		openButton = (Button) findViewById(ResourceUtil.getId(
				"paytypeswitch_open_btn", this));
		merchantNameView = (TextView) findViewById(ResourceUtil.getId(
				"paytypeswitch_merchantname_tv", this));
		amountView = (TextView) findViewById(ResourceUtil.getId(
				"paytypeswitch_amount_tv", this));
		payTypeTitleView = (TextView) findViewById(ResourceUtil.getId(
				"pay_type_title_tv", this));
		cardNumberEdit = (EditText) findViewById(ResourceUtil.getId(
				"pay_bankcard_number_edt", this));
		phoneNumberEdit = (EditText) findViewById(ResourceUtil.getId(
				"pay_phone_number_edt", this));
		validCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				"img_valited_rl", this));
		validCodeEdit = (EditText) findViewById(ResourceUtil.getId(
				"img_valited_edt", this));
		validCodeButton = (Button) findViewById(ResourceUtil.getId(
				"img_valited_code_btn", this));
		validCodeProgress = (ProgressBar) findViewById(ResourceUtil.getId(
				"img_valited_code_Pb", this));
		validCodePromptButton = (Button) findViewById(ResourceUtil.getId(
				"img_valited_code_prompt_btn", PayBankCardActivity.this));
		supportBankView = (TextView) findViewById(ResourceUtil.getId(
				"pay_support_bankcard_tv", this));
		nextButton = (Button) findViewById(ResourceUtil.getId("pay_next_btn",
				PayBankCardActivity.this));
		orderMsgLayout.setOnClickListener(this);
		openButton.setOnClickListener(this);
		validCodeButton.setOnClickListener(this);

		validCodePromptButton.setOnClickListener(this);
		supportBankView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		if (Configure.orderInfoEntity != null) {
			merchantNameView.setText(Configure.orderInfoEntity
					.getTransDate());
			if (!TextUtils.isEmpty(Configure.orderInfoEntity
					.getTransAmount())) {
				amountView
						.setText(new StringBuilder(
								String.valueOf(StringUtil2
										.formatAmount(Configure.orderInfoEntity
												.getTransAmount()))).append(
								getResources().getString(
										ResourceUtil.getStringId(
												"paytypeswitch_yuan_text",
												PayBankCardActivity.this)))
								.toString());
			}
		}
		// PaymentType 0 selects the plain payment wording, and any other value selects the
		// pre-authorisation wording.
		payTypeTitleView.setText(Configure.PaymentType == 0 ? "使用储值卡支付，无需输入手机号" : "使用储值卡进行预授权，无需输入手机号");
		// 显示输入法
		DialogUtil.showSoftInput(cardNumberEdit);
		// Started once per creation and only after every view is bound, since the task receives
		// this activity.
		new Thread(new PayBankCardPollTask(this)).start();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Threads started by this activity are not stopped here; this flag is the only sign of
		// destruction that the class sets.
		isAlive = false;
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// 清除输入框的值
		if (validCodeEdit != null) {
			validCodeEdit.setText("");
		}

		// Assigned before the task thread starts, so the field is already set when the task runs.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		new Thread(new PayBankCardDelayedInputHideTask(this)).start();
	}
	
	InputMethodManager inputMethodManager;

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		// A visible code layout means an image code is in use, so every resume clears the old
		// answer and fetches a fresh image.
		if (validCodeLayout.getVisibility() == View.VISIBLE) {
			validCodeEdit.setText("");
			loadValidCode(validCodeButton, validCodeProgress,
					validCodePromptButton);
		}
	}

	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_paybankcard";
	}

	// 隐藏按钮、显示进度条并在后台线程加载验证码
	void loadValidCode(Button validCodeButton,
			ProgressBar validCodeProgress, Button validCodePromptButton) {
		// Both reload buttons are hidden while loading, so they cannot start another load while
		// this one shows as running.
		validCodeButton.setVisibility(View.GONE);
		validCodePromptButton.setVisibility(View.GONE);
		validCodeProgress.setVisibility(View.VISIBLE);
		if (validCodeEdit != null) {
			validCodeEdit.setText("");
		}
		// The views come in as arguments rather than from fields, so the task works on whichever
		// views the caller passed.
		new Thread(new CaptchaImageTask(this, validCodeButton,
				validCodePromptButton, validCodeProgress)).start();
	}

	/*
	 * 判断位于前台的App是否不属于本App
	 */
	public final boolean isOtherAppOnTop() {
		// Delegates entirely to isAppProcessInBackground from the base class.
		return isAppProcessInBackground();
	}

}
