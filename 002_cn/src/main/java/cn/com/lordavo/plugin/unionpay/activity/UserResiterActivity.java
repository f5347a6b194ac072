/*
 * Registration screen where the mobile number typed in usernameEdit is the account name. The
 * get-code button validates the number and runs PhoneCheckTask. The next button checks the SMS
 * code, two SecureKeyboard password buffers and the agreement checkbox, then starts
 * RegisterSubmitTask. A static instance refers to the live activity. Package-private helpers such
 * as requestSmsCode and startRegisterRequest start further background tasks. Password-field
 * touches feed onResult with a strength value, but only the confirm field scrolls the layout.
 * InputWatchTask is started on its own thread each time the activity is created.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.com.lordavo.plugin.unionpay.card.InputCallback;
import cn.com.lordavo.plugin.unionpay.card.SecureKeyboard;
import cn.com.lordavo.plugin.unionpay.system.PluginPrefs;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

/**
 * 注册页面
 */
public class UserResiterActivity extends BaseActivity implements View.OnTouchListener, InputCallback {

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to the destroyed object,
     * so destroying an older instance does not wipe a newer instance's reference.
     */
    public static UserResiterActivity instance;

    private final int scrollOffset = 50;
    /**
     * True while rootLayout is shifted by scrollOffset after a confirm-field touch; cleared in
     * onResult.
     */
    private boolean scrollPending = false;
    private final int msgPasswordChanged = 101;
    private LinearLayout rootLayout;

    EditText usernameEdit;
    private CheckBox agreeCheckBox;
    private TextView dealLink;
    String phoneNumber;
    EditText smsCodeEdit;
    Button getSmsButton;
    ProgressBar smsProgress;
    private Button nextButton;

    EditText passwordEdit;
    EditText confirmPasswordEdit;
    SecureKeyboard keyboard;
    /**
     * Length-3 buffers filled through keyboard.show; onClick requires element 0 to be non-empty
     * and compares element 1 of the two.
     */
    String[] passwordInput;
    private String[] confirmInput;
    PluginPrefs helper;
    private int passwordStrength;

    Toast toast;
    //Toast内部TN对象及其显示/隐藏方法
    Field tnField;
    Object tnObject;
    Method showMethod;
    Method hideMethod;
    /**
     * alive is true between onCreate and onDestroy; resumed is set in onResume and cleared by
     * clearResumed.
     */
    boolean alive;
    boolean resumed;
    boolean initialized;
    InputMethodManager inputMethodManager;

    private boolean passwordTouched;


    private final int msgSmsSent = 100;
    private final int msgRegistered = 102;
    private final int msgFailed = 110;

    Handler handler = new RegisterMessageHandler(this);

    //请求短信校验码
    void requestSmsCode(String number) {
        // The button is swapped for the spinner before SmsCodeSendTask starts, so the hidden
        // button cannot be clicked again while the task is pending.
        smsProgress.setVisibility(View.VISIBLE);
        getSmsButton.setVisibility(View.GONE);
        new Thread(new SmsCodeSendTask(this, number)).start();
    }

    void startRegisterRequest() {
        showWaitDialog();
        new Thread(new RegisterAccountTask(this)).start();
    }

