/*
 * Lets a logged-in user give a project a star rating and a written review, then posts both to the
 * server. onCreate reads projectId (closing when it is 0), wires the submit button and a text
 * watcher, and then checks login; the login screen is opened for result 10, and any result other
 * than OK closes this screen. A submit click checks the rating, content length and login key in
 * turn before onSubmit builds signed form parameters and sends them through an Rx chain held by
 * mManager, which onDestroy clears. When the server reports success, the screen sets RESULT_OK and
 * finishes; otherwise it toasts the server's message or a fallback. MyHttpCallBack applies the
 * same success/failure handling to a response taken from mSubmitParser.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.retrofit1.DamaiMapi;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsSubmitCommentResponse;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.ProjectDetailsHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxManager;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 发表点评
 */
public class SubmitCommentActivity extends BaseActivity {


    private EditText et_content;
    private ImageView btn_score_submit;
    private RatingBar ratingBar;
    /**
     * Taken from the intent with default 0, and 0 makes initData close the screen.
     */
    private long projectId;
    MyHttpCallBack mMyHttpCallBack;
    /**
     * Holds the submit subscription so onDestroy can clear it.
     */
    private RxManager mManager = new RxManager();

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and when it opens the window pans instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setView(R.layout.comments_list_activity, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_commentslist_user_comments));
        initData();
        initView();
        registerListener();
        checkLogin();
    }

    /***
     * 检查用户登录
     */
    public void checkLogin() {
        // A login key of "0" or "" is treated as logged out; request code 10 is matched in
        // onActivityResult.
        if (DamaiShareperfence.getLoginKey().equals("0") || DamaiShareperfence.getLoginKey().equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Leaving login without success, e.g. by backing out, also closes the comment
                // screen.
                if (resultCode != RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    private void initData() {
        projectId = getIntent().getLongExtra("projectId", 0);
        // finish() only schedules closing, so onCreate still runs initView and the rest of its
        // setup after this.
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
            public void onClick(View view) {
                float rating = ratingBar.getRating();
                // A rating below 0.5 means no star was chosen: 0.0 is rejected and 0.5 is
                // accepted.
                if (rating < 0.5) {
                    ToastUtil.getInstance().showToast(SubmitCommentActivity.this,
                        TextFormatUtil.getTextFormat(SubmitCommentActivity.this, R.string.damai_commentslist_not_scored_toast));
                } else {
                    String content = et_content.getText().toString();
                    if (StringUtil.isNullOrEmpty(content)) {
                        toast(TextFormatUtil.getTextFormat(SubmitCommentActivity.this, R.string.damai_commentslist_fill_content_toast));
                    } else if (content.length() < 10) {
                        toast(TextFormatUtil.getTextFormat(SubmitCommentActivity.this, R.string.damai_commentslist_content_limitation_toast));
                    } else {
                        String loginkey = DamaiShareperfence.getLoginKey();
                        // This path opens login with startActivity rather than for a result, so
                        // the screen stays open and the user submits again after logging in.
                        if (StringUtil.isNullOrEmpty(loginkey)) {
                            toast(TextFormatUtil.getTextFormat(SubmitCommentActivity.this, R.string.damai_commentslist_login_operation_toast));
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            onSubmit(content, loginkey, rating);
                        }
                    }
                }
            }
        });
    }

    private void registerListener() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                // Only the button's background follows the trimmed text; the button stays
                // clickable and the checks in its click handler still decide.
                String newString = charSequence.toString().trim();
                if (newString.length() > 0) {
                    btn_score_submit.setBackgroundResource(R.drawable.c_send_button_press);
                } else {
                    btn_score_submit.setBackgroundResource(R.drawable.c_send_button_normal);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void onSubmit(String content, String loginKey, float rating) {
        startProgressDialog();

        mMyHttpCallBack = new MyHttpCallBack(1);

        // LinkedHashMap keeps the form fields in insertion order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("loginkey", loginKey);
        params.put("projectId", projectId + "");
        params.put("content", content);
        // For a rating of 4.5f this gives "4.5", the same text the float adds in the sign
        // concatenation below, so the field and the signature agree.
        params.put("starLevel", String.valueOf(rating));
        params.put("deviceType", "102003");
        params.put("registerPlatform", "106003");
        // 签名：项目ID、登录key、内容、评分与密钥拼接后取摘要，转为大写十六进制
        params.put("sign", ProjectDetailsHelper.encodeHex(DigestUtils.md5(projectId + loginKey + content + rating + "YOUR_SIGN_SECRET")).toUpperCase());


        // ResultFuncImpl maps the raw result before the subscriber sees it, and the subscription
        // is kept in mManager.
        mManager.add(DamaiMapi.getDefault(1)
            .submitComment(params)
            .compose(RxSchedulers.io_main())
            .map(new ResultFuncImpl<ProjectDetailsSubmitCommentResponse>())
            .subscribe(new RxSubscriber<ProjectDetailsSubmitCommentResponse>(this) {
            @Override
            protected void _onNext(ProjectDetailsSubmitCommentResponse detailsResponse) {
                Log.d("submit_comment", "_onNext() called with: projectDetailsSubmitCommentResponse = [" + detailsResponse + "]");
                stopProgressDialog();

                // A null response closes the dialog and shows nothing, leaving the user on the
                // form.
                if (detailsResponse != null) {
                    if (!detailsResponse.isOs()) {
                        ToastUtil.getInstance().showToast(SubmitCommentActivity.this, detailsResponse.getErrorMsg());
                    } else {
                        // RESULT_OK tells the calling screen the comment was posted; the
                        // confirmation toast is shown after finish().
                        setResult(RESULT_OK);
                        finish();
                        ToastUtil.getInstance().showToast(SubmitCommentActivity.this, TextFormatUtil.getTextFormat(SubmitCommentActivity.this, R.string.damai_commentslist_send_comments));
                    }
                }
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                super._onError(errorCode, errorMsg);
                stopProgressDialog();
                Log.d("submit_comment", "_onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");

                // The server's message is preferred, and a fixed retry message covers an empty
                // one.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.getInstance().showToast(SubmitCommentActivity.this, errorMsg);
                } else {
                    ToastUtil.getInstance().showToast(SubmitCommentActivity.this, "点评失败,请稍后重试");
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        mManager.clear();
        super.onDestroy();
    }

    /**
     * Any header button closes the screen.
     */
    public void dealHeaderClick(int btnID) {
        finish();
    }

    /**
     * MyHttpCallBack reads its parsed response from this parser's t field.
     */
    private CommonParser<ProjectDetailsSubmitCommentResponse> mSubmitParser = new CommonParser<ProjectDetailsSubmitCommentResponse>(ProjectDetailsSubmitCommentResponse.class);

    /**
     * Each network outcome closes the progress dialog; OnNetFail and OnNetFinish then branch on
     * the parsed response's isOs() exactly as _onNext does.
     */
    public class MyHttpCallBack extends HttpCallBack {
        int type = 0;

        public MyHttpCallBack(int type) {
        }

        @Override
        public void OnReadCacheSuccess(int requestCode, String result) {
            super.OnReadCacheSuccess(requestCode, result);
        }

        @Override
        public void OnNetNewDataSuccess(int requestCode, String result) {
            super.OnNetNewDataSuccess(requestCode, result);
            stopProgressDialog();
        }

        @Override
        public void OnNetNotModifySuccess(int requestCode, String result) {
            super.OnNetNotModifySuccess(requestCode, result);
            stopProgressDialog();
        }

        @Override
        public void OnNetFail(int requestCode, String result) {
            super.OnNetFail(requestCode, result);
            stopProgressDialog();
            ProjectDetailsSubmitCommentResponse detailsResponse = mSubmitParser.t;
            if (detailsResponse != null) {
                if (!detailsResponse.isOs()) {
                    ToastUtil.getInstance().showToast(SubmitCommentActivity.this, detailsResponse.getErrorMsg());
                } else {
                    setResult(RESULT_OK);
                    finish();
                    ToastUtil.getInstance().showToast(SubmitCommentActivity.this, TextFormatUtil.getTextFormat(SubmitCommentActivity.this, R.string.damai_commentslist_send_comments));
                }
            }
        }

        @Override
        public void OnNetFinish(int requestCode, String result) {
            super.OnNetFinish(requestCode, result);
            stopProgressDialog();
            ProjectDetailsSubmitCommentResponse detailsResponse = mSubmitParser.t;
            if (detailsResponse != null) {
                if (!detailsResponse.isOs()) {
                    ToastUtil.getInstance().showToast(SubmitCommentActivity.this, detailsResponse.getErrorMsg());
                } else {
                    setResult(RESULT_OK);
                    finish();
                    ToastUtil.getInstance().showToast(SubmitCommentActivity.this, TextFormatUtil.getTextFormat(SubmitCommentActivity.this, R.string.damai_commentslist_send_comments));
                }
            }
        }
    }

}
