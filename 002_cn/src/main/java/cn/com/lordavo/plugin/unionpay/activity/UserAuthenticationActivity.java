/*
 * Collects a bank card number and a phone number for real-name authentication and hands both to
 * UserAuthenticationConfirmActivity as intent extras, under the key constants that class defines.
 * Input is checked in a fixed order: card present, then phone present, then phone format. If a
 * login user entity exists, its getQrStatus value pre-fills the phone field. In payment mode 4,
 * both the back key and the left button go through showExitConfirm with code "9007" instead of a
 * plain back.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;
import cn.com.lordavo.plugin.unionpay.system.Configure;

/**
 * 实名认证界面
 */
public class UserAuthenticationActivity extends BaseActivity {

	private EditText phoneEditText, cardNumberEditText;
	private Button nextButton;
	private String phoneNumber, cardNumber;

	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_userauthentication";
	}

	@Override
	public void onClick(View v) {
		// Cleared before delegating to the base handler; of the branches here, only the
		// left-button path outside payment mode 4 sets it back to true.
		clickEnabled = false;
		super.onClick(v);

		// button actions
		// 下一步按钮
		if (v == nextButton) {
			// The card is checked before the phone, so with both fields empty only the card notice
			// appears.
			cardNumber = cardNumberEditText.getText().toString();
			if (TextUtils.isEmpty(cardNumber)) {
				DialogUtil.showNotice("请输入您的银行卡号!", this);
			} else {
				phoneNumber = phoneEditText.getText().toString();
				if (TextUtils.isEmpty(phoneNumber)) {
					DialogUtil.showNotice("请输入您的手机号码作为用户名!", this);
				} else if (!StringUtil2.isPhoneNumber(phoneNumber)) {
					DialogUtil.showNotice("手机号码输入错误!", this);
				} else {
					Intent intent = new Intent();
					intent.setClass(UserAuthenticationActivity.this,
							UserAuthenticationConfirmActivity.class);
					intent.putExtra(UserAuthenticationConfirmActivity.CARD_NUMBER_KEY,
							cardNumber);
					intent.putExtra(UserAuthenticationConfirmActivity.PHONE_NUMBER_KEY,
							phoneNumber);
					// Request code 100 is the same value the confirm screen keeps in its
					// requestCode field.
					startActivityForResult(intent, 100);
				}
			}
		} else if (v == leftButton) {

			if (Configure.PaymentMode == 4) {
				showExitConfirm(this, "9007", "实名认证失败");
			} else {
				clickEnabled = true;
			}
			// The base handler runs a second time for the left button, after the mode check has
			// decided clickEnabled.
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneEditText = (EditText) findViewById(ResourceUtil.getId("authen_phonenumber_edt",
				this));
		cardNumberEditText = (EditText) findViewById(ResourceUtil.getId("authen_cardnumeber_edt",
				this));
		nextButton = (Button) findViewById(ResourceUtil.getId("authen_next_btn", this));
		nextButton.setOnClickListener(this);
		// 用户是登陆状态，在手机号码输入框预填手机号
		if(Configure.loginUserEntity != null) {
			phoneEditText.setText(Configure.loginUserEntity.getQrStatus());
		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Requiring a repeat count of 0 means that holding the back key acts only once.
		if (keyCoder == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (Configure.PaymentMode == 4) {
				showExitConfirm(this, "9007", "实名认证失败");
			} else {
				onBackPressed();
			}
		}
		// The base handler still runs whether or not the branch above acted.
		return super.onKeyDown(keyCoder, event);
	}

}
