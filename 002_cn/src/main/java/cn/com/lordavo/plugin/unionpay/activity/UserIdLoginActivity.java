/*
 * Signs a user in with an account name and a password typed on SecureKeyboard, optionally with an
 * image verification code. onCreate binds the views and prefills the name from
 * Configure.mLoginName. It then either restores Configure.mConfigEntity from saved state or starts
 * PollingTask2. A submit click validates the inputs and starts LoginRequestTask on a new thread.
 * The verification-code buttons call requestValidCode, which loads a fresh image through
 * ImageLoadTask, and the back key opens an exit confirmation instead of closing the screen.
 */
package cn.com.lordavo.plugin.unionpay.activity;


import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.lordavo.plugin.unionpay.card.InputCallback;
import cn.com.lordavo.plugin.unionpay.card.SecureKeyboard;
import cn.com.lordavo.plugin.unionpay.entity.PaymentRequestEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.PluginPrefs;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

public class UserIdLoginActivity extends BaseActivity implements OnTouchListener, InputCallback {

    PluginPrefs helper;

    InputMethodManager inputMethodManager;
    EditText phoneNumEditText;
    EditText pwEditText;
    private TextView forgetPwText;

    private Button submitBtn;
    private Button registerBtn;

    RelativeLayout valitedRelativeLayout;
    EditText valitedEditText;
    Button getValitedButton;
    Button getCodePromptButton;
    ProgressBar getCodePb;

    SecureKeyboard secureKeyboard;
    /**
     * Slot 0 is what onClick sends as the password; the EditText itself is only checked for
     * emptiness.
     */
    String[] pwResult;

    Handler handler = new LoginHandler(this);
    /**
     * alive becomes true in onCreate and false in onDestroy; resumed becomes true in onResume and
     * this class never resets it; initialized is set once in onCreate.
     */
    boolean alive;
    boolean resumed;
    boolean initialized;

    /**
     * 重新获取验证码
     */
    void requestValidCode(Button getValitedButton, ProgressBar getCodePb, Button getCodePromptButton) {
        // Both fetch buttons are hidden and the progress bar shown while ImageLoadTask runs, and
        // the typed code is cleared because it belonged to the previous image; the task receives
        // the three views.
        getValitedButton.setVisibility(View.GONE);
        getCodePromptButton.setVisibility(View.GONE);
        getCodePb.setVisibility(View.VISIBLE);
        if (valitedEditText != null) {
            valitedEditText.setText("");
        }
        new Thread(new ImageLoadTask(this, getValitedButton, getCodePromptButton, getCodePb)).start();
    }

    @Override
    protected final String getLayoutName() {
        return "plugin_unionpay_activity_login";
    }
    
    @Override
    public final void onResult(int result) {
    }

    /**
     * 判断程序是否在后台运行
     * 
     * @return true在后台
     */
    public final boolean isAppInBackground() {
        // Delegates to isAppProcessInBackground from BaseActivity.
        return isAppProcessInBackground();
    }

