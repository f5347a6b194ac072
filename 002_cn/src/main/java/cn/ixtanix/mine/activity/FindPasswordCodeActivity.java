/*
 * Second step of password recovery. It shows a hint that fits the phone number or email passed in
 * as "name", takes the typed verification code, and hands name and code to
 * FindPasswordRequestActivity. A one-second Timer drives a 60-second countdown on the resend
 * button through timeHandler, and isEnable lets a tap send a new request only after the countdown
 * ends. A resend goes through requestData and returns to mHandler, which restarts the countdown on
 * success. When the next screen reports RESULT_OK this one closes too, and onDestroy stops the
 * timer.
 */
package cn.ixtanix.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.model.FindPwdResultFlag;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordCodeActivity extends BaseActivity {

    EditText et_code;
    TextView tv_tip;
    Button btn_request;
    Button btn_next;
    /**
     * Seconds left on the resend countdown, shown on the button and decremented once per tick
     * until it reaches -1.
     */
    int time = 60;
    boolean isEnable = false;
    Timer timer;
    private CommonParser<FindPwdResultFlag> mFindPwdResult;
    /**
     * Built without a Looper, so it binds to the main thread that creates the activity and may
     * touch views; it receives the parsed reply to a resend.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // A reply counts only when the message code is 100 and the parser filled its result;
            // anything else falls to the generic toast().
            if (100 == msg.what && mFindPwdResult.t != null) {
                if (mFindPwdResult.t.us) {
                    toast(TextFormatUtil.getTextFormat(FindPasswordCodeActivity.this, R.string.damai_findpassword_verification_sent_success_toast));
                    // Success resets the counter and starts a fresh countdown, disabling resend
                    // for another 60 seconds.
                    time = 60;
                    timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            timeHandler.sendEmptyMessage(0);
                        }
                    }, 0, 1000);
                } else {
                    toast(mFindPwdResult.t.error);
                }
            } else {
                toast();
            }
            stopProgressDialog();
            super.handleMessage(msg);
        }
        ;
    };

    /**
     * Runs each tick on the main thread, because the Timer thread must not touch views. Example:
     * from 60, the first tick shows 60 and leaves 59; the 61st tick, about 60 seconds later, shows
     * 0, drops time to -1, enables the button and cancels the timer.
     */
    private Handler timeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            btn_request.setText(time + TextFormatUtil.getTextFormat(FindPasswordCodeActivity.this, R.string.damai_event_seconds));
            time--;
            if (time == -1) {
                isEnable = true;
                timer.cancel();
                btn_request.setBackgroundResource(R.drawable.c_red_button_bg);
                btn_request.setText(TextFormatUtil.getTextFormat(FindPasswordCodeActivity.this, R.string.damai_findpasswordcode_verification));
            } else {
                isEnable = false;
                btn_request.setBackgroundResource(R.drawable.or_gray_button_bg);
            }
        }

        ;
    };
    private String name = "";

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setView(R.layout.find_password_code_activity, 1);
        setTitle(TextFormatUtil.getTextFormat(FindPasswordCodeActivity.this, R.string.damai_findpasswordcode_input_verification));

        initData();
        initView();
        registerListener();
        display();
    }

    private void initData() {
        mFindPwdResult = new CommonParser<FindPwdResultFlag>(FindPwdResultFlag.class);
        // The phone number or email from the previous screen, forwarded unchanged to the next one.
        name = getIntent().getStringExtra("name");
    }

    private void initView() {
        et_code = (EditText) findViewById(R.id.et_code);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        btn_request = (Button) findViewById(R.id.btn_request);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    private void registerListener() {
        btn_request.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isEnable) {
                    requestData();
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString();
                // Only emptiness is checked here; the code itself is sent with the new password on
                // the next screen.
                if (StringUtil.isNullOrEmpty(code)) {
                    toast(TextFormatUtil.getTextFormat(FindPasswordCodeActivity.this, R.string.damai_findpasswordcode_in_verification_toast));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, FindPasswordRequestActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("code", code);
                    // Request code 102; onActivityResult reacts to RESULT_OK without checking it.
                    startActivityForResult(intent, 102);
                }
            }
        });
    }

    private void display() {
        // An all-digit name gets the phone wording of the hint, and anything else gets the email
        // wording.
        if (StringUtil.isAllNumber(name)) {
            tv_tip.setText(TextFormatUtil.getTextFormat(this, R.string.damai_findpasswordcode_prompt_verification));
        } else {
            tv_tip.setText(TextFormatUtil.getTextFormat(this, R.string.damai_findpasswordcode_prompt_verification_maill));
        }
        // The countdown starts as soon as the screen opens, so resend stays disabled for the first
        // 60 seconds.
        time = 60;
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timeHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    private void requestData() {
        String phone = name;
        String email = "";
        // Exactly one of phone and email is filled. A valid phone goes as phone with an empty
        // email, and a valid email goes as email with an empty phone. Anything else stops with a
        // toast before any dialog or request.
        if (StringUtil.validatePhoneNumber(phone)) {
            email = "";
        } else if (StringUtil.validateEmail(phone)) {
            email = phone;
            phone = "";
        } else {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_findpassword_phone_maill_toast));
            return;
        }
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("phone", phone);
        DamaiHttpUtil2.findPwdResultFlag(params, mFindPwdResult, mHandler);
    }

    public void dealHeaderClick(int flag) {
        finish();
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass RESULT_OK up and close, so a successful reset unwinds both screens.
        // requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Cancelling the timer stops new ticks, and clearing the queue drops ticks already posted,
        // so none reach the views after destruction.
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
