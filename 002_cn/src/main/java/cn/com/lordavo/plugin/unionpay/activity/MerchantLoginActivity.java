/*
 * Sign-on screen: the username is prefilled from PluginPrefs and the password is typed on
 * SecureKeyboard, which fills randomKeys. An optional verification-code row appears according to
 * the flags in Configure. Submit checks the fields in a fixed order, then runs
 * MerchantLoginRequestTask on a worker thread behind the wait dialog; its handler is a
 * MerchantLoginHandler built with this activity. The isAlive, isCreated and isResumed flags track
 * the lifecycle, and static helpers let other classes clear them or start a code fetch. Returning
 * to the screen wipes the password, code and keys, and Configure.mConfigEntity is kept through
 * saved state.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.card.InputCallback;
import cn.com.lordavo.plugin.unionpay.card.SecureKeyboard;
import cn.com.lordavo.plugin.unionpay.entity.PaymentRequestEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.PluginPrefs;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;


public class MerchantLoginActivity extends BaseActivity implements View.OnTouchListener, InputCallback
{
    PluginPrefs userStore;
    /**
     * True from onCreate until onDestroy.
     */
    boolean isAlive;
    /**
     * Set on every onResume; cleared only through clearResumed.
     */
    boolean isResumed;
    /**
     * Set in onCreate; cleared only through clearCreated.
     */
    boolean isCreated;
    InputMethodManager inputMethodManager;
    EditText usernameEdit;
    EditText passwordEdit;
    private TextView forgetPasswordText;
    private Button   submitButton;
    private Button   registerButton;
    RelativeLayout validCodeLayout;
    EditText validCodeEdit;
    Button getCodeButton;
    Button getCodePromptButton;
    ProgressBar codeProgressBar;
    SecureKeyboard passwordKeyboard;
    /**
     * Three slots that the secure keyboard fills; slot 0 is sent as the password and all are wiped
     * by DialogUtil.clearKeys on restart.
     */
    String[] randomKeys;
    Handler handler = new MerchantLoginHandler(this);
    
    /**
     * Hides both code buttons, shows the progress bar and empties the code field, then hands the
     * three views to CaptchaLoadTask on a new thread. It touches views, so callers must be on the
     * UI thread.
     */
    private void startCodeCountdown(Button getCode,ProgressBar progressBar,Button codePromptBtn)
    {
        getCode.setVisibility(View.GONE);
        codePromptBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if(validCodeEdit != null)
        {
            validCodeEdit.setText("");
        }
        Thread task = new Thread(new CaptchaLoadTask(this,getCode,codePromptBtn,progressBar));
        task.start();
    }

    /**
     * Static entry for other classes to reach the private method.
     */
    static void startCodeCountdownFor(MerchantLoginActivity activity, Button getCode, ProgressBar progressBar,
                                      Button codePromptBtn)
    {
        activity.startCodeCountdown(getCode, progressBar, codePromptBtn);
    }

    static void clearCreated(MerchantLoginActivity activity)
    {
        activity.isCreated = false;
    }

    static void clearResumed(MerchantLoginActivity activity)
    {
        activity.isResumed = false;
    }

    @Override
    protected final String getLayoutName()
    {
        return "plugin_unionpay_activity_login";
    }
    
    /**
     * Keyboard results are ignored here; the password is read from randomKeys at submit.
     */
    @Override
    public final void onResult(int result)
    {
        
    }

    /**
     * True unless a process of this app, whose name contains this package name, is in the
     * foreground.
     */
    public final boolean isOtherAppOnTop()
    {
        return isAppProcessInBackground();
    }

    /**
     * Clearing clickEnabled first makes the base handler skip its back press; the left button
     * instead asks to exit, with code "9005".
     */
    @Override
    public void onClick(View v)
    {
        clickEnabled = false;
        super.onClick(v);
        if (v == this.leftButton)
        {
            showExitConfirm(this, "9005", "单点登录失败");
        }
        else
        {
            if (v == this.forgetPasswordText)
            {
                startActivityForResult(new Intent(this, UserResetPwdAnswerActivity.class), 100);
            }
            else if (v == this.submitButton)
            {
                // Every space is removed, so "ab c 12" becomes "abc12", and the length check below
                // sees 5 characters and rejects it.
                String loginName = usernameEdit.getText().toString().replaceAll(" ", "");
                String loginPassword = randomKeys[0];
                String valiteCode = validCodeEdit.getEditableText().toString().trim();

                // Checks run in this order and the first failure shows its message and stops:
                // empty name, name under 6 characters, email-shaped name, missing password, then
                // the code.
                if ("".equals(loginName))
                {
                    DialogUtil.showMessage("login_usernamenull_text", this);
                    return;
                }

                if (loginName.length() < 6)
                {
                    DialogUtil.showMessage("login_usernameerror_text", this);
                    return;
                }
                
                if(StringUtil2.isEmail(loginName))
                {
                    DialogUtil.showMessage("login_username_email", this);
                    return;
                }

                // The password counts as missing if key slot 0 is null or empty or if the visible
                // field is empty.
                if ((loginPassword == null) || ("".equals(loginPassword)) || ("".equals(passwordEdit.getText().toString())))
                {
                    DialogUtil.showMessage("login_passwordnull_text", this);
                    return;
                }

                // The code is required only while its row is visible, and then must be exactly 4
                // characters after trimming.
                if (validCodeLayout.getVisibility() == View.VISIBLE)
                {
                    if ((valiteCode == null) || ("".equals(valiteCode)))
                    {
                        DialogUtil.showMessage("warn_valitedcode_null", this);
                        return;
                    }
                    if (valiteCode.length() != 4)
                    {
                        DialogUtil.showMessage("warn_valitedcode_error", this);
                        return;
                    }
                }

                // The request runs off the UI thread with the cleaned name, key slot 0 and the
                // trimmed code.
                showWaitDialog();
                new Thread(new MerchantLoginRequestTask(this, loginName, loginPassword, valiteCode)).start();
            }
            else if (v == this.getCodeButton)
            {
                // Both code buttons start a fresh code fetch.
                startCodeCountdown(this.getCodeButton,this.codeProgressBar,this.getCodePromptButton);
            }
            else if(v == this.getCodePromptButton)
            {
                startCodeCountdown(this.getCodeButton,this.codeProgressBar,this.getCodePromptButton);
            }
            else if (v == registerButton)
            {
                startActivityForResult(new Intent(this, UserResiterActivity.class), 100);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isAlive = true;
        isCreated = true;
        userStore = new PluginPrefs(this);
        usernameEdit = (EditText) findViewById(ResourceUtil.getViewId("login_username_edt", this));
        // A second PluginPrefs instance reads the saved login name; a null or empty name leaves
        // the field blank.
        PluginPrefs dataPrefs = new PluginPrefs(this);
        String savedUser = dataPrefs.getLoginName();
        if ((savedUser != null) && (!"".equals(savedUser)))
        {
            usernameEdit.setText(savedUser);
        }
        passwordEdit = ((EditText) findViewById(ResourceUtil.getViewId("login_password_edt", this)));
        passwordEdit.setText("");
        passwordKeyboard = new SecureKeyboard(this, this);
        randomKeys = new String[3];
        passwordEdit.setOnTouchListener(this);
        forgetPasswordText = ((TextView) findViewById(ResourceUtil.getViewId("login_forgetpassword_tv", this)));
        submitButton = ((Button) findViewById(ResourceUtil.getViewId("login_submit_btn", this)));
        registerButton = ((Button) findViewById(ResourceUtil.getViewId("login_register_btn", this)));
        validCodeLayout = ((RelativeLayout) findViewById(ResourceUtil.getViewId("login_valited_rl", this)));
        validCodeEdit = ((EditText) findViewById(ResourceUtil.getViewId("login_valited_edt", this)));
        validCodeEdit.setText("");
        getCodeButton = ((Button) findViewById(ResourceUtil.getViewId("login_getcode_btn", this)));
        codeProgressBar = ((ProgressBar) findViewById(ResourceUtil.getViewId("login_getcode_Pb", this)));
        getCodePromptButton = ((Button) findViewById(ResourceUtil.getViewId("login_getcode_prompt_btn", this)));
        // onResume runs after this and sets the row's visibility from isLoginValiteCodeShow, so
        // this setting lasts only until then.
        if (Configure.isValiteCodeShow)
        {
            validCodeLayout.setVisibility(View.VISIBLE);
        }
        
        getCodeButton.setOnClickListener(this);
        getCodePromptButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        usernameEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        // On recreation a leftover wait dialog is hidden, and the saved config is restored only if
        // the static field has been emptied. A fresh start runs SessionWatchTask instead.
        if (savedInstanceState != null)
        {
            hideWaitDialog();
            if (Configure.mConfigEntity == null)
            {
                Configure.mConfigEntity =  (PaymentRequestEntity) savedInstanceState.getSerializable("CONFIG_FLAG");
            }
        }
        else
        {
            new Thread(new SessionWatchTask(this)).start();
        }
    }
 
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        isAlive = false;
    }
 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            showExitConfirm(this, "9005", "单点登录失败");
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Coming back to the screen wipes the typed password, the code and the key slots, and
     * dismisses the secure keyboard. HideKeyboardTask then runs on its own thread with the system
     * input method manager.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (passwordEdit != null)
        {
            passwordEdit.setText("");
        }
        if (validCodeEdit != null)
        {
            validCodeEdit.setText("");
        }
        DialogUtil.clearKeys(randomKeys);
        passwordKeyboard.dismissKeyboard();
        inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
        new Thread(new HideKeyboardTask(this)).start();
    }

    /**
     * While isLoginValiteCodeShow is set, every resume shows the row and fetches a new code;
     * otherwise the row is hidden.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        isResumed = true;
        if (Configure.isLoginValiteCodeShow)
        {
            validCodeLayout.setVisibility(View.VISIBLE);
            startCodeCountdown(this.getCodeButton, this.codeProgressBar, this.getCodePromptButton);
        }
        else
        {
            validCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A sign-on answers before any pay: the launch order takes the merchant order id of the pay
     * init answer when its own xml carried none, as the loading screen's result reads it there.
     */
    final void appendOrderID()
    {
        if (Configure.mLanchPayOrderEntity != null && Configure.orderInfoEntity != null
            && TextUtils.isEmpty(Configure.mLanchPayOrderEntity.getCertNo()))
        {
            Configure.mLanchPayOrderEntity.setCertNo(Configure.orderInfoEntity.getTransTime());
        }
    }

    /**
     * Stored under the same key that onCreate reads when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("CONFIG_FLAG", Configure.mConfigEntity);
    }

    /**
     * A touch down opens the secure keyboard for the password field with randomKeys as its output.
     * A touch outside makes the field unfocusable. Returning false lets normal touch handling go
     * on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            passwordEdit.setFocusable(false);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            int inputId = 12;
            int keyCodes = 259;
            passwordKeyboard.show(this.passwordEdit, false, inputId, false, keyCodes, randomKeys, "");
        }
        return false;
    }
}
