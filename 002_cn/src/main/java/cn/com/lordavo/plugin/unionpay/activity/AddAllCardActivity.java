/*
 * Collects the card secret and SMS code needed to bind a card for a signed-up user. onCreate reads
 * the card entity and phone number from the intent, or from the saved bundle when the activity is
 * recreated, masks both for display, and shows the expiry and CVN2 fields for pan type "00" or the
 * bank password field for "01". Touching the CVN2 or password field opens a SecureKeyboard in
 * place of the system input method, and the expiry is picked in a date dialog with its day column
 * hidden. onClick validates the inputs for the card type, then hands the SMS request and the
 * submit to runnables on new threads. The alive and resumed flags are kept current across the
 * lifecycle for code that holds this activity.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.card.InputCallback;
import cn.com.lordavo.plugin.unionpay.card.SecureKeyboard;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.PluginPrefs;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

import java.util.Calendar;

/**
 * 支持的卡类型主页，签约用户的添加银行卡页面
 */
public class AddAllCardActivity extends BaseActivity implements OnTouchListener, InputCallback {

	/**
	 * 等待短信的时间   S
	 */
	private final int smsWaitSeconds = 60; //S
	/**
	 * 信用卡验证信息标题
	 */
	private TextView bindingTitleText;

	/**
	 * 卡号
	 */
	private TextView cardNumberText;

	/**
	 * 手机号
	 */
	private TextView phoneNumberText;

	/***********************
	 * 信用卡密
	 ************************************/
	/**
	 * 有效期
	 */
	private LinearLayout validLayout;

	/**
	 * 信用卡背面cvn2码
	 */
	private RelativeLayout cvnLayout;

	/**
	 * 有效期输入框
	 */
	TextView validDateText;

	/**
	 * cvn2输入框
	 */
	EditText cvn2Edit;

	/**
	 * cvn2按钮问号
	 */
	private Button cvn2DescButton;

	/**********************
	 * 信用卡密 End
	 **************************************/

	/************************
	 * 借记卡密  start
	 *************************************/
	/**
	 * 银行密码布局
	 */
	private LinearLayout bankPwdLayout;

	/**
	 * 银行密码输入框
	 */
	EditText bankPwdEdit;
	/*********************** 借记卡密 End ************************************/

	/**
	 * 短信验证码输入框
	 */
	EditText smsCodeEdit;

	/**
	 * 获取短信按钮
	 */
	Button getSmsButton;

	/**
	 * 获取短信实时加载的ProgressBar
	 */
	ProgressBar smsProgress;

	/**
	 * 所有的Layout
	 */
	private LinearLayout allLayout;

	/**
	 * 确定按钮
	 */
	private Button confirmButton;

	/**
	 * 卡信息
	 */
	CardInfoEntity cardInfo;

	/**
	 * 手机号
	 */
	String phoneNumber;

	/**
	 * 返回标记
	 */
	boolean returning = true;

	/**
	 * 标记Activity是否存活
	 */
	boolean alive;

	/**
	 * activity是否可见(页面)
	 */
	boolean resumed;

	/**
	 * input输入框事件处理
	 */
	private SecureKeyboard inputHelper;

	/**
	 * cvn2键
	 */
	String[] cvn2Values;

	/**
	 * 密码键
	 */
	String[] pwdValues;

	/**
	 * 控制输入法
	 */
	InputMethodManager inputMethodManager;

	/**
	 * 年定义
	 * 处理有效期的值
	 */
	String validYear;

	/**
	 * 月定义
	 */
	String validMonth;

	/**
	 * 有效期选择监听
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new ExpiryDateListener(this);

	Handler handler = new AddAllCardMessageHandler(this);

	/**
	 * Undoes the 60-pixel upward scroll that onTouch applies before showing the keyboard; kbdType
	 * is ignored.
	 */
	@Override
	public final void onResult(final int kbdType) {
		allLayout.scrollBy(0, -60);
	}

