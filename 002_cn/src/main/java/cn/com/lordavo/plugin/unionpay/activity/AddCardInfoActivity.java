/*
 * Collects a card number and a phone number, plus a 4-digit image code when
 * Configure.isValiteCodeShow is set, and submits them on a background thread.
 * startGetCodeCountdown fetches the image code: it swaps the buttons for a progress bar and starts
 * a network task. handleValidCodeResponse decodes the reply; "0000" leads to a parse thread and
 * anything else shows the retry prompt button. The static instance field points at this activity
 * from onCreate to onDestroy, and the alive and resumed flags track the page for code that holds
 * it.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.decoder.ValidateCodeUrlDecoder;
import cn.com.lordavo.plugin.unionpay.entity.MerchantInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;


/**
 * 主要内容：填写银行卡信息    页面
 */
public class AddCardInfoActivity extends BaseActivity {

	/**
	 * 当前实例
	 */
	public static AddCardInfoActivity instance = null;

	/***************************** start ***************************************/
	/**
	 * 返回
	 */
	private Button backButton;

	/**
	 * 银行卡号输入框
	 */
	EditText cardNumberEdit;

	/**
	 * 手机号输入框
	 */
	EditText phoneEdit;

	/**
	 * 下一步
	 */
	private Button nextButton;

	/**
	 * 支持银行卡
	 */
	private TextView supportBanksText;
	/*************************************** End *******************************************/

	/*********************************** start *********************************************/
	/**
	 * 验证码屏的模块
	 */
	RelativeLayout validCodeLayout;

	/**
	 * 手机验证码
	 */
	EditText validCodeEdit;

	/**
	 * 获取手机验证码按钮
	 */
	Button getCodeButton;

	/**
	 * 获取手机验证码加载实时显示Progress
	 */
	ProgressBar getCodeProgress;

	/**
	 * 获取手机验证码失败后显示的按钮
	 */
	Button getCodePromptButton;
	/************************************* End *********************************************/

	/**
	 * 验证码图片
	 */
	Bitmap cardImage;

	/**
	 * 手机号
	 */
	String phoneNumber;

	/**
	 * Alive
	 */
	boolean alive;

	/**
	 * Activity是否可见(页面)
	 */
	boolean resumed;

	/**
	 * 处理控件
	 */
	InputMethodManager inputMethodManager;

	/**
	 * 获取验证码的Handler , 获取是否支持验证码的标识
	 */
	private final String messageKey = "handle_send_data";
	private final int msgGetCodeSuccess = 1010;
	private final int msgGetCodeFailure = 1013;
	private final int msgSendDataDone = 1102;

	Handler handler = new AddCardInfoHandler(this);

	/**
	 * 启动获取验证码的新的线程，UI处理放在Handler来做
	 */
	void startGetCodeCountdown(final Button getCodeButton, final ProgressBar progressBar,
	final Button getCodePromptButton) {
		// With both buttons hidden, neither can start a second fetch until a result shows one
		// again.
		getCodeButton.setVisibility(View.GONE);
		getCodePromptButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		new Thread(new AddCardInfoNetworkTask(AddCardInfoActivity.this, getCodeButton, progressBar, getCodePromptButton))
		.start();
	}

