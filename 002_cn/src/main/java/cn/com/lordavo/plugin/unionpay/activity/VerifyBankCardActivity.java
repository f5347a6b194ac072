/*
 * Confirms the card held in Configure.mCardInfoEntity before payment or binding. It shows the
 * masked card and phone number and collects the fields that the card's pan type requires: expiry
 * and CVN2 for "00", a password for "01" and "02", an SMS code for "00" and "01", and an image
 * captcha when Configure.isPayValiteCodeShow is set. Captcha, SMS and submit requests each run on
 * a new Thread with a runnable that receives this activity, and results come back through handler.
 * onCreate dereferences Configure.mCardInfoEntity and its bank and mobile fields, so they must be
 * set before the activity starts.
 */
package cn.com.lordavo.plugin.unionpay.activity;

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
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class VerifyBankCardActivity extends BaseActivity implements
		View.OnTouchListener, InputCallback {
	/**
	 * Boolean intent extra read in onCreate. When true, the binding title is shown and the confirm
	 * button reads "确定" instead of a payment label.
	 */
	public static String BANK_CARD_BINDING_KEY = "Key_BankCardBinding";

	Button smsButton;
	ProgressBar smsProgress;
	RelativeLayout captchaLayout;
	EditText captchaEdit;
	Button captchaButton;
	Button captchaPromptButton;
	ProgressBar captchaProgress;

	private Button confirmButton;
	private SecureKeyboard keyboardHelper;

	/**
	 * Both arrays get two slots in onCreate and are passed to keyboardHelper.show for the matching
	 * field: bankPwdValues for the password field and cvn2Values for the CVN2 field.
	 */
	String[] bankPwdValues;
	String[] cvn2Values;

	/**
	 * active is true from onCreate until onDestroy, and resumed is set in onResume and cleared by
	 * clearResumed. backAllowed starts true and is cleared by the back key and by the left title
	 * button.
	 */
	boolean active;
	boolean resumed;
	boolean initialized;
	boolean backAllowed;

	private TextView titleText;
	private LinearLayout bankCardNumberLayout;
	private LinearLayout phoneNumberLayout;
	private TextView bankCardNumberText;
	private TextView phoneNumberText;
	private LinearLayout validDateLayout;
	private RelativeLayout cvnLayout;
	TextView validDateText;
	/**
	 * Expiry in "MM/YY" form. The confirm step requires it to match digits, slash, digits, and
	 * removes the slash before submitting.
	 */
	String validDate;
	EditText cvn2Edit;
	private Button cvn2HelpButton;
	private LinearLayout bankPwdLayout;
	EditText bankPwdEdit;
	private RelativeLayout smsLayout;
	EditText smsEdit;

	private final int MAX_ATTEMPTS = 3;
	private final int RETRY_INTERVAL = 4;
	private final int ABOUT_CVN_REQUEST_CODE = 100;
	private boolean fromBinding = false;

	/**
	 * Passed to the year-limited date dialog opened when validDateText is clicked.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new ExpiryDateSetListener(this);

	Handler handler = new VerifyBankCardHandler(this);

	/**
	 * Depth-first search that returns the first DatePicker in child order, descending into nested
	 * groups. It returns null for a null group or when no picker is found.
	 */
	private DatePicker findDatePicker(ViewGroup viewGroup) {
		if (viewGroup != null) {
			int count = viewGroup.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Hides the captcha button and its prompt, shows the progress bar and clears any typed
	 * captcha. It then starts LoadCardImageRunnable with these views on a new thread.
	 */
	private void startLoading(Button button, ProgressBar progressBar,
			Button helpLabel) {
		button.setVisibility(Button.GONE);
		helpLabel.setVisibility(Button.GONE);
		progressBar.setVisibility(ProgressBar.VISIBLE);
		if (captchaEdit != null) {
			captchaEdit.setText("");
		}
		new Thread(new LoadCardImageRunnable(this, button,
				helpLabel, progressBar)).start();
	}

	/**
	 * Static access to startLoading for classes that hold only an activity reference.
	 */
	static void startLoadingFor(VerifyBankCardActivity activity, Button button,
			ProgressBar progressBar, Button helpLabel) {
		activity.startLoading(button, progressBar, helpLabel);
	}

	/**
	 * Returns the first group that holds a child whose simple class name is WheelView or
	 * NumberPicker and that has more than two children. A picker inside a smaller group is
	 * searched into as a ViewGroup instead.
	 */
	private ViewGroup findNumberPickerParent(ViewGroup viewGroup) {
		if (viewGroup != null) {
			int count = viewGroup.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = viewGroup.getChildAt(i);
				if ((child.getClass().getSimpleName().equals("WheelView") || child
						.getClass().getSimpleName().equals("NumberPicker"))
						&& count > 2) {
					return viewGroup;
				} else if (child instanceof ViewGroup) {
					ViewGroup result = findNumberPickerParent((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Static setter that clears resumed, the counterpart of onResume setting it.
	 */
	static void clearResumed(VerifyBankCardActivity activity) {
		activity.resumed = false;
	}

	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_verifybankcard";
	}

	@Override
	public final void onResult(int msgType) {

	}

	/**
	 * True unless a process of this app, whose name contains this package name, is in the
	 * foreground.
	 */
	public final boolean isAppInBackground() {
		return isAppProcessInBackground();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Opens the CVN2 help screen, using request code 100.
		if (v == cvn2HelpButton) {
			startActivityForResult(new Intent(this, AboutCvnTwoActivity.class),
					ABOUT_CVN_REQUEST_CODE);
		} else if (v == validDateText) {
			// The dialog starts on today's date. The title adds 1 to Calendar.MONTH because
			// Calendar months are zero-based, so MONTH 0 is titled "1月".
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog dialog = new YearLimitedDatePickerDialog(this,
					this, dateSetListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), calendar);
			dialog.show();
			dialog.setTitle(new StringBuilder().append(
					calendar.get(Calendar.YEAR)).append("年")
					.append(calendar.get(Calendar.MONTH) + 1).append("月")
					.toString());
			// The picker is searched for only after show(), so that the dialog window's decor view
			// holds the picker views.
			DatePicker datePicker = findDatePicker(((ViewGroup) dialog
					.getWindow().getDecorView()));
			if (datePicker != null) {
				// Hide the day column so that only year and month can be picked
				ViewGroup dayPicker = findNumberPickerParent(datePicker);
				if (dayPicker != null)
					dayPicker.getChildAt(2).setVisibility(View.GONE);
			}
		} else if (v == smsButton) {
			// Shows the progress bar in place of the SMS button, then sends to the card's mobile
			// number on a background thread.
			String mobileNumber = Configure.mCardInfoEntity.getMobileNumber();
			smsProgress.setVisibility(ProgressBar.VISIBLE);
			smsButton.setVisibility(Button.GONE);
			new Thread(new SendSmsRunnable(this, mobileNumber)).start();
		} else if (v == confirmButton) {

			// Checks run in order and the first failure shows its message and returns. Type "00"
			// needs an expiry, a 3-character CVN2 and an SMS code of at least 6 characters. Type
			// "01" needs a password and an SMS code, each at least 6 characters. Type "02" needs
			// only a password of at least 6 characters, because its SMS row is hidden.
			String panDate = validDate;
			String cvn2 = cvn2Edit.getText().toString();
			String pwd = bankPwdEdit.getText().toString();
			String mac = smsEdit.getText().toString();

			if ("00".equals(Configure.mCardInfoEntity.getPanType())
					&& TextUtils.isEmpty(panDate)) {
				DialogUtil.showMessage("请选择信用卡有效期",this);
				return;
			}

			else if ("00".equals(Configure.mCardInfoEntity.getPanType())
					&& !panDate.matches("^[0-9]+/[0-9]+$")) {
				DialogUtil.showMessage("请选择信用卡有效期", this);
				return;
			} else if ("00".equals(Configure.mCardInfoEntity.getPanType())
					&& TextUtils.isEmpty(cvn2)) {
				DialogUtil.showMessage("请输入信用卡CVN2", this);
				return;
			} else if ("00".equals(Configure.mCardInfoEntity.getPanType())
					&& (cvn2.length() != 3)) {
				DialogUtil.showMessage("信用卡CVN2输入错误", this);
				return;
			} else if ("00".equals(Configure.mCardInfoEntity.getPanType())
					&& TextUtils.isEmpty(mac)) {
				DialogUtil.showAlert("system_macnull_text", this);
				return;
			} else if ("01".equals(Configure.mCardInfoEntity.getPanType())
					&& TextUtils.isEmpty(pwd)) {
				DialogUtil.showAlert("debitpay_passwordnull_text", this);
				return;
			} else if ("01".equals(Configure.mCardInfoEntity.getPanType())
					&& pwd.length() < 6) {
				DialogUtil.showAlert("prepaidpay_paderror", this);
				return;
			} else if ("01".equals(Configure.mCardInfoEntity.getPanType())
					&& TextUtils.isEmpty(mac)) {
				DialogUtil.showAlert("system_macnull_text", this);
				return;
			} else if ("02".equals(Configure.mCardInfoEntity.getPanType())
					&& TextUtils.isEmpty(pwd)) {
				DialogUtil.showAlert("prepaidpay_padnull", this);
				return;
			} else if ("02".equals(Configure.mCardInfoEntity.getPanType())
					&& pwd.length() < 6) {
				DialogUtil.showAlert("prepaidpay_paderror", this);
				return;
			} else if ("01".equals(Configure.mCardInfoEntity.getPanType())
					&& (mac.length() < 6)) {
				DialogUtil.showAlert(ResourceUtil.getString("system_macerror",
						this), this);
				return;
			} else if ("00".equals(Configure.mCardInfoEntity.getPanType())
					&& (mac.length() < 6)) {
				DialogUtil.showAlert(ResourceUtil.getString("system_macerror",
						this), this);
				return;
			}

			String imgVerifyCode = captchaEdit.getText().toString();

			// The captcha is checked only while its row is visible, and it must be exactly 4
			// characters.
			if (captchaLayout.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(imgVerifyCode)) {
					DialogUtil.showAlert("warn_valitedcode_null", this);
					return;
				} else if (imgVerifyCode.length() != 4) {
					DialogUtil.showAlert("warn_valitedcode_error", this);
					return;
				}
			}

			// "03/27" becomes "0327". Cards other than "00" never set validDate, so the null case
			// sends an empty string.
			panDate = (panDate == null) ? "" : panDate.replace("/", "");
			dismissWaitDialog();
			new Thread(new SubmitPayRunnable(this, mac, panDate,
					imgVerifyCode)).start();
		} else if (v == captchaButton) {
			startLoading(captchaButton, captchaProgress, captchaPromptButton);
		} else if (v == captchaPromptButton) {
			startLoading(captchaButton, captchaProgress, captchaPromptButton);
		} else if (v == leftButton) {
			backAllowed = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 Intent intent = getIntent();
		 fromBinding = intent.getBooleanExtra(BANK_CARD_BINDING_KEY, false);

		 // Flags are set before any view work, so helpers started later in onCreate already see
		 // the activity as active.
		 active = true;
		 initialized = true;
		 backAllowed = true;

		 titleText = ((TextView)
		 findViewById(ResourceUtil
		 .getId("verify_bankcard_Binding_title_tv", this)));
		 bankCardNumberLayout = ((LinearLayout) this
		 .findViewById(ResourceUtil.getId("verify_bankcard_number_ll", this)));
		 phoneNumberLayout = ((LinearLayout) this
		 .findViewById(ResourceUtil.getId("verify_phone_number_ll", this)));
		 bankCardNumberText = ((TextView) this
		 .findViewById(ResourceUtil.getId("verify_bankcard_number_tv", this)));
		 phoneNumberText = ((TextView) this
		 .findViewById(ResourceUtil.getId("verify_phone_number_tv", this)));
		 validDateLayout = ((LinearLayout) this
		 .findViewById(ResourceUtil.getId("verify_valid_ll", this)));
		 cvnLayout = ((RelativeLayout) this
		 .findViewById(ResourceUtil.getId("verify_cvn_ll",
		 this)));
		 validDateText = ((TextView) this
		 .findViewById(ResourceUtil.getId("verify_valid_tv", this)));
		 cvn2Edit = ((EditText) this
		 .findViewById(ResourceUtil.getId("verify_cvn2_edt", this)));
		 cvn2HelpButton = ((Button) this
		 .findViewById(ResourceUtil.getId("verify_cvn2des_btn", this)));
		 smsLayout = ((RelativeLayout) this
		 .findViewById(ResourceUtil.getId("verify_getsms_ll", this)));
		 smsEdit = ((EditText) this
		 .findViewById(ResourceUtil.getId("verify_getsms_edt", this)));
		 smsButton = ((Button) this
		 .findViewById(ResourceUtil.getId("verify_getsms_btn", this)));
		 smsProgress = ((ProgressBar) this
		 .findViewById(ResourceUtil.getId("verify_getsms_pb", this)));
		 bankPwdLayout = ((LinearLayout) this
		 .findViewById(ResourceUtil.getId("verify_bankpwd_ll", this)));
		 bankPwdEdit = ((EditText) this
		 .findViewById(ResourceUtil.getId("verify_bankpwd_edt", this)));
		 captchaLayout = ((RelativeLayout) this
		 .findViewById(ResourceUtil.getId("img_valited_rl", this)));
		 captchaEdit = ((EditText) this
		 .findViewById(ResourceUtil.getId("img_valited_edt", this)));
		 captchaButton = ((Button) this
		 .findViewById(ResourceUtil.getId("img_valited_code_btn", this)));
		 captchaProgress = ((ProgressBar) this
		 .findViewById(ResourceUtil.getId("img_valited_code_Pb", this)));
		 captchaPromptButton = ((Button) this
		 .findViewById(ResourceUtil.getId("img_valited_code_prompt_btn", this)));
		 confirmButton = ((Button) this
		 .findViewById(ResourceUtil.getId("verify_confirm_btn", this)));

		// Two-slot holders handed to the secure keyboard along with the password and CVN2 fields.
		bankPwdValues = new String[2];
		cvn2Values = new String[2];

		keyboardHelper = new SecureKeyboard(this, this);

		// Touching these fields opens the SecureKeyboard through onTouch. The soft input is hidden
		// for both so the system keyboard does not appear as well.
		bankPwdEdit.setOnTouchListener(this);
		cvn2Edit.setOnTouchListener(this);

		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(bankPwdEdit.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(cvn2Edit.getWindowToken(), 0);

		validDateText.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
		captchaPromptButton.setOnClickListener(this);
		cvn2HelpButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// When the captcha is required, the first image load starts here; otherwise the whole
		// captcha row is removed.
		if (Configure.isPayValiteCodeShow) {
			captchaLayout.setVisibility(RelativeLayout.VISIBLE);
			startLoading(captchaButton, captchaProgress, captchaPromptButton);
		} else {
			captchaLayout.setVisibility(RelativeLayout.GONE);
		}

		// SmsCountdown.secondsLeft is static. A value other than 60 means an earlier countdown is
		// still running, so a new countdown is attached to this screen's SMS button.
		if (SmsCountdown.secondsLeft != 60) {
			SmsCountdown countdown = new SmsCountdown();
			countdown.start(smsButton, 3);
		}

		titleText.setVisibility(this.fromBinding ? View.VISIBLE : View.GONE);
		// Binding shows "确定". Otherwise PaymentType 0 gives "确认付款" and any other value gives
		// "确认预授".
		confirmButton.setText(this.fromBinding ? "确定"
				: (Configure.PaymentType == 0 ? 
						"确认付款" : "确认预授"));
		
		// Type "00" keeps expiry and CVN2 and hides the password row. Types "01" and "02" swap
		// that. Type "02" also hides the phone and SMS rows and restyles the card row. Any other
		// type keeps the layout's defaults.
		if ("00".equals(Configure.mCardInfoEntity.getPanType())) {
			bankPwdLayout.setVisibility(LinearLayout.GONE);
		} else if ("01".equals(Configure.mCardInfoEntity.getPanType())) {
			bankPwdLayout.setVisibility(LinearLayout.VISIBLE);
			validDateLayout.setVisibility(LinearLayout.GONE);
			cvnLayout.setVisibility(RelativeLayout.GONE);
		} else if ("02".equals(Configure.mCardInfoEntity.getPanType())) {
			bankPwdLayout.setVisibility(LinearLayout.VISIBLE);
			validDateLayout.setVisibility(LinearLayout.GONE);
			cvnLayout.setVisibility(RelativeLayout.GONE);
			bankCardNumberLayout
					.setBackgroundResource(ResourceUtil
							.getDrawableId(
									"plugin_unionpay_bg_allpage_inputbox_btn",
									this));
			phoneNumberLayout.setVisibility(LinearLayout.GONE);
			smsLayout.setVisibility(RelativeLayout.GONE);
		}

		// Bank name, card type and the last four digits of the card number
		StringBuffer sb = new StringBuffer();

		// Bank names longer than four characters are cut to four and end in "…". For example,
		// "ABCDEFG" becomes "ABCD…".
		sb.append(Configure.mCardInfoEntity.getPanBank().length() > 4 ? (Configure.mCardInfoEntity
				.getPanBank().subSequence(0, 4) + "…")
				: Configure.mCardInfoEntity.getPanBank()).append(" ");
		String panType = Configure.mCardInfoEntity.getPanType();
		sb.append(
				"01".equals(panType) ? "储蓄卡"
						: "00".equals(panType) ? "信用卡" : "02"
								.equals(panType) ? "储值卡" : "").append("(");
		String pan = Configure.mCardInfoEntity.getPan();
		// Only the last four digits stay: "1234567890" shows as "**7890". A null PAN or one with
		// four or fewer characters is shown unchanged.
		sb.append(pan != null && pan.length() > 4 ? "**"
				+ pan.substring(pan.length() - 4, pan.length()) : pan).append(
				")");
		bankCardNumberText.setText(sb.toString());

		// The length is read for every type, so getMobileNumber must be non-null even for "02".
		// Other types show the first and last three characters, for example "12345678901" becomes
		// "123*****901".
		int len = Configure.mCardInfoEntity.getMobileNumber().length();
		if (!"02".equals(Configure.mCardInfoEntity.getPanType())) {
			phoneNumberText.setText(Configure.mCardInfoEntity.getMobileNumber()
					.substring(0, 3)
					+ "*****"
					+ Configure.mCardInfoEntity.getMobileNumber().substring(
							len - 3, len));
		}

		// Starts CardPollingRunnable on its own thread once the screen is set up.
		new Thread(new CardPollingRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after super.onDestroy, so code that checks active can see the screen is gone.
		active = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, clears backAllowed and calls
		// onBackPressed. Key repeats and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			backAllowed = false;
			this.onBackPressed();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Each resume fetches a new captcha image while its row is visible, and clears the old
		// entry.
		if (captchaLayout.getVisibility() == RelativeLayout.VISIBLE) {
			captchaEdit.setText("");
			startLoading(captchaButton, captchaProgress, captchaPromptButton);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch outside the window makes both secure fields unfocusable.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			bankPwdEdit.setFocusable(false);
			cvn2Edit.setFocusable(false);
		}
		// Touch-down opens the secure keyboard for the touched field: at most 3 characters for
		// CVN2 and 6 for the password, each with its own value array and the card's PAN. Returning
		// false lets the view still handle the event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v == cvn2Edit) {
				keyboardHelper.show(cvn2Edit, true, 3, false, 257, cvn2Values,
						Configure.mCardInfoEntity.getPan());
			} else if (v == bankPwdEdit) {
				keyboardHelper.show(bankPwdEdit, true, 6, false, 258,
						bankPwdValues, Configure.mCardInfoEntity.getPan());
			}
		}
		return false;
	}
}