	/**
	 * 返回其他应用程序是否在最前方
	 */
	public final boolean isOtherAppOnTop() {
		return isAppProcessInBackground();
	}

	/**
	 * 标记Activity不可见
	 */
	void clearResumed() {
		resumed = false;
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every view. For the left button this class only clears
		// returning, which onCreate resets to true and which the back key also clears.
		super.onClick(v);
		if (v == leftButton) {
			returning = false;
		}

		// 信用卡有效期
		else if (v == validDateText) {
			Calendar c = Calendar.getInstance();
			// Today's date is both the first selection and the calendar c handed to
			// LimitedDatePickerDialog.
			DatePickerDialog dateDlg = new LimitedDatePickerDialog(AddAllCardActivity.this, this, dateSetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c);
			// The dialog content only enters the window's decor view once the dialog is created,
			// which show() does, so the title and the view search come after it.
			dateDlg.show();
			// Calendar.MONTH is zero-based, so 1 is added: a MONTH of 2 gives a title ending in
			// 3月.
			dateDlg.setTitle(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
			DatePicker dp = findDatePicker((ViewGroup) dateDlg.getWindow().getDecorView());
			// If no DatePicker or column container is found, the day column stays visible. Child
			// index 2 of the column container is taken to be the day column.
			if (dp != null && findPickerContainer(dp) != null) {
				// 隐藏日，只显示年和月
				findPickerContainer(dp).getChildAt(2).setVisibility(View.GONE);
			}
		}
		// 确定按钮
		else if (v == confirmButton) {
			// cvn2
			String cvn2 = cvn2Edit.getText().toString().trim();
			// 借记卡密
			String bankPwd = bankPwdEdit.getText().toString().trim();
			// 短信验证码
			String smsCode = smsCodeEdit.getText().toString().trim();
			//有效期
			String validity = TextUtils.isEmpty(validInput) ? "" : validInput.trim();
			// validInput holds the expiry as month/year, so a value "A/B" splits into month A and
			// year B. A null or empty input becomes "" and splits into one empty element, which
			// the length check below rejects for credit cards.
			String[] array = validity.split("/");

			// 信用卡卡密判空
			if ("00".equals(cardInfo.getPanType())) {
				if (array.length < 2) {
					DialogUtil.showMessage(ResourceUtil.getStringId("creditpay_validitynull_text", this), this);
					return;
				}
				validYear = array[1];
				validMonth = array[0];
				if (validYear == null || "".equals(validYear)) {
					// 提示有效期不能为空
					DialogUtil.showMessage(ResourceUtil.getStringId("creditpay_validitynull_text", this), this);
					return;
				}
				// A leading slash, as in "/B", splits into ["", "B"], passes the length check and
				// is rejected here for an empty month.
				if (validMonth == null || "".equals(validMonth)) {
					// 提示有效期不能为空
					DialogUtil.showMessage(ResourceUtil.getStringId("creditpay_validitynull_text", this), this);
					return;
				}
				if (cvn2 == null || "".equals(cvn2)) {
					// 提示CVN2不能为空
					DialogUtil.showMessage(ResourceUtil.getStringId("creditpay_CVN2null_text", this), this);
					return;
				} else if (cvn2.length() < 3) {
					// 提示CVN2错误
					DialogUtil.showMessage(ResourceUtil.getStringId("creditpay_CVN2error_text", this), this);
					return;
				}
			}
			// 借记卡密判空
			else if ("01".equals(cardInfo.getPanType())) {
				if (bankPwd == null || "".equals(bankPwd)) {
					// 提示密码不能为空
					DialogUtil.showMessage(ResourceUtil.getStringId("debitpay_passwordnull_text", this), this);
					return;
				} else if (bankPwd.length() < 6) {
					// 提示密码错误
					DialogUtil.showMessage(ResourceUtil.getStringId("debitpay_passworderror_text", this), this);
					return;
				}
			}

			// Every card type reaches this check once its own checks pass. The code must be
			// exactly 6 characters that StringUtil2.isNumeric accepts, so "12345" and "12a456" are
			// both rejected.
			if (smsCode == null || "".equals(smsCode)) {
				DialogUtil.showMessage(ResourceUtil.getStringId("system_macnull_text", this), this);
			} else if (smsCode.length() != 6 || !StringUtil2.isNumeric(smsCode)) {
				DialogUtil.showMessage(ResourceUtil.getStringId("system_macerror", this), this);
			}
			//提交数据
			else {
				// The wait dialog goes up on the UI thread, then the submit runs on its own thread
				// and is given this activity and the trimmed code.
				showWaitDialog();
				new Thread(new AddCardSubmitRunnable(this, smsCode)).start();
			}
		}
		//获取短信验证码
		else if (v == getSmsButton) {
			// The phone number comes from the intent or the saved bundle, not from user input. It
			// must pass StringUtil2.isPhoneNumber before a code is requested.
			if (phoneNumber == null || "".equals(phoneNumber)) {
				DialogUtil.showMessage(ResourceUtil.getStringId("warn_bound_null", this), this);
			} else if (!StringUtil2.isPhoneNumber(phoneNumber)) {
				DialogUtil.showMessage(ResourceUtil.getStringId("warn_bound_error", this), this);
			} else {
				// While the button is GONE it cannot be clicked, so no second request starts until
				// something shows it again.
				smsProgress.setVisibility(View.VISIBLE);
				getSmsButton.setVisibility(View.GONE);
				new Thread(new AddCardSmsRunnable(this)).start();
			}
		}
		// 信用卡背面cvn2码说明信息
		else if (v == cvn2DescButton) {
			Intent intent = new Intent(AddAllCardActivity.this, AboutCvnTwoActivity.class);
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * 查找有效期输入框的孩子（递归）
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null) {
						return result;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 查找包含年、月、日选择列的容器（递归）
	 */
	private ViewGroup findPickerContainer(ViewGroup vg) {
		if (vg != null) {
			for (int i = 0, j = vg.getChildCount(); i < j; i++) {
				View child = vg.getChildAt(i);
				if (("WheelView".equals(child.getClass().getSimpleName())
						|| "NumberPicker".equals(child.getClass().getSimpleName())) && j > 2) {
					return vg;
				}
				if (child instanceof ViewGroup) {
					ViewGroup result = findPickerContainer((ViewGroup) child);
					if (result != null) {
						return result;
					}
				}
			}
		}
		return null;
	}

	@Override
	protected final String getLayoutName() {
		// 设置布局
		return "plugin_unionpay_activity_verifybankcard";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This class never sets a content view of its own; the views found below come from the
		// layout named by getLayoutName, so super.onCreate has to run first.
		super.onCreate(savedInstanceState);
		alive = true;
		returning = true;
		bindingTitleText = (TextView) findViewById(ResourceUtil.getViewId("verify_bankcard_Binding_title_tv", AddAllCardActivity.this));
		bindingTitleText.setVisibility(View.VISIBLE);
		cardNumberText = (TextView) findViewById(ResourceUtil.getViewId("verify_bankcard_number_tv", AddAllCardActivity.this));
		phoneNumberText = (TextView) findViewById(ResourceUtil.getViewId("verify_phone_number_tv", AddAllCardActivity.this));

		/*************************** 信用卡密 *******************************************/
		// 有效期
		validLayout = (LinearLayout) findViewById(ResourceUtil.getViewId("verify_valid_ll", AddAllCardActivity.this));
		// cvn2
		cvnLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId("verify_cvn_ll", AddAllCardActivity.this));
		// 有效期输入框
		validDateText = (TextView) findViewById(ResourceUtil.getViewId("verify_valid_tv", AddAllCardActivity.this));
		// CVN2输入框
		cvn2Edit = (EditText) findViewById(ResourceUtil.getViewId("verify_cvn2_edt", AddAllCardActivity.this));
		// cvn2按钮问号
		cvn2DescButton = (Button) findViewById(ResourceUtil.getViewId("verify_cvn2des_btn", AddAllCardActivity.this));

		/************************** 借记卡密 ********************************************/
		bankPwdLayout = (LinearLayout) findViewById(ResourceUtil.getViewId("verify_bankpwd_ll", AddAllCardActivity.this));
		bankPwdEdit = (EditText) findViewById(ResourceUtil.getViewId("verify_bankpwd_edt", AddAllCardActivity.this));

		/*************************** 所有卡都有的字段 ***************************************/
		// 获取短信验证码按钮
		getSmsButton = (Button) findViewById(ResourceUtil.getViewId("verify_getsms_btn", AddAllCardActivity.this));
		// 输入验证码框
		smsCodeEdit = (EditText) findViewById(ResourceUtil.getViewId("verify_getsms_edt", AddAllCardActivity.this));
		// 获取短信等待Bar
		smsProgress = (ProgressBar) findViewById(ResourceUtil.getViewId("verify_getsms_pb", AddAllCardActivity.this));
		// remainingSeconds is read as a static field, so its value carries over between screens. A
		// countdown is started on the SMS button whenever it differs from the 60-second wait.
		if (SmsCountdown.remainingSeconds != smsWaitSeconds) {
			new SmsCountdown().start(getSmsButton, 5);
		}

		allLayout = (LinearLayout) findViewById(ResourceUtil.getViewId("verify_all_ll", AddAllCardActivity.this));
		// 确定
		confirmButton = (Button) findViewById(ResourceUtil.getViewId("verify_confirm_btn", AddAllCardActivity.this));
		inputHelper = new SecureKeyboard(AddAllCardActivity.this, AddAllCardActivity.this);
		// These two-slot arrays are handed to the secure keyboard for each field, and onRestart
		// wipes them with DialogUtil.clearArray.
		cvn2Values = new String[2];
		pwdValues = new String[2];

		validDateText.setOnClickListener(this);
		cvn2Edit.setOnTouchListener(this);
		bankPwdEdit.setOnTouchListener(this);
		getSmsButton.setOnClickListener(this);
		cvn2DescButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// On recreation the card and phone come from the bundle written by onSaveInstanceState,
		// and no polling thread is started. On a fresh start they come from the intent and polling
		// begins.
		if (savedInstanceState != null) {
			restoreInstance();
			cardInfo = (CardInfoEntity) savedInstanceState.getSerializable("bank_info_data");
			phoneNumber = savedInstanceState.getString("phone_number_data");
		}
		else {
			Intent intent = getIntent();
			cardInfo = (CardInfoEntity) intent.getSerializableExtra("bank_info_data");
			phoneNumber = intent.getStringExtra("phone_number_data");
			new Thread(new AddCardPollingRunnable(AddAllCardActivity.this)).start();
		}

		// From here on cardInfo and phoneNumber must be non-null. The masking below also needs a
		// card number of at least 4 characters and a phone number of at least 3.
		String cardNum = cardInfo.getPan();
		int numberLength = cardNum.length();
		// 卡类型
		String cardType = "";
		if ("00".equals(cardInfo.getPanType())) {
			cardType = getString(ResourceUtil.getStringId("supportcard_creditcard_text", AddAllCardActivity.this));
		} else if ("01".equals(cardInfo.getPanType())) {
			cardType = getString(ResourceUtil.getStringId("supportcard_debitcard_text", AddAllCardActivity.this));
		}
		// Shows the bank, the type label and the last four digits: a pan ending in 1234 shows as
		// "<bank> <type> (**1234)". The type is empty for pan types other than "00" and "01".
		String cardInfoStr = cardInfo.getPanBank() + " " + cardType + " (**" + cardNum.substring(numberLength - 4, numberLength) + ")";
		cardNumberText.setText(cardInfoStr);

		// Keeps the first three and last three characters with five stars between, so 13800000000
		// shows as 138*****000.
		String phoneNumberStr = phoneNumber.substring(0, 3) + "*****"
				+ phoneNumber.substring(phoneNumber.length() - 3, phoneNumber.length());
		phoneNumberText.setText(phoneNumberStr);

		// Credit cards show expiry and CVN2 and hide the password, debit cards the reverse. Other
		// types keep the layout's defaults.
		if ("00".equals(cardInfo.getPanType())) {
			validLayout.setVisibility(View.VISIBLE);
			cvnLayout.setVisibility(View.VISIBLE);

			bankPwdLayout.setVisibility(View.GONE);
		} else if ("01".equals(cardInfo.getPanType())) {
			validLayout.setVisibility(View.GONE);
			cvnLayout.setVisibility(View.GONE);

			bankPwdLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so holding the key does not repeat the back press.
		// Returning false after onBackPressed leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returning = false;
			onBackPressed();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// Coming back to this screen wipes every secret and the SMS code, including the values
		// held in the keyboard arrays, and closes the secure keyboard. Nothing typed before the
		// screen was left is kept.
		super.onRestart();

		if (validDateText != null) {
			validDateText.setText("");
		}
		validInput = null;
		if (smsCodeEdit != null) {
			smsCodeEdit.setText("");
		}
		if (cvn2Edit != null) {
			cvn2Edit.setText("");
		}
		if (bankPwdEdit != null) {
			bankPwdEdit.setText("");
		}
		DialogUtil.clearArray(cvn2Values);
		DialogUtil.clearArray(pwdValues);
		inputHelper.dismissKeyboard();
		// inputMethodManager is only assigned here, so it stays null until the first restart.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		new Thread(new AddAllCardDelayTask(this)).start();
	}

	/**
	 * A restored screen drops the wait dialog of the one it replaces, as the other restored
	 * screens do, and takes back from the plugin's preferences the serial number and login name
	 * that its bind request carries, when a new process has lost them.
	 */
	private void restoreInstance() {
		hideWaitDialog();
		PluginPrefs prefs = new PluginPrefs(this);
		// A value already set in Configure is kept; the preferences are read only for empty ones.
		if (TextUtils.isEmpty(Configure.pluginSerialNo)) {
			Configure.pluginSerialNo = prefs.getPluginSerialNo();
		}
		if (TextUtils.isEmpty(Configure.mLoginName)) {
			Configure.mLoginName = prefs.getLoginName();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These are the same keys the intent uses, so onCreate reads either source the same way.
		outState.putSerializable("bank_info_data", cardInfo);
		outState.putString("phone_number_data", phoneNumber);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// resumed is set on every resume and cleared only through clearResumed.
		resumed = true;
	}

	/**
	 * The picked expiry as month/year text. No method of this class assigns it; onRestart clears
	 * it.
	 */
	String validInput;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_DOWN, either secret field scrolls the form up 60 pixels and opens the secure
		// keyboard. The CVN2 field passes length 3, type 257 and an empty extra value; the
		// password field passes length 6, type 258 and the card number. ACTION_OUTSIDE makes the
		// field unfocusable.
		if (v == cvn2Edit) {
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) cvn2Edit.setFocusable(false);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				allLayout.scrollBy(0, 60);
				inputHelper.show(cvn2Edit, true, 3, false, 257, cvn2Values, "");
			}
		} else if (v == bankPwdEdit) {
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) bankPwdEdit.setFocusable(false);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				allLayout.scrollBy(0, 60);
				inputHelper.show(bankPwdEdit, true, 6, false, 258, pwdValues, cardInfo.getPan());
			}
		}

		// Returning false leaves the touch unconsumed, so the EditText still gets its normal
		// handling after the keyboard opens.
		return false;
	}
}
