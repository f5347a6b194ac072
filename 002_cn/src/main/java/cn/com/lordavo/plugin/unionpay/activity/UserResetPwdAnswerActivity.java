/*
 * First step of a password reset. It collects a username, a mobile number and an SMS code, plus an
 * image captcha when Configure.isQuestionValiteCodeShow turns the captcha block on. The get-code
 * button validates the number and runs SmsCodeRequestTask3. The captcha buttons, onCreate and
 * onResume fetch a captcha through startValidateCode. The next button validates every field in
 * order and runs ResetPwdAnswerTask on a background thread behind a wait dialog. A result code of
 * 102 from a started activity is passed on to this activity's caller.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

/**
 * 忘记密码－提交用户名等信息
 *
 */
public class UserResetPwdAnswerActivity extends BaseActivity {

	EditText usernameEdit;								//用户名
	EditText phoneEdit;								//手机号
	EditText macEdit;									//验证码
	Button getCodeButton;							//获取验证码
	ProgressBar getCodeProgress;
	private Button nextButton;	//下一步
	private String phoneNumber;						//手机号码
	/**
	 * True from onCreate until onDestroy.
	 */
	private boolean alive;
	boolean initialized;
    private boolean resumed;
    private final int msgTick = 3;
    private final int msgDone = 4;
	private final int msgError = 100;
	private final int msgRetry = 101;

	InputMethodManager inputMethodManager;

	//验证码
	RelativeLayout validateLayout;					//验证码块
	EditText validateEdit;							//验证码输入框
	Button validateCodeButton;				//验证码按钮
	Button validateCodePromptButton;
	ProgressBar validateCodeProgress;

	Handler handler = new ResetPwdAnswerHandler(this);	//消息处理器

	//启动更换验证码
	void startValidateCode(Button button, ProgressBar progress, Button button2) {
		button.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
		if (validateEdit != null) {
			validateEdit.setText("");
		}
		new Thread(new CaptchaImageTask2(UserResetPwdAnswerActivity.this, button, button2, progress)).start();
	}

