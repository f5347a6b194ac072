/*
 * Second step of a password reset. It shows the security question from the launching Intent,
 * collects the answer, and collects a new password typed twice on a SecureKeyboard. It checks
 * these in a fixed order and, if all pass, starts ResetPwRequestTask on a background thread behind
 * a wait dialog. Touching either password field scrolls rootLayout up and opens the keyboard with
 * that field's String[3] buffer. onResult scrolls back and, after a password-field touch, records
 * the reported strength. Submission compares element 1 of the two buffers, not the visible text.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.card.InputCallback;
import cn.com.lordavo.plugin.unionpay.card.SecureKeyboard;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

public class UserResetPwInfoActivity extends BaseActivity implements View.OnTouchListener, InputCallback {

	String username;					//用户名
	private String question;				//安全问题
	EditText answerEdit;				//答案输入框
	EditText passwordEdit;
	EditText confirmEdit;
	private TextView questionView;		//安全问题
	SecureKeyboard keyboard;
	/**
	 * Pixels of vertical shift applied when a password field opens the keyboard and undone in
	 * onResult; both use this one value, so the layout returns to its starting position.
	 */
	private final int scrollOffset = 50;


    /**
     * Buffers of length 3 handed to keyboard.show; onClick compares element 1 of each, and
     * onRestart clears both.
     */
    String[] passwordInput;
	private String[] confirmInput;
	/**
	 * Last value reported to onResult after a password-field touch; onClick requires at least 2,
	 * and it stays 0 until such a report arrives.
	 */
	private int passwordStrength;

	/**
	 * Set only on ACTION_DOWN in the password field, so a result that follows a confirm-field
	 * touch does not overwrite passwordStrength.
	 */
	private boolean passwordTouched;

	private Button confirmButton;	//提交

	InputMethodManager inputMethodManager;

	/**
	 * True while rootLayout is shifted by scrollOffset; it stops a second shift when the other
	 * field is touched before onResult arrives.
	 */
	boolean scrollPending = false;
	LinearLayout rootLayout;

	Handler handler = new ResetPwHandler(this);	//消息处理器

	//标记键盘收起时需要回滚
	void markScrollPending() {
		scrollPending = true;
	}

	/**
	 * Undoes the scroll first, then stores result as the strength only if the password field
	 * opened the keyboard. Example: touch password (shift +50, passwordTouched true), result 3
	 * gives a shift of -50 and strength 3; a later result after a confirm touch leaves 3 as it is.
	 */
	@Override
	public final void onResult(int result) {

		//收起,滚动
		if (scrollPending) {
			scrollPending = false;
			rootLayout.scrollBy(0, -scrollOffset);
		}

		if (passwordTouched) {
			passwordStrength = result;
			passwordTouched = false;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Checks run in order and only the first failure is shown: answer non-empty and at least 2
		// characters, password non-empty and at least 6, strength at least 2, confirm non-empty,
		// then buffers equal. Example: answer "x" stops at the second check even when both
		// passwords are empty.
		if (v == confirmButton) {
			String answer = answerEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			String confirm = confirmEdit.getText().toString().trim();
			if (answer == null || "".equals(answer)) {
				//密保答案为空
				DialogUtil.showMessage(ResourceUtil.getString("warn_securityanswer_null", UserResetPwInfoActivity.this), UserResetPwInfoActivity.this);
			} else if (answer.length() < 2) {
				//密保答案长度>=2
				DialogUtil.showMessage(ResourceUtil.getString("warn_securityanswer_error", UserResetPwInfoActivity.this), UserResetPwInfoActivity.this);
			} else if (password == null || "".equals(password)) {
				//密码为空
				DialogUtil.showMessage(ResourceUtil.getString("changepwd_newpwdnull", UserResetPwInfoActivity.this), UserResetPwInfoActivity.this);
			} else if (password.length() < 6) {
				//密码长度>=6
				DialogUtil.showMessage(ResourceUtil.getString("changepwd_newpwdshort", UserResetPwInfoActivity.this), UserResetPwInfoActivity.this);
			} else if (passwordStrength < 2) {
                //密码复杂度
                DialogUtil.showMessage(ResourceUtil.getString("changepwd_newpwderror_text", UserResetPwInfoActivity.this), UserResetPwInfoActivity.this);
            } else if (confirm == null || "".equals(confirm)) {
				//确认密码为空
                DialogUtil.showMessage(ResourceUtil.getString("changepwd_affirmpwdnull_text", UserResetPwInfoActivity.this), UserResetPwInfoActivity.this);
			} else if (!passwordInput[1].equals(confirmInput[1])) {
                //两次密码输入不一致
                DialogUtil.showMessage(ResourceUtil.getString("changepwd_twicedifference_text", UserResetPwInfoActivity.this), UserResetPwInfoActivity.this);
            } else {
				//问题答案数据
				showWaitDialog();
				// The request runs off the UI thread; only the trimmed answer is passed as an
				// argument, together with this activity.
				new Thread(new ResetPwRequestTask(UserResetPwInfoActivity.this, answer)).start();
			}
		}
	}

	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_resetpassword";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        //获取用户名，问题
		Intent intent = getIntent();
		// username and question must be supplied by the launching Intent under these keys.
		username = intent.getStringExtra("username");
		question = intent.getStringExtra("question");

		passwordInput = new String[3];
		confirmInput = new String[3];

		questionView = (TextView) findViewById(ResourceUtil.getId("resetpassword_question_tv", UserResetPwInfoActivity.this));
		answerEdit = (EditText) findViewById(ResourceUtil.getId("resetpassword_answer_edt", UserResetPwInfoActivity.this));
		//密码框
		passwordEdit = (EditText) findViewById(ResourceUtil.getId("resetpassword_password_edt", UserResetPwInfoActivity.this));
		//确认密码框
		confirmEdit = (EditText) findViewById(ResourceUtil.getId("resetpassword_confirmpassword_edt", UserResetPwInfoActivity.this));
		//确定
		confirmButton = (Button) findViewById(ResourceUtil.getId("resetpassword_confirm_btn", UserResetPwInfoActivity.this));
		rootLayout = (LinearLayout) findViewById(ResourceUtil.getId("resetpassword_all_ll", UserResetPwInfoActivity.this));
        // Built with this activity as both arguments; in this class it is shown only from onTouch.
        keyboard = new SecureKeyboard(this, this);

		//为控件绑定监听器
        passwordEdit.setOnTouchListener(this);
        confirmEdit.setOnTouchListener(this);

		// This local shadows the field of the same name, which is assigned only in onRestart; here
		// it hides any system soft keyboard for the two password fields' window at creation.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(confirmEdit.getWindowToken(), 0);
        confirmButton.setOnClickListener(this);
        answerEdit.setOnEditorActionListener(new ResetPwEditorActionListener(this));

		questionView.setText(question);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Every input and both buffers are cleared so a return to this screen starts empty;
		// passwordStrength and scrollPending are not reset.
		if (answerEdit != null) {
			answerEdit.setText("");
		}
		if (passwordEdit != null) {
			passwordEdit.setText("");
		}
		if (confirmEdit != null) {
			confirmEdit.setText("");
		}
        DialogUtil.clearArray(passwordInput);
        DialogUtil.clearArray(confirmInput);
        // Assigned before the thread starts, so DelayedHideKeyboardTask, which receives this
        // activity, can read the service through the package-private field.
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    	new Thread(new DelayedHideKeyboardTask(this)).start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

	    	// Returns false so the EditText still handles the event. On ACTION_DOWN the first
	    	// touch shifts the layout 50 px up; touching the other field before onResult keeps the
	    	// shift at 50 rather than 100, because scrollPending is already set.
	    	if (v == passwordEdit) {
	    		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
	    			passwordEdit.setFocusable(false);
	    		}
	    		if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    			passwordTouched = true;
	    			if (!scrollPending) {
	    				rootLayout.scrollBy(0, scrollOffset);
	    			}
	        		scrollPending = true;
	    			// The password field passes true as the fourth argument and the confirm field
	    			// false; each writes into its own buffer.
	    			keyboard.show(passwordEdit, false, 12, true, 259, passwordInput, "");
	    		}
	    	} else if (v == confirmEdit) {
	    		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
	    			confirmEdit.setFocusable(false);
	    		}
	    		if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    			if (!scrollPending) {
	    				rootLayout.scrollBy(0, scrollOffset);
	    			}
	    			scrollPending = true;
	    			keyboard.show(confirmEdit, false, 12, false, 259, confirmInput, "");
	    		}
	    	}
	    	return false;
    }

}
