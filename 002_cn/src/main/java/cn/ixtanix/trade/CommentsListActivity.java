/*
 * Lets a logged-in user give a project a star rating and a written review, then posts it. onCreate
 * reads the project id, wires up the views and finally checks login: a missing login key opens
 * LoginActivity for a result, and any result other than RESULT_OK closes this screen. Tapping
 * submit checks the rating and the text, then onSubmit sends the login key, id, content and a
 * doubled integer score through DMHttpConnection using mSubmitParser. The callback reads the
 * parsed AfterLoginObject and either shows its error or returns RESULT_OK and closes.
 */
package cn.ixtanix.trade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.HashMap;

/**
 * 评论列表activity
 */
public class CommentsListActivity extends BaseActivity {

    private long projectId;
    private EditText et_content;
    private ImageView btn_score_submit;
    private RatingBar ratingBar;
    /**
     * Holds the parsed submission response; the callbacks read its t field once the request
     * returns.
     */
    private CommonParser<AfterLoginObject> mSubmitParser = new CommonParser<AfterLoginObject>(
            AfterLoginObject.class);
    MyHttpCallBack mMyHttpCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.comments_list_activity, 1);
        // Resizes the window when the soft keyboard opens, instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_commentslist_user_comments));
        // initData may call finish() for a missing id, but the rest of the setup still runs.
        // initView must come before registerListener, which uses the views it finds.
        initData();
        initView();
        registerListener();
        checkLogin();
    }

    /**
     * A login key of "0" or empty counts as logged out; request code 10 ties the login result back
     * to onActivityResult.
     */
    public void checkLogin() {
        if (DamaiShareperfence.getLoginKey().equals("0") || DamaiShareperfence.getLoginKey().equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If login is cancelled or fails, the screen closes, since a review cannot be sent without
        // a key.
        if (requestCode == 10) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
            }
        }
    }

    private void initData() {
        // A missing extra defaults to 0, which is treated as no project.
        projectId = getIntent().getLongExtra("projectId", 0);
        if (projectId == 0) {
            toast("projectId is 0");
            finish();
        }
    }

    private void initView() {
        et_content = (EditText) findViewById(R.id.et_content);
        btn_score_submit = (ImageView) findViewById(R.id.btn_score_submit);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        btn_score_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An untouched bar reports 0, below the 0.5 threshold, so the user must pick at
                // least half a star.
                float score = ratingBar.getRating();
                if (score < 0.5) {
                    ToastUtil.getInstance().showToast(CommentsListActivity.this,
                            TextFormatUtil.getTextFormat(CommentsListActivity.this, R.string.damai_commentslist_not_scored_toast));
                    return;
                }
                String content = et_content.getText().toString();
                // The text is checked without trimming: empty text is rejected, then anything of 9
                // characters or fewer, so at least 10 characters are required.
                if (StringUtil.isNullOrEmpty(content)) {
                    toast(TextFormatUtil.getTextFormat(CommentsListActivity.this, R.string.damai_commentslist_fill_content_toast));
                } else if (content.length() <= 9) {
                    toast(TextFormatUtil.getTextFormat(CommentsListActivity.this, R.string.damai_commentslist_content_limitation_toast));
                } else {
                    // The key is read again at submit time, since login may have changed after
                    // onCreate. This path opens LoginActivity without waiting for a result.
                    String loginKey = DamaiShareperfence.getLoginKey();
                    if (StringUtil.isNullOrEmpty(loginKey)) {
                        toast(TextFormatUtil.getTextFormat(CommentsListActivity.this, R.string.damai_commentslist_login_operation_toast));
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    onSubmit(content, loginKey, score);
                }
            }
        });
    }

    private void registerListener() {
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button background only shows whether there is non-whitespace text; it does
                // not enable or disable submitting.
                if (s.toString().trim().length() > 0) {
                    btn_score_submit.setBackgroundResource(R.drawable.c_send_button_press);
                } else {
                    btn_score_submit.setBackgroundResource(R.drawable.c_send_button_normal);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sends the review. The score is the star rating doubled and truncated, so 3.5 stars becomes 7
     * and 5 stars becomes 10.
     */
    private void onSubmit(String content, String loginKey, float score) {
        startProgressDialog();
        mMyHttpCallBack = new MyHttpCallBack(1);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("loginkey", loginKey);
        map.put("id", projectId + "");
        map.put("content", content);
        map.put("score", String.valueOf((int) (score * 2)));
        DMHttpConnection.getData(CommentsListActivity.this,
                "https://mapi.example/ProjReviewSend.aspx",
                map, mSubmitParser, mMyHttpCallBack);
    }

    /**
     * 接口请求网络回调
     */
    public class MyHttpCallBack extends HttpCallBack {

        int type = 0;

        public MyHttpCallBack(int i) {
        }

        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            // The success paths only dismiss the dialog; the response content is handled in
            // OnNetFinish.
            stopProgressDialog();
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
            stopProgressDialog();
        }

        @Override
        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
            stopProgressDialog();
            // Reads the parser's result even on failure. A non-empty error is shown; a model with
            // no error counts as sent; a null model leaves the screen as it is.
            AfterLoginObject model = mSubmitParser.t;
            if (model != null) {
                if (!TextUtils.isEmpty(model.error)) {
                    ToastUtil.getInstance().showToast(CommentsListActivity.this, model.error);
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                    ToastUtil.getInstance().showToast(CommentsListActivity.this,
                            TextFormatUtil.getTextFormat(CommentsListActivity.this, R.string.damai_commentslist_send_comments));
                }
            }
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            stopProgressDialog();
            // Same outcome logic as OnNetFail. RESULT_OK is set before finish so the caller sees
            // the review was sent, and the toast uses this activity as its context.
            AfterLoginObject model = mSubmitParser.t;
            if (model != null) {
                if (!TextUtils.isEmpty(model.error)) {
                    ToastUtil.getInstance().showToast(CommentsListActivity.this, model.error);
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                    ToastUtil.getInstance().showToast(CommentsListActivity.this,
                            TextFormatUtil.getTextFormat(CommentsListActivity.this, R.string.damai_commentslist_send_comments));
                }
            }
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    /**
     * Any header button closes the screen without setting a result.
     */
    public void dealHeaderClick(int index) {
        finish();
    }
    
    
}