    //通过反射取得Toast的显示/隐藏方法
    void initToastReflection() {
        try {
            tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnObject = tnField.get(toast);
            showMethod = tnObject.getClass().getDeclaredMethod("show", null);
            hideMethod = tnObject.getClass().getDeclaredMethod("hide", null);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    void clearResumed() {
        resumed = false;
    }

    /**
     * True unless a process of this app, whose name contains this package name, is in the
     * foreground.
     */
    public final boolean isTopActivityOutside() {
        return isAppProcessInBackground();
    }

    /**
     * The two steps are independent: the strength is stored only after a password-field touch, and
     * the shift is undone only if a confirm-field touch applied it.
     */
    @Override
    public final void onResult(int result) {
        if (passwordTouched) {
            passwordStrength = result;
            passwordTouched = false;
        }
        //密码框位置
        if (scrollPending) {
            scrollPending = false;
            rootLayout.scrollBy(0, -scrollOffset);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == dealLink) {
            startActivity(new Intent(UserResiterActivity.this, DealActivity.class));
        } else if (v == nextButton) {
            // 获取用户名数据
            String phone = smsCodeEdit.getText().toString();
            phoneNumber = usernameEdit.getText().toString();

            // Checks stop at the first failure: number present and well-formed, SMS code present
            // and exactly 6 characters (digits are not checked here), password buffer element 0
            // present, visible password at least 6 characters after trim, strength at least 2,
            // confirm buffer element 0 present, element 1 of both buffers equal, agreement box
            // ticked.
            if (TextUtils.isEmpty(phoneNumber)) {
                //手机号为空
                DialogUtil.showMessage(ResourceUtil.getString("warn_no_username_text", UserResiterActivity.this),
                        UserResiterActivity.this);

            } else if (!StringUtil2.isPhoneNumber(phoneNumber)) {
                //手机号格式错误
                DialogUtil.showMessage(ResourceUtil.getString("warn_wrong_username_text", UserResiterActivity.this),
                        UserResiterActivity.this);
            } else if (TextUtils.isEmpty(phone)) {
                //手机校验码为空
                DialogUtil.showMessage(ResourceUtil.getString("system_macnull_text", UserResiterActivity.this),
                        UserResiterActivity.this);
            } else if (phone.length() != 6) {
                //手机校验码格式错误
                DialogUtil.showMessage(ResourceUtil.getString("system_macerror", UserResiterActivity.this),
                        UserResiterActivity.this);
            } else if (TextUtils.isEmpty(passwordInput[0])) {
                DialogUtil.showMessage(ResourceUtil.getString("changepwd_newpwdnull",
                        UserResiterActivity.this),
                        UserResiterActivity.this);
            } else if (passwordEdit.getText().toString().trim().length() < 6) {
                //密码长度>=6
                DialogUtil.showMessage(ResourceUtil.getString("changepwd_newpwdshort", UserResiterActivity.this), UserResiterActivity.this);
            } else if (passwordStrength < 2) {
                //密码复杂度
                DialogUtil.showMessage(ResourceUtil.getString("changepwd_newpwderror_text", UserResiterActivity.this), UserResiterActivity.this);
            } else if (TextUtils.isEmpty(confirmInput[0])) {
                DialogUtil.showMessage(ResourceUtil.getString("changepwd_affirmpwdnull_text", UserResiterActivity.this), UserResiterActivity.this);
            } else if (!confirmInput[1].equals(passwordInput[1])) {
                DialogUtil.showMessage(ResourceUtil.getString("changepwd_twicedifference_text", UserResiterActivity.this), UserResiterActivity.this);
            } else if (!agreeCheckBox.isChecked()) {
                DialogUtil.showMessage(ResourceUtil.getString("warn_notagree_deal",
                        UserResiterActivity.this),
                        UserResiterActivity.this);
            } else {
                showWaitDialog();
                // Only the SMS code is passed as an argument, together with this activity.
                new Thread(new RegisterSubmitTask(UserResiterActivity.this, phone)).start();
            }
        } else if (v == getSmsButton) {
            phoneNumber = usernameEdit.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                DialogUtil.showMessage(ResourceUtil.getString("warn_no_username_text", UserResiterActivity.this), UserResiterActivity.this);
                return;
            }
            if (!StringUtil2.isPhoneNumber(phoneNumber)) {
                DialogUtil.showMessage(ResourceUtil.getString("warn_wrong_username_text", UserResiterActivity.this), UserResiterActivity.this);
                return;
            }
            String number = phoneNumber;

            System.out.println("==========================================");
            System.out.println("==========================================");

            // This path does not send the code itself; it shows the wait dialog and runs
            // PhoneCheckTask with the validated number.
            showWaitDialog();
            new Thread(new PhoneCheckTask(UserResiterActivity.this, number)).start();
        }
    }

    @Override
    protected final String getLayoutName() {
        return "plugin_unionpay_activity_userresiter";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;


        initialized = true;
        rootLayout = (LinearLayout) findViewById(ResourceUtil.getId("register_all_ll", this));
        instance = this;

        //用户名
        usernameEdit = (EditText) findViewById(ResourceUtil.getId("register_username_edt", UserResiterActivity.this));
        //服务条款勾选框
        agreeCheckBox = (CheckBox) findViewById(ResourceUtil.getId("guideregister_agreedeal_cb", UserResiterActivity.this));
        //服务条款链接
        dealLink = (TextView) findViewById(ResourceUtil.getId("guideregister_deal_tv", UserResiterActivity.this));
        dealLink.setOnClickListener(this);

        //校验码输入框
        smsCodeEdit = (EditText) findViewById(ResourceUtil.getId("user_resiter_sms_mac_edt",
                UserResiterActivity.this));
        //获取校验码按钮
        getSmsButton = (Button) findViewById(ResourceUtil.getId("user_resiter_sms_get_btn",
                UserResiterActivity.this));
        // 校验码进度条
        smsProgress = (ProgressBar) findViewById(ResourceUtil.getId("user_resiter_getsms_pb",
                UserResiterActivity.this));
        //下一步按钮
        nextButton = (Button) findViewById(ResourceUtil.getId("user_resiter_sms_next_btn",
                UserResiterActivity.this));

        getSmsButton.setOnClickListener(UserResiterActivity.this);
        nextButton.setOnClickListener(UserResiterActivity.this);

        //密码输入数组
        passwordInput = new String[3];
        confirmInput = new String[3];
        //注册数据帮助类
        helper = new PluginPrefs(UserResiterActivity.this);

        //密码输入框
        passwordEdit = (EditText) findViewById(ResourceUtil.getId("userresiter_pwd_edt", UserResiterActivity.this));
        //确认密码输入框
        confirmPasswordEdit = (EditText) findViewById(ResourceUtil.getId("userresiter_confirmpwd_edt", UserResiterActivity.this));

        // Created once here; onRestart calls dismissKeyboard on it, so it must exist before any
        // restart.
        keyboard = new SecureKeyboard(this, this);

        //为控件绑定事件监听器
        passwordEdit.setOnTouchListener(this);
        confirmPasswordEdit.setOnTouchListener(UserResiterActivity.this);
        // This local shadows the field of the same name, which is assigned only in onRestart.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), 0);

        smsCodeEdit.setOnEditorActionListener(new EditorActionSubmitListener(UserResiterActivity.this));

        // registerSeconds is static; any value other than 60 starts a new SmsCountdown on the SMS
        // button, with 1 as its second argument.
        if (SmsCountdown.registerSeconds != 60) {
            new SmsCountdown().start(getSmsButton, 1);
        }

        //开启后台线程
        new Thread(new InputWatchTask(UserResiterActivity.this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every input, both buffers and the open keyboard are reset on return; passwordStrength
        // and scrollPending keep their values.
        if (usernameEdit != null) {
            usernameEdit.setText("");
        }
        if (smsCodeEdit != null) {
            smsCodeEdit.setText("");
        }
        if (passwordEdit != null) {
            passwordEdit.setText("");
        }
        if (confirmPasswordEdit != null) {
            confirmPasswordEdit.setText("");
        }
        DialogUtil.clearArray(passwordInput);
        DialogUtil.clearArray(confirmInput);
        keyboard.dismissKeyboard();
        // Assigned before the thread starts, so DelayedHideKeyboardRegTask, which receives this
        // activity, can read the service through the package-private field.
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        new Thread(new DelayedHideKeyboardRegTask(UserResiterActivity.this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A password-field touch opens the keyboard without shifting the layout, so the onResult
        // after it scrolls back only if an earlier confirm touch left scrollPending set.
        if (v == passwordEdit) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                passwordEdit.setFocusable(false);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                passwordTouched = true;
                keyboard.show(passwordEdit, false, 12, true, 259, passwordInput, "");
            }
        } else if (v == confirmPasswordEdit) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                confirmPasswordEdit.setFocusable(false);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Example: a confirm touch scrolls +50 and sets scrollPending; a second confirm
                // touch before onResult keeps the shift at 50; onResult then scrolls -50, back to
                // the start.
                if (!scrollPending) {
                    rootLayout.scrollBy(0, scrollOffset);
                }
                scrollPending = true;

                keyboard.show(confirmPasswordEdit, false, 12, false, 259, confirmInput, "");
            }
        }

        // Returning false lets the EditText keep handling the touch itself.
        return false;
    }

}
