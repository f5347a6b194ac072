/*
 * Starts password recovery. The user types a phone number or email, requestData sends it, and
 * mHandler reacts to the answer. On success the verification-code screen opens, and when that
 * screen returns RESULT_OK this one closes too.
 */
package cn.ixtanix.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.model.FindPwdResultFlag;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.R;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.HashMap;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

    private EditText et_mail_or_phone;
    private Button btn_submit;

    /**
     * The parser's t field holds the answer that mHandler reads.
     */
    private CommonParser<FindPwdResultFlag> mFindPwdResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.find_password_activity, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_findpassword_retrieve_password_title));

        initData();
        initView();
        registerListener();
        display();
    }

    private void initData() {
        mFindPwdResult = new CommonParser<FindPwdResultFlag>(FindPwdResultFlag.class);

    }

    private void initView() {
        et_mail_or_phone = (EditText) findViewById(R.id.et_mail_or_phone);
        // Sets 5 dp of left padding and 10 dp of bottom padding, converted to pixels for the
        // screen density.
        et_mail_or_phone.setPadding(CommonUtils.dipToPx(this, 5), 0, 0, CommonUtils.dipToPx(this, 10));
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void registerListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        });
    }

    private void display() {
    }

    private void requestData() {
        String mailOrPhone = et_mail_or_phone.getText().toString().trim();
        String email = "";
        String phone = "";
        // The phone check runs first, so input that passes both checks is sent as a phone number.
        // Input that passes neither shows a toast and sends nothing.
        if (StringUtil.validatePhoneNumber(mailOrPhone)) {
            phone = mailOrPhone;
        } else if (StringUtil.validateEmail(mailOrPhone)) {
            email = mailOrPhone;
        } else {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_findpassword_phone_maill_toast));
            return;
        }

        startProgressDialog();
        HashMap<String, String> http = new HashMap<String, String>();
        // Both keys are always sent; the one that does not apply is the empty string.
        http.put("email", email);
        http.put("phone", phone);
        DamaiHttpUtil2.findPwdResultFlag(http, mFindPwdResult, mHandler);

    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FindPwdResultFlag mFindPwdResultFlag = mFindPwdResult.t;
            // Only message 100 with a parsed result counts as an answer. us true means the
            // verification was sent.
            if (100 == msg.what && mFindPwdResultFlag != null) {
                if (mFindPwdResultFlag.us) {
                    toast(TextFormatUtil.getTextFormat(FindPasswordActivity.this, R.string.damai_findpassword_verification_sent_success_toast));
                    Intent mIntent = new Intent(mContext, FindPasswordCodeActivity.class);
                    // Passes the field text trimmed, as it was sent in the request.
                    mIntent.putExtra("name", et_mail_or_phone.getText().toString().trim());
                    startActivityForResult(mIntent, 101);
                } else {
                    toast(mFindPwdResultFlag.error);
                }
            } else {
                toast();
            }
            // The progress dialog is closed on every branch, after the toast.
            stopProgressDialog();

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A RESULT_OK from the code screen means recovery finished, so this screen closes as well.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    @Override
    public void dealHeaderClick(int headerStyle) {

        switch (headerStyle) {

            // Header style 4 closes the screen.
            case 4:
                finish();
                break;
        }
    }
}