	/**
	 * 显示验证码图片，没有图片时显示提示按钮
	 */
	void showValidCodeImage(AddCardInfoViewHolder views) {
		// With an image, the first button shows it as its background. Without one, the second
		// button is shown, and its click fetches again. The progress bar is hidden either way.
		if (cardImage != null) {
			views.firstButton.setBackgroundDrawable(new BitmapDrawable(cardImage));
			views.firstButton.setVisibility(View.VISIBLE);
			views.secondButton.setVisibility(View.GONE);
			views.progressBar.setVisibility(View.GONE);
		} else {
			views.firstButton.setVisibility(View.GONE);
			views.secondButton.setVisibility(View.VISIBLE);
			views.progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 解析获取验证码的返回，成功时加载验证码图片
	 */
	void handleValidCodeResponse(String response, AddCardInfoViewHolder views) {
		// A reply that does not decode (a null entity) and a code other than "0000" end the same
		// way: image and progress hidden, prompt button shown. On "0000" the image is loaded on a
		// separate thread given the entity and the views.
		MerchantInfoEntity entity = new ValidateCodeUrlDecoder().decode(response);
		if (entity != null) {
			if ("0000".equals(entity.getRespCode())) {
				new AddCardInfoParseThread(this, entity, views).start();
			} else {
				views.firstButton.setVisibility(View.GONE);
				views.progressBar.setVisibility(View.GONE);
				views.secondButton.setVisibility(View.VISIBLE);
			}
		} else {
			views.firstButton.setVisibility(View.GONE);
			views.progressBar.setVisibility(View.GONE);
			views.secondButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 标记Activity不可见
	 */
	void clearResumed() {
		resumed = false;
	}

	/**
	 * 返回其他应用程序是否在最前方
	 */
	public final boolean isOtherAppOnTop() {
		return isAppProcessInBackground();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == backButton) {
			onBackPressed();
		}
		// 支持银行卡
		else if (v == supportBanksText) {
			// PAY_TYPE "2" is passed to the support-banks screen, and the soft keyboard is hidden
			// from all three fields before it opens.
			Intent intent = new Intent(AddCardInfoActivity.this, SupportBanksActivity.class);
			intent.putExtra("PAY_TYPE", "2");
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(cardNumberEdit.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(validCodeEdit.getWindowToken(), 0);
			startActivityForResult(intent, 100);
		}
		// 下一步
		else if (v == nextButton) {

			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(cardNumberEdit.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(validCodeEdit.getWindowToken(), 0);

			// Spaces are removed, so "6222 0000 1111" is checked as "622200001111".
			String cardNumber = cardNumberEdit.getText().toString().trim().replaceAll(" ", "");
			phoneNumber = phoneEdit.getText().toString().trim();
			String validCode = validCodeEdit.getText().toString().trim();

			// The checks run in order (card empty, card format, phone empty, phone format) and
			// stop at the first failure. phoneNumber is stored in the field even when it fails.
			if (cardNumber == null || "".equals(cardNumber)) {
				DialogUtil.showMessage(ResourceUtil.getStringId("warn_cardnumber_null", this), this);
			} else if (!StringUtil2.isCardNumber(cardNumber)) {
				DialogUtil.showMessage(ResourceUtil.getStringId("warn_cardnumber_error", this), this);
			} else if (phoneNumber == null || "".equals(phoneNumber)) {
				DialogUtil.showMessage(ResourceUtil.getStringId("warn_cardphone_null", this), this);
			} else if (!StringUtil2.isPhoneNumber(phoneNumber)) {
				DialogUtil.showMessage(ResourceUtil.getStringId("warn_cardphone_error", this), this);
			} else {
				// The image code is checked only while its layout is visible. It must be exactly 4
				// characters that isNumeric accepts, so "123" and "12a4" are rejected. When the
				// layout is hidden, whatever the field holds is still passed to the task.
				if (validCodeLayout.getVisibility() == View.VISIBLE) {
					if (validCode == null || "".equals(validCode)) {
						DialogUtil.showMessage(ResourceUtil.getStringId("warn_valitedcode_null", this), this);
						return;
					} else if (validCode.length() != 4 || !StringUtil2.isNumeric(validCode)) {
						DialogUtil.showMessage(ResourceUtil.getStringId("warn_valitedcode_error", this), this);
						return;
					}
				}
				// The wait dialog goes up first, then the request runs on its own thread with the
				// space-free card number and the code.
				showWaitDialog();
				new Thread(new AddCardInfoRequestTask(this, cardNumber, validCode)).start();
			}
		}
		// 获取验证码
		else if (v == getCodeButton) {
			startGetCodeCountdown(getCodeButton, getCodeProgress, getCodePromptButton);
		}

		// 获取验证码说明
		else if (v == getCodePromptButton) {
			// The prompt button shown after a failed fetch retries the same way as the get-code
			// button.
			startGetCodeCountdown(getCodeButton, getCodeProgress, getCodePromptButton);
		}
	}



	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_addcard";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		alive = true;

		backButton = (Button) findViewById(ResourceUtil.getViewId("allpage_left_btn", this));
		// 设置文字
		backButton.setText(ResourceUtil.getStringId("system_return_text", this));
		// 设置背景
		backButton.setBackgroundResource(ResourceUtil.getDrawableId("plugin_unionpay_bg_return_btn", this));
		// 卡号输入框
		cardNumberEdit = (EditText) findViewById(ResourceUtil.getViewId("addcard_card_edt", this));
		// 手机号输入框
		phoneEdit = (EditText) findViewById(ResourceUtil.getViewId("addcard_phone_edt", this));
		// 下一步
		nextButton = (Button) findViewById(ResourceUtil.getViewId("addcard_next_btn", this));
		// 支持的银行卡
		supportBanksText = (TextView) findViewById(ResourceUtil.getViewId("addcard_supportcard_btn", this));
		// 输入验证码界面
		validCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId("addcard_valitecode_rl", this));
		// 验证码输入框
		validCodeEdit = (EditText) findViewById(ResourceUtil.getViewId("addcard_valitecode_edt", this));
		// 获取验证码按钮
		getCodeButton = (Button) findViewById(ResourceUtil.getViewId("addcard_getcode_btn", this));
		// 获取验证码实时显示Progress
		getCodeProgress = (ProgressBar) findViewById(ResourceUtil.getViewId("addcard_getcode_Pb", this));
		// 获取验证码说明按钮
		getCodePromptButton = (Button) findViewById(ResourceUtil.getViewId("addcard_getcode_prompt_btn", this));

		// 按配置显示获取验证码
		if (Configure.isValiteCodeShow) {
			// With codes enabled, the first fetch starts here. onResume also fetches whenever the
			// layout is visible.
			validCodeLayout.setVisibility(View.VISIBLE);
			startGetCodeCountdown(getCodeButton, getCodeProgress, getCodePromptButton);
		}

		DialogUtil.setupCardNumberInput(cardNumberEdit);

		// 获取验证码
		getCodeButton.setOnClickListener(this);
		// 获取验证码说明
		getCodePromptButton.setOnClickListener(this);
		// 返回
		backButton.setOnClickListener(this);
		// 下一步
		nextButton.setOnClickListener(this);
		// 支持银行卡
		supportBanksText.setOnClickListener(this);

		// A polling task starts on every creation, recreation included; AddAllCardActivity polls
		// only on a fresh start.
		new Thread(new AddCardInfoPollTask(this)).start();

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
		// The field is cleared only if it still points to this activity, so an older activity
		// being destroyed does not wipe a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The typed code is cleared because onResume fetches a new image while the code area is
		// visible.
		if (validCodeEdit != null) {
			validCodeEdit.setText("");
		}
		// This field is assigned only here, so it stays null until the first restart; onClick uses
		// local managers of its own.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		new Thread(new AddCardInfoDelayTask(this)).start();
	}

	/**
	 * 验证码可见时重新获取验证码
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		if (validCodeLayout.getVisibility() == View.VISIBLE) {
			startGetCodeCountdown(getCodeButton, getCodeProgress, getCodePromptButton);
		}
	}
}
