/*
 * Last step of password recovery. It takes the name and verification code from the intent, asks
 * for the new password twice, and sends name, code and password in one reset request. The reply
 * comes back to mHandler. On success this screen sets RESULT_OK and finishes, and
 * FindPasswordCodeActivity reacts by finishing too. On failure it shows the server's error text or
 * the generic toast, and the screen stays open for another try.
 */
package cn.ixtanix.mine.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.model.FindPwdResultFlag;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.HashMap;

public class FindPasswordRequestActivity extends BaseActivity {

    private EditText et_password, et_password_confirm, et_code;
    private Button btn_submit;
    private String name, code;
    private CommonParser<FindPwdResultFlag> mFindPwdResult;
    /**
     * Bound to the main thread's Looper because it is built there; it handles the reset reply and
     * closes the progress dialog before any toast or finish.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            stopProgressDialog();
            // Only message code 100 with a parsed result counts as a server answer; the us flag
            // then chooses between success and the error text.
            if (100 == msg.what && mFindPwdResult.t != null) {
                if (mFindPwdResult.t.us) {
                    toast(TextFormatUtil.getTextFormat(FindPasswordRequestActivity.this, R.string.damai_findpasswordrequest_modify_toast));
                    // RESULT_OK is what lets the previous screen close as well.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(mFindPwdResult.t.error);
                }
            } else {
                toast();
            }
            super.handleMessage(msg);
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.find_password_request_activity, 1);
        setTitle(getResources().getString(R.string.damai_findpasswordrequest_set_password_title));
        initData();
        initView();
        registerListener();
        display();
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        code = getIntent().getStringExtra("code");
        // An empty name shows a toast and calls finish; the code extra is not checked here.
        if (StringUtil.isNullOrEmpty(name)) {
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_findpasswordrequest_field_empty_toast));
            finish();
        }
        mFindPwdResult = new CommonParser<FindPwdResultFlag>(FindPwdResultFlag.class);
    }

    private void initView() {
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_confirm = (EditText) findViewById(R.id.et_password_confirm);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void registerListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    private void display() {

    }

    /**
     * The checks run in order and stop at the first failure: empty password, empty confirmation,
     * then a mismatch. Example: "abc" and "abd" both pass the empty checks but fail equals, so no
     * dialog appears and no request is sent.
     */
    private void requestData() {
        String password = et_password.getText().toString();
        if (StringUtil.isNullOrEmpty(password)) {
            toast(TextFormatUtil.getTextFormat(FindPasswordRequestActivity.this, R.string.damai_findpasswordrequest_input_password_toast));
            return;
        }
        String password_confirm = et_password_confirm.getText().toString();
        if (StringUtil.isNullOrEmpty(password_confirm)) {
            toast(TextFormatUtil.getTextFormat(FindPasswordRequestActivity.this, R.string.damai_findpasswordrequest_inputconfirm_password_toast));
            return;
        }

        if (!password.equals(password_confirm)) {
            toast(TextFormatUtil.getTextFormat(FindPasswordRequestActivity.this, R.string.damai_findpasswordrequest_no_password_toast));
            return;
        }
        // mHandler dismisses this when the reply arrives.
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("code", code);
        params.put("password", password);
        DamaiHttpUtil2.resetPassword(params, mFindPwdResult, mHandler);
    }

    public void dealHeaderClick(int flag) {
        finish();
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }
}
