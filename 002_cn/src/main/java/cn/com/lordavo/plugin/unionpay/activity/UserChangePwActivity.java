/*
 * Lets a signed-in user change the login password after confirming an SMS code. initViews binds
 * the views. The phone row then shows either the masked number from Configure.loginUserEntity or
 * an input box when no number is known. The three password boxes open SecureKeyboard instead of
 * the system keyboard, each filling its own three-slot result array, and onResult receives the
 * keyboard's reports. A click on the change button runs a chain of checks and then starts
 * ChangePwRequestTask on a new thread, while the send button starts SmsCodeRequestTask2; if the
 * login is lost, onResume detours once through UserIdLoginActivity.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.lordavo.plugin.unionpay.card.InputCallback;
import cn.com.lordavo.plugin.unionpay.card.SecureKeyboard;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

public class UserChangePwActivity extends BaseActivity implements OnTouchListener, InputCallback {

    private LinearLayout allLayout;
    private TextView nowPhoneTv;
    private LinearLayout nowPhoneLayout;
    private LinearLayout noPhoneLayout;
    private EditText noPhoneEditText;
    EditText smsMacEditText;
    Button getSmsMacButton;
    private ProgressBar getSmsMacPb;
    private Button changePwButton;
    EditText originalPwEditText;
    EditText newPwEditText;
    EditText resetPwEditText;
    SecureKeyboard secureKeyboard;
    /**
     * Three-slot arrays handed to SecureKeyboard.show, one per password box; onClick compares slot
     * 1 of newPwResult and resetPwResult, and onRestart wipes all three with
     * DialogUtil.clearArray.
     */
    String[] originalPwResult;
    String[] newPwResult;
    private String[] resetPwResult;
    /**
     * Set from onResult only while NEW_PASSWORD is true, that is, for the keyboard opened on the
     * new-password box; a value of 1 makes onClick refuse to submit.
     */
    private int NEW_PASSWORD_KEY;
    /**
     * Raised when the new-password box is touched and cleared by the next onResult, so only that
     * keyboard's result lands in NEW_PASSWORD_KEY.
     */
    private boolean NEW_PASSWORD;
    InputMethodManager inputMethodManager;
    /**
     * 短信重发倒计时秒数
     */
    private final int SMS_TIME = 60;

    /**
     * Remembers that onResume already sent the user to login once, so a second resume that still
     * has no login backs out instead of opening login again.
     */
    private boolean isFinishActivity = false;
    /**
     * True while allLayout is scrolled 60 pixels up for the lower password boxes; it keeps a
     * second touch from stacking another scroll, and onResult uses it to undo exactly one.
     */
    private boolean UP_MOVE = false;

    Handler handler = new ChangePwHandler(this);

    /**
     * 请求发送短信验证码
     * 
     * @param phonenumber 手机号
     */
    private void returnResult(String phonenumber) {
        // SmsCodeRequestTask2 runs on a fresh thread each time, so every tap starts a separate
        // request.
        new Thread(new SmsCodeRequestTask2(this, phonenumber)).start();
    }

    private void initViews() {
        this.allLayout = (LinearLayout) this.findViewById(ResourceUtil.getId("changepwd_all_ll", this));
        this.nowPhoneTv = (TextView) this.findViewById(ResourceUtil.getId("changepwd_nowphone_tv", this));
        this.noPhoneEditText = (EditText) this.findViewById(ResourceUtil.getId("changepwd_input_nowphone_et", this));
        this.nowPhoneLayout = (LinearLayout) this.findViewById(ResourceUtil.getId("changepwd_nowphone_ll", this));
        this.noPhoneLayout = (LinearLayout) this.findViewById(ResourceUtil.getId("changepwd_input_nowphone_ll", this));
        this.smsMacEditText = (EditText) this.findViewById(ResourceUtil.getId("changepwd_confirm_mac_edt", this));
        this.getSmsMacButton = (Button) this.findViewById(ResourceUtil.getId("changepwd_confirm_get_btn", this));
        this.getSmsMacPb = (ProgressBar) this.findViewById(ResourceUtil.getId("changepwd_confirm_getsms_pb", this));
        this.originalPwEditText = (EditText) this.findViewById(ResourceUtil.getId("changepwd_nowpassword_edt", this));
        this.newPwEditText = (EditText) this.findViewById(ResourceUtil.getId("changepwd_newpassword_edt", this));
        this.resetPwEditText = (EditText) this.findViewById(ResourceUtil.getId("changepwd_comfirmpwd_edt", this));
        this.changePwButton = (Button) this.findViewById(ResourceUtil.getId("changepwd_confirm_btn", this));
        // The activity also implements InputCallback, whose onResult below receives what the
        // keyboard reports.
        this.secureKeyboard = new SecureKeyboard(this, this);
        this.originalPwResult = new String[3];
        this.newPwResult = new String[3];
        this.resetPwResult = new String[3];
        // SecureKeyboard is opened from these touch listeners rather than from focus changes; see
        // onTouch.
        this.originalPwEditText.setOnTouchListener(this);
        this.newPwEditText.setOnTouchListener(this);
        this.resetPwEditText.setOnTouchListener(this);
        // Hides any system keyboard so passwords go through SecureKeyboard; this local variable
        // shadows the field of the same name, which stays unset here.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.originalPwEditText.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(this.newPwEditText.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(this.resetPwEditText.getWindowToken(), 0);
        this.getSmsMacButton.setOnClickListener(this);
        this.changePwButton.setOnClickListener(this);
        // Done on the SMS code box closes the system keyboard and consumes the action; if the
        // input method is not active, false leaves the event to default handling.
        smsMacEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) UserChangePwActivity.this.getSystemService(UserChangePwActivity.this.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 修改密码成功提示
     */
    void showSuccessDialog() {
        // Confirming runs ChangePwSuccessListener, and no negative button is offered.
        new AlertDialog.Builder(this)
                .setMessage(ResourceUtil.getStringId("changepwd_success_text", this))
                .setPositiveButton(ResourceUtil.getStringId("system_confirm_text", this),
                        new ChangePwSuccessListener(this)).create().show();
    }

    /**
     * 判断手机号
     */
    private void refreshPhoneState() {
        // The number comes from getQrStatus; with no logged-in user or a null value there, the
        // user must type a number instead.
        if (Configure.loginUserEntity == null || Configure.loginUserEntity.getQrStatus() == null) {
            nowPhoneLayout.setVisibility(View.GONE);
            noPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            nowPhoneLayout.setVisibility(View.VISIBLE);
            noPhoneLayout.setVisibility(View.GONE);
            String phoneNumber = Configure.loginUserEntity.getQrStatus();
            phoneNumber = StringUtil2.maskPhoneNumber(phoneNumber);
            nowPhoneTv.setText(phoneNumber);
        }
        // When the static SmsCountdown counter is not at its 60-second start value, a new
        // countdown is attached to the send button so the button reflects that countdown.
        if (SmsCountdown.remainingSeconds != SMS_TIME) new SmsCountdown().start(getSmsMacButton, 7);
    }
    
    @Override
    protected final String getLayoutName() {
        return "plugin_unionpay_activity_changepwd";
    }
    
    @Override
    public final void onResult(int result) {
        // Only the result that follows a touch on the new-password box is kept; results from the
        // other boxes leave NEW_PASSWORD_KEY unchanged.
        if (NEW_PASSWORD) {
            NEW_PASSWORD_KEY = result;
            NEW_PASSWORD = false;
        }
        // Undoes the 60-pixel scroll made in onTouch once the keyboard reports back.
        if (UP_MOVE) {
            UP_MOVE = false;
            allLayout.scrollBy(0, -60);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checks run in a fixed order and stop at the first failure with one warning: phone
        // present and valid, SMS code present and at least 6 characters, old and new passwords
        // present, new at least 6, NEW_PASSWORD_KEY not 1, confirmation present, and slot 1 of
        // both keyboard results equal.
        if (v == changePwButton) {
            String phonenumber;
            String smsMac = smsMacEditText.getText().toString();
            String originalPw = originalPwEditText.getText().toString();
            String newPw = newPwEditText.getText().toString();
            String resetPw = resetPwEditText.getText().toString();
            // A number known on the account takes precedence over anything typed into the input
            // box.
            if (Configure.loginUserEntity != null && Configure.loginUserEntity.getQrStatus() != null) phonenumber = Configure.loginUserEntity.getQrStatus();
            else phonenumber = noPhoneEditText.getText().toString();
            if (TextUtils.isEmpty(phonenumber)) {
                DialogUtil.showWarning(ResourceUtil.getStringId("warn_smscode_phonenumber_null", this), this);
                return;
            }
            if (!StringUtil2.isPhoneNumber(phonenumber)) {
                DialogUtil.showWarning(ResourceUtil.getStringId("warn_wrong_phonenumber_text", this), this);
                return;
            }
            // For example, an SMS code of "12345" fails the length check and shows system_macerror
            // without reaching the password checks.
            if ("".equals(smsMac)) {
                DialogUtil.showWarning(ResourceUtil.getStringId("system_macnull_text", this), this);
            } else if (smsMac.length() < 6) {
                DialogUtil.showWarning(ResourceUtil.getStringId("system_macerror", this), this);
            } else if (originalPw == null || "".equals(originalPw)) {
                DialogUtil.showWarning(ResourceUtil.getStringId("changepwd_oldpwdnull", this), this);
                return;
            } else if (newPw == null || "".equals(newPw)) {
                DialogUtil.showWarning(ResourceUtil.getStringId("changepwd_newpwdnull", this), this);
            } else {
                if (newPw.length() < 6) {
                    DialogUtil.showWarning(ResourceUtil.getStringId("changepwd_newpwdshort", this), this);
                } else if (NEW_PASSWORD_KEY == 1) {
                    DialogUtil.showWarning(ResourceUtil.getStringId("changepwd_newpwderror_text", this), this);
                } else if (resetPw == null || "".equals(resetPw)) {
                    DialogUtil.showWarning(ResourceUtil.getStringId("changepwd_affirmpwdnull_text", this), this);
                } else {
                    // Compares the keyboard result arrays rather than the EditText text.
                    if (!newPwResult[1].equals(resetPwResult[1])) {
                        DialogUtil.showWarning(ResourceUtil.getStringId("changepwd_twicedifference_text", this), this);
                    } else {
                        showWaitDialog();
                        // Only the phone number and SMS code are passed as arguments; the task
                        // also receives the activity itself.
                        new Thread(new ChangePwRequestTask(this, phonenumber, smsMac)).start();
                    }
                }
            }
        } else if (v == getSmsMacButton) {
            // A number known on the account is sent without format checks; a typed one must first
            // be non-empty and pass isPhoneNumber.
            if (Configure.loginUserEntity != null && Configure.loginUserEntity.getQrStatus() != null) {

                returnResult(Configure.loginUserEntity.getQrStatus());

            } else {
                final String phonenumber = noPhoneEditText.getText().toString();
                if (TextUtils.isEmpty(phonenumber)) {
                    DialogUtil.showHint("请输入手机号", this);
                    return;
                }
                if (!StringUtil2.isPhoneNumber(phonenumber)) {
                    DialogUtil.showHint("请输入正确手机号码", this);
                    return;
                }

                returnResult(phonenumber);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because refreshPhoneState uses the views it binds.
        initViews();
        refreshPhoneState();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen clears every entered value and the keyboard result arrays, so
        // nothing typed earlier is reused.
        if (smsMacEditText != null) smsMacEditText.setText("");
        if (originalPwEditText != null) originalPwEditText.setText("");
        if (newPwEditText != null) newPwEditText.setText("");
        if (resetPwEditText != null) resetPwEditText.setText("");
        DialogUtil.clearArray(originalPwResult);
        DialogUtil.clearArray(newPwResult);
        DialogUtil.clearArray(resetPwResult);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        new Thread(new ChangePwDelayTask(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果主态丢失，则跳转到登录，可以在登录页面点击返回到该页面的上一页面（只支持一次）
        if (Configure.loginUserEntity == null) {
            // Still no login after returning from the login screen: leave this screen.
            if (isFinishActivity) onBackPressed();
            else {
                isFinishActivity = true;
                startActivity(new Intent(this, UserIdLoginActivity.class));
            }
        } else if (Configure.loginUserEntity != null) {
            // Back from a successful login: bind the views again and refresh the phone row for
            // that user.
            if (isFinishActivity) {
                isFinishActivity = false;
                initViews();
                refreshPhoneState();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each box opens SecureKeyboard on ACTION_DOWN with its own result array; only the
        // new-password box raises NEW_PASSWORD, and only the new-password and confirm boxes shift
        // the layout.
        if (v == originalPwEditText) {
            // Returning false below lets the EditText handle the touch as well.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) originalPwEditText.setFocusable(false);
            if (event.getAction() == MotionEvent.ACTION_DOWN) secureKeyboard.show(originalPwEditText, false, 12, false, 259, originalPwResult, "");
        } else if (v == newPwEditText) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) newPwEditText.setFocusable(false);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                NEW_PASSWORD = true;
                // Scrolls up 60 pixels unless already up; onResult scrolls back by the same amount.
                if (!UP_MOVE) allLayout.scrollBy(0, 60);
                UP_MOVE = true;
                secureKeyboard.show(newPwEditText, false, 12, true, 259, newPwResult, "");
            }
        } else if (v == resetPwEditText) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) resetPwEditText.setFocusable(false);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!UP_MOVE) allLayout.scrollBy(0, 60);
                UP_MOVE = true;
                secureKeyboard.show(resetPwEditText, false, 12, false, 259, resetPwResult, "");
            }
        }
        return false;
    }
}