    @Override
    protected final String getLayoutName() {
        return "plugin_unionpay_activity_findpassword";
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 102 is forwarded: the same code and data go to this activity's caller
		// and this screen finishes, so a screen started from here returning 102 closes both. Other
		// codes reach the base class.
		switch (resultCode) {
			case 102:
				setResult(102, data);
		      	finish();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化控件
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alive = true;
		initialized = true;

		//验证码
		validateLayout = (RelativeLayout) findViewById(ResourceUtil.getId("resetpassword_valited_rl", UserResetPwdAnswerActivity.this));
		validateEdit = (EditText) findViewById(ResourceUtil.getId("resetpassword_valited_edt", UserResetPwdAnswerActivity.this));
		validateCodeButton = (Button) findViewById(ResourceUtil.getId("resetpassword_valited_code_btn", UserResetPwdAnswerActivity.this));
		validateCodeProgress = (ProgressBar) findViewById(ResourceUtil.getId("resetpassword_valited_code_Pb", UserResetPwdAnswerActivity.this));
		validateCodePromptButton = (Button) findViewById(ResourceUtil.getId("resetpassword_valited_code_prompt_btn", UserResetPwdAnswerActivity.this));

		//用户名
		usernameEdit = (EditText) findViewById(ResourceUtil.getId("resetpassword_username_edt", UserResetPwdAnswerActivity.this));
		//手机号
		phoneEdit = (EditText) findViewById(ResourceUtil.getId("resetpassword_phonenumber_edt", UserResetPwdAnswerActivity.this));
		//验证码
		macEdit = (EditText) findViewById(ResourceUtil.getId("resetpassword_mac_edt", UserResetPwdAnswerActivity.this));
		//获取
		getCodeButton = (Button) findViewById(ResourceUtil.getId("resetpassword_get_btn", UserResetPwdAnswerActivity.this));
		getCodeProgress = (ProgressBar) findViewById(ResourceUtil.getId("resetpassword_get_pb", UserResetPwdAnswerActivity.this));
		//下一步
		nextButton = (Button) findViewById(ResourceUtil.getId("resetpassword_next_btn", UserResetPwdAnswerActivity.this));

		getCodeButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
	    	validateCodeButton.setOnClickListener(this);
	    	validateCodePromptButton.setOnClickListener(this);

		//验证码相关处理
		if (Configure.isQuestionValiteCodeShow) {
			validateLayout.setVisibility(View.VISIBLE);
			// onResume runs after onCreate, so with the block visible a first display starts two
			// captcha fetches.
			startValidateCode(validateCodeButton, validateCodeProgress, validateCodePromptButton);
		} else {
			validateLayout.setVisibility(View.GONE);
		}

		//用户名焦点监听
		usernameEdit.setOnFocusChangeListener(new AnswerFocusChangeListener(this));

		// findPwdSeconds is static and outlives this activity; any value other than 60 starts a
		// new SmsCountdown on the get-code button, with 6 as its second argument.
		if (SmsCountdown.findPwdSeconds != 60) {
			new SmsCountdown().start(getCodeButton, 6);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the SMS code and captcha inputs are cleared on return; the username and phone stay
		// filled.
		if (macEdit != null) {
			macEdit.setText("");
		}
		if (validateEdit != null) {
			validateEdit.setText("");
		}
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        	new Thread(new DelayedHideKeyboardTask2(this)).start();
    }

    @Override
	protected void onResume() {
		super.onResume();
        resumed = true;
		// Each resume with the captcha block visible clears the entry and fetches a new image, so
		// a captcha shown before leaving is not reused.
		if (validateLayout.getVisibility() == View.VISIBLE) {
			validateEdit.setText("");
			startValidateCode(validateCodeButton, validateCodeProgress, validateCodePromptButton);
		}
    }

	@Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == nextButton) {
	    		// Every space is removed, not just the ends: " ab c12 " becomes "abc12", length 5,
	    		// which fails the length rule below.
	    		String username = usernameEdit.getText().toString().trim().replaceAll(" ", "");
	    		String phone = phoneEdit.getText().toString().trim(); // 手机号
	    		String mac = macEdit.getText().toString().trim(); // mac
	    		String code = validateEdit.getText().toString().trim(); // 验证码
	    		if (username == null || "".equals(username)) {
	    			//用户名为空
	    			DialogUtil.showMessage(ResourceUtil.getString("warn_no_username_text", UserResetPwdAnswerActivity.this),
				          UserResetPwdAnswerActivity.this);
	    			return;
	    		}
		    	int length = username.length();
		    	// Accepted lengths are 6 to 20 inclusive.
		    	if (length <= 5 || length >= 21) {  //5<用户名长度<21
	    			DialogUtil.showMessage(ResourceUtil.getString("warn_wrong_username_text", UserResetPwdAnswerActivity.this),
				          UserResetPwdAnswerActivity.this);
			    	return;
		    	}
	    		//手机号
	    		if (phone == null || "".equals(phone)) {
	    			//手机号为空
	    			DialogUtil.showMessage(ResourceUtil.getString("warn_smscode_phonenumber_now_null",
                            UserResetPwdAnswerActivity.this),
                            UserResetPwdAnswerActivity.this);
	    			return;
	    		} else if (!StringUtil2.isPhoneNumber(phone)) {
	    			//手机号格式错误
	    			DialogUtil.showMessage(ResourceUtil.getString("warn_smscode_phonenumber_now_wrong",
                            UserResetPwdAnswerActivity.this),
                            UserResetPwdAnswerActivity.this);
	    			return;
	    		}
	    		// The SMS code must be exactly 6 characters, all accepted by StringUtil2.isDigits.
	    		if (mac == null || "".equals(mac)) {
	    			//手机校验码为空
	    			DialogUtil.showMessage(ResourceUtil.getString("system_macnull_text", UserResetPwdAnswerActivity.this),
                            UserResetPwdAnswerActivity.this);
	    			return;
	    		} else if (mac.length() != 6 || !StringUtil2.isDigits(mac)) {
	    			//手机校验码长度错误
	    			DialogUtil.showMessage(ResourceUtil.getString("system_macerror", UserResetPwdAnswerActivity.this),
				          UserResetPwdAnswerActivity.this);
	    			return;
	    		}
	    		//是否显示验证码
	    		if (validateLayout.getVisibility() == View.VISIBLE) {
	    	    	if (code == null || "".equals(code)) {
	    	    		//验证码为空
	    	    		DialogUtil.showMessage(ResourceUtil.getString("warn_valitedcode_null", UserResetPwdAnswerActivity.this),
				              UserResetPwdAnswerActivity.this);
			    	return;
	    	    	} else if (code.length() != 4 || !StringUtil2.isDigits(code)) {
	    	    		//验证码格式错误
	    			DialogUtil.showMessage(ResourceUtil.getString("warn_valitedcode_error", UserResetPwdAnswerActivity.this),
				          UserResetPwdAnswerActivity.this);
			    	return;
	    	    	}
	    		}

			showWaitDialog();
			// All four values go to ResetPwdAnswerTask off the UI thread, after the wait dialog is
			// shown.
			new Thread(new ResetPwdAnswerTask(UserResetPwdAnswerActivity.this, username, phone, mac, code)).start();
        } else if (v == getCodeButton) {
            // Unlike the next-button path, this number is not trimmed, so surrounding spaces reach
            // isPhoneNumber and the task.
            phoneNumber = phoneEdit.getText().toString();
			if (TextUtils.isEmpty(phoneNumber)) {
				DialogUtil.showMessage(ResourceUtil.getString("warn_smscode_phonenumber_now_null",
                        UserResetPwdAnswerActivity.this),
						UserResetPwdAnswerActivity.this);
			} else if (!StringUtil2.isPhoneNumber(phoneNumber)) {
				DialogUtil.showMessage(ResourceUtil.getString("warn_smscode_phonenumber_now_wrong",
                        UserResetPwdAnswerActivity.this),
						UserResetPwdAnswerActivity.this);
			} else {
				//手机号
				String number = phoneNumber;
			    // The spinner replaces the button before SmsCodeRequestTask3 starts; this method
			    // leaves the button hidden.
			    getCodeProgress.setVisibility(View.VISIBLE);
			    getCodeButton.setVisibility(View.GONE);
			    new Thread(new SmsCodeRequestTask3(UserResetPwdAnswerActivity.this, number)).start();
			}
        } else if (v == validateCodeButton) {
        		//验证码
        		startValidateCode(validateCodeButton, validateCodeProgress, validateCodePromptButton);
        } else if (v == validateCodePromptButton) {
        		//协助验证码
	    		startValidateCode(validateCodeButton, validateCodeProgress, validateCodePromptButton);
        }
    }

}
