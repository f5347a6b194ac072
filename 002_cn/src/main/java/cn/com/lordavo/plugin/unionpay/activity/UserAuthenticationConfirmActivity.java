/*
 * Second step of real-name authentication: it shows the card and phone numbers passed from
 * UserAuthenticationActivity and takes the remaining card details. cardType is private and
 * assigned only at its declaration, so onCreate always takes the credit-card branch, showing the
 * date and CVN2 rows and hiding the card-password row. Touching the CVN2 or password field hides
 * the system keyboard and opens a SecureKeyboard that fills a fixed-size buffer, 3 or 6 entries
 * long, with the card number passed along. Requesting an SMS code swaps the button for a progress
 * bar and runs UserAuthConfirmTask on a new thread.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.card.InputCallback;
import cn.com.lordavo.plugin.unionpay.card.SecureKeyboard;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

/**
 * 实名认证确认界面
 */
public class UserAuthenticationConfirmActivity extends BaseActivity
		implements View.OnTouchListener, InputCallback {
	/**
	 * Intent extra keys, shared with UserAuthenticationActivity, which writes the values that
	 * onCreate reads back.
	 */
	public static String PHONE_NUMBER_KEY = "Key_PhoneNumber";
	public static String CARD_NUMBER_KEY = "Key_CardNumber";
	private final int requestCode = 100;

	private LinearLayout cardPasswordLayout, dateLayout;
	private RelativeLayout cvn2Layout;

	private TextView cardNumberView, phoneNumberView;
	private EditText nameEdit, idNumberEdit, cardPasswordEdit, dateEdit,
			cvn2Edit;
	EditText macEdit;
	private Button cvn2Button, confirmButton;
	Button getSmsButton;

	ProgressBar smsProgress;

	private String phoneNumber, cardNumber;
	private String cardType = "信用卡";
	private SecureKeyboard keyboard;
	/**
	 * Its size of 6 matches the length 6 passed to the keyboard for the card password, as
	 * cvn2Buffer's size of 3 matches the CVN2 length.
	 */
	private String[] passwordBuffer;
	private String[] cvn2Buffer;

	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_userauthenticationconfirm";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == cvn2Button) {
			// Opens the CVN2 help screen with request code 100.
			startActivityForResult(new Intent(
							UserAuthenticationConfirmActivity.this,
							AboutCvnTwoActivity.class),
					100);
		} else if (v == getSmsButton) {
			// 获取短信
			String phoneNumber = UserAuthenticationConfirmActivity.this.phoneNumber;
			// The button is hidden while the spinner shows, so it cannot be tapped again from this
			// screen while the request is pending.
			smsProgress.setVisibility(View.VISIBLE);
			getSmsButton.setVisibility(View.GONE);
			// Uses the phone number from the intent extra, copied to a local before the thread
			// starts.
			new Thread(new UserAuthConfirmTask(UserAuthenticationConfirmActivity.this, phoneNumber)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra(PHONE_NUMBER_KEY);
		cardNumber = intent.getStringExtra(CARD_NUMBER_KEY);

		cardPasswordLayout = (LinearLayout) findViewById(ResourceUtil.getId("authen_confirm_cardpassword_ll",
				this));
		dateLayout = (LinearLayout) findViewById(ResourceUtil.getId("authen_confirm_date_ll", this));
		cvn2Layout = (RelativeLayout) findViewById(ResourceUtil.getId("authen_confirm_CVN2_rl",
				this));
		cardNumberView = (TextView) findViewById(ResourceUtil.getId("authen_confirm_cardnumber_tv",
				this));
		phoneNumberView = (TextView) findViewById(ResourceUtil.getId("authen_confirm_phonenumber_tv",
				this));
		nameEdit = (EditText) findViewById(ResourceUtil.getId("authen_confirm_name_edt", this));
		idNumberEdit = (EditText) findViewById(ResourceUtil.getId("authen_confirm_idnumber_edt",
				this));
		cardPasswordEdit = (EditText) findViewById(ResourceUtil.getId("authen_confirm_cardpassword_edt",
				this));
		dateEdit = (EditText) findViewById(ResourceUtil.getId("authen_confirm_date_edt", this));
		cvn2Edit = (EditText) findViewById(ResourceUtil.getId("authen_confirm_CVN2_edt", this));
		macEdit = (EditText) findViewById(ResourceUtil.getId("authen_confirm_mac_edt", this));
		cvn2Button = (Button) findViewById(ResourceUtil.getId("authen_confirm_CVN2_btn", this));
		getSmsButton = (Button) findViewById(ResourceUtil.getId("authen_confirm_get_btn", this));
		confirmButton = (Button) findViewById(ResourceUtil.getId("authen_confirm_confirm_btn", this));
		smsProgress = (ProgressBar) findViewById(ResourceUtil.getId("authen_confirm_getsms_pb",
				this));
		passwordBuffer = new String[6];
		cvn2Buffer = new String[3];
		keyboard = new SecureKeyboard(this, this);
		cardPasswordEdit.setOnTouchListener(this);
		cvn2Edit.setOnTouchListener(this);

		InputMethodManager manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The system soft keyboard is hidden for both secure fields, so that their input comes
		// through SecureKeyboard.
		manager.hideSoftInputFromWindow(cardPasswordEdit.getWindowToken(), 0); // 强制隐藏键盘
		manager.hideSoftInputFromWindow(cvn2Edit.getWindowToken(), 0); // 强制隐藏键盘

		cvn2Button.setOnClickListener(this);
		getSmsButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cardNumberView.setText(cardNumber);

		phoneNumberView.setText(phoneNumber);

		// Exactly one set of rows is shown: debit cards ("储蓄卡") show the password row, and credit
		// cards ("信用卡") show the date and CVN2 rows.
		if (cardType.equals("储蓄卡")) {
			cardPasswordLayout.setVisibility(View.VISIBLE);
			dateLayout.setVisibility(View.GONE);
			cvn2Layout.setVisibility(View.GONE);
		} else if (cardType.equals("信用卡")) {
			cardPasswordLayout.setVisibility(View.GONE);
			dateLayout.setVisibility(View.VISIBLE);
			cvn2Layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch outside the fields makes both secure fields non-focusable.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			cardPasswordEdit.setFocusable(false);
			cvn2Edit.setFocusable(false);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager mInputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (v == cvn2Edit) {
				mInputMethodManager.hideSoftInputFromWindow(
						cvn2Edit.getWindowToken(), 0);
				Toast.makeText(this,
						ResourceUtil.getString("warn_passwordkeyborad_warn",
								this), Toast.LENGTH_SHORT).show();
				// CVN2 entry uses length 3, code 257 and cvn2Buffer, while the password branch
				// below uses length 6, code 258 and passwordBuffer; both pass the card number.
				keyboard.show(cvn2Edit, true, 3, false, 257,
						cvn2Buffer, cardNumber);
			} else if (v == cardPasswordEdit) {
				mInputMethodManager.hideSoftInputFromWindow(
						cardPasswordEdit.getWindowToken(), 0);
				Toast.makeText(this,
						ResourceUtil.getString("warn_passwordkeyborad_warn",
								this), Toast.LENGTH_SHORT).show();
				keyboard.show(cardPasswordEdit, false, 6, false,
						258, passwordBuffer, cardNumber);
			}

		}
		// Returning false leaves the event unconsumed, so the EditText still handles the touch
		// itself.
		return false;
	}

	/**
	 * Required by InputCallback; keyboard results cause no action on this screen.
	 */
	@Override
	public final void onResult(int resultCode) {

	}

	/**
	 * Created when the activity object is constructed, before onCreate runs, with a reference to
	 * this activity.
	 */
	Handler handler = new UserAuthConfirmHandler(this);

}