    @Override
    public void onClick(View v) {
        // Each click clears the inherited clickEnabled flag before BaseActivity.onClick handles
        // it.
        clickEnabled = false;
        super.onClick(v);
        if (v == leftButton) {
            this.finish();
        } else if (v == forgetPwText) {
            Intent intent = new Intent(this, UserResetPwdAnswerActivity.class);
            startActivityForResult(intent, 100);
            return;
        } else if (v == submitBtn) {
            // Spaces are stripped first, so "138 0013 8000" becomes "13800138000", 11 characters,
            // and passes the length check.
            String username = phoneNumEditText.getText().toString().replaceAll(" ", "");
            String password = pwResult[0];
            String valitedCode = valitedEditText.getEditableText().toString().trim();
            if ("".equals(username)) {
                DialogUtil.showWarning("login_usernamenull_text", this);
            } else if (username.length() < 6) {
                DialogUtil.showWarning("login_usernameerror_text", this);
            } else if (StringUtil2.isEmail(username)) {
                DialogUtil.showWarning("login_username_email", this);
            } else if (password == null || "".equals(password) || "".equals(pwEditText.getText().toString())) {
                DialogUtil.showWarning("login_passwordnull_text", this);
            } else {
                // The code is required only while its row is visible, and then it must be exactly
                // 4 characters; "123" shows warn_valitedcode_error and stops.
                if (valitedRelativeLayout.getVisibility() == View.VISIBLE) {
                    if (valitedCode != null && !"".equals(valitedCode)){
                        if (valitedCode.length() != 4) {
                            DialogUtil.showWarning("warn_valitedcode_error", this);
                            return;
                        }
                    } else {
                        DialogUtil.showWarning("warn_valitedcode_null", this);
                        return;
                    }
                }
                showWaitDialog();
                // When the code row is hidden, the trimmed and possibly empty code text is still
                // passed along.
                new Thread(new LoginRequestTask(this, username, password, valitedCode)).start();
            }

        } else if (v == getValitedButton) {
            requestValidCode(getValitedButton, getCodePb, getCodePromptButton);
        } else if (v == getCodePromptButton) {
            requestValidCode(getValitedButton, getCodePb, getCodePromptButton);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        initialized = true;
        helper = new PluginPrefs(this);
        phoneNumEditText = (EditText) this.findViewById(ResourceUtil.getId("login_username_edt", this));
        String loginName = Configure.mLoginName;
        if (loginName != null && !"".equals(loginName)) {
            phoneNumEditText.setText(loginName);
        }
        phoneNumEditText.setFocusable(false);
        pwEditText = (EditText) this.findViewById(ResourceUtil.getId("login_password_edt", this));
        pwEditText.setText("");
        secureKeyboard = new SecureKeyboard(this, this);
        pwResult = new String[3];
        pwEditText.setOnTouchListener(this);
        InputMethodManager isd = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        isd.hideSoftInputFromWindow(pwEditText.getWindowToken(), 0);
        isd.hideSoftInputFromWindow(phoneNumEditText.getWindowToken(), 0);
        forgetPwText = (TextView) this.findViewById(ResourceUtil.getId("login_forgetpassword_tv", this));
        submitBtn = (Button) this.findViewById(ResourceUtil.getId("login_submit_btn", this));
        registerBtn = (Button) this.findViewById(ResourceUtil.getId("login_register_btn", this));
        registerBtn.setVisibility(View.GONE);
        valitedRelativeLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId("login_valited_rl", this));
        valitedEditText = (EditText) this.findViewById(ResourceUtil.getId("login_valited_edt", this));
        valitedEditText.setText("");
        getValitedButton = (Button) this.findViewById(ResourceUtil.getId("login_getcode_btn", this));
        getCodePb = (ProgressBar) this.findViewById(ResourceUtil.getId("login_getcode_Pb", this));
        getCodePromptButton = (Button) this.findViewById(ResourceUtil.getId("login_getcode_prompt_btn", this));
        // onResume runs after this and sets the row from Configure.isLoginValiteCodeShow, so that
        // flag decides the visibility the user finally sees.
        if (Configure.isValiteCodeShow) {
            valitedRelativeLayout.setVisibility(View.VISIBLE);
        }
        getValitedButton.setOnClickListener(this);
        getCodePromptButton.setOnClickListener(this);
        forgetPwText.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        phoneNumEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) UserIdLoginActivity.this.getSystemService(UserIdLoginActivity.this.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        return true;
                    }
                }
                return false;
            }
        });
        // A non-null bundle means the activity is being recreated: the config entity is restored
        // only if the static copy is null, and PollingTask2 is not started again.
        if (savedInstanceState != null) {
            hideWaitDialog();
            if (Configure.mConfigEntity == null) Configure.mConfigEntity = (PaymentRequestEntity) savedInstanceState.getSerializable("CONFIG_FLAG");
        } else {
        	new Thread(new PollingTask2(this)).start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back event, with repeat count 0, is intercepted; held-key repeats and
        // other keys go to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitConfirm(this, "9005", "单点登录失败");
        } else result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (pwEditText != null) {
            pwEditText.setText("");
        }
        if (valitedEditText != null) {
            valitedEditText.setText("");
        }
        DialogUtil.clearArray(pwResult);
        // Clears the password and code, wipes the keyboard result, closes the keyboard, then
        // starts LoginDelayTask on its own thread.
        secureKeyboard.dismissKeyboard();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        new Thread(new LoginDelayTask(this)).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back on recreation.
        outState.putSerializable("CONFIG_FLAG", Configure.mConfigEntity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Every resume with this flag set fetches a new image, which discards any code typed
        // before.
        if (Configure.isLoginValiteCodeShow) {
            valitedRelativeLayout.setVisibility(View.VISIBLE);
            requestValidCode(getValitedButton, getCodePb, getCodePromptButton);
        } else {
            valitedRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only pwEditText is given this listener, so every event here belongs to the password box;
        // returning false lets the box handle the touch too.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            pwEditText.setFocusable(false);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            secureKeyboard.show(pwEditText, false, 12, false, 259, pwResult, "");
        }
        return false;
    }
}
