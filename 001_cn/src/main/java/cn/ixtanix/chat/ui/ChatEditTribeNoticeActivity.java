package cn.ixtanix.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.net.ChatEditNoticeRequest;
import cn.ixtanix.chat.net.ChatEditNoticeResponse;
import cn.ixtanix.chat.net.ChatTribeNoticeResponse;
import cn.ixtanix.chat.ui.base.ChatBaseActivity;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import com.alibaba.fastjson.JSON;
import cn.ixtanix.chat.ut.ChatUTHelper;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.chat.util.ChatNoticeUtil;

public class ChatEditTribeNoticeActivity extends ChatBaseActivity {

    /**
     * 标题栏左上角返回按钮
     */
    private DMIconFontTextView mTitleBackIcon;

    /**
     * 标题栏中间部分标题
     */
    private TextView mTitleContent;

    /**
     * 标题栏右侧点击区域
     */
    private LinearLayout mTitleRightLayout;

    /**
     * 标题栏右侧完成按钮
     */
    private DMIconFontTextView mCommitButton;

    /**
     * 群公告内容
     */
    private EditText mNoticeContent;

    /**
     * 群公告地址
     */
    private EditText mNoticeUrl;

    /**
     * 缓存的群公告信息
     */
    private ChatTribeNoticeResponse chatTribeNotice;

    /**
     * 跳转过来的群id
     */
    private String mTribeId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDamaiUTKeyBuilder(ChatUTHelper.getInstance().getChatPageBuild("chat_group_edit_notice"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_edit_tribe_notice;
    }

    @Override
    public void initView() {
        hideBaseLayout();
        initTitle();
        mNoticeContent = (EditText) findViewById(R.id.chat_edit_tribe_notice_content);
        mNoticeUrl = (EditText) findViewById(R.id.chat_edit_tribe_notice_url);
        // The hint shows two lines: the label first, then the hint text.
        mNoticeUrl.setHint(String.format("%1$s\n%2$s",
                getResources().getString(R.string.chat_edit_notice_url_label),
                getResources().getString(R.string.chat_edit_notice_url_hint)));
        // The watcher is attached only to the notice field, so edits to the link never change the
        // button state. It is attached before initData, so filling in a cached notice also runs
        // it.
        mNoticeContent.addTextChangedListener(mTextWatcher);

        initData();
    }

    /**
     * If no cached notice is filled in, this watcher never fires at startup. The button then keeps
     * the enabled look and click handling set in initTitle.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is not trimmed here. A notice made only of spaces therefore counts as
            // non-empty and enables the button.
            final String newText = mNoticeContent.getText().toString();
            if (TextUtils.isEmpty(newText)) {
                mCommitButton.setTextColor(getResources().getColor(R.color.color_888888));
                mTitleRightLayout.setClickable(false);
            } else {
                mCommitButton.setTextColor(getResources().getColor(R.color.main_color));
                mTitleRightLayout.setClickable(true);
            }
        }
    };

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTribeId = intent.getStringExtra("tribe_id");
        }
        // The cached notice is looked up by the group id. mTribeId stays null when there is no
        // intent or no tribe_id extra.
        final String oldNotice = ChatNoticeUtil.getNoticeInfo(this, mTribeId);
        // If no notice object results, chatTribeNotice stays null and the unchanged-values
        // shortcut in requestUpdateNotoce is never taken.
        chatTribeNotice = JSON.parseObject(oldNotice, ChatTribeNoticeResponse.class);
        if (chatTribeNotice != null) {
            if (!TextUtils.isEmpty(chatTribeNotice.notice)) {
                mNoticeContent.setText(chatTribeNotice.notice);
                // The cursor is placed at the trimmed length. For "hi  " (length 4, trimmed length
                // 2), it lands right after "hi", not at the end of the text.
                mNoticeContent.setSelection(chatTribeNotice.notice.trim().length());
            }
            if (!TextUtils.isEmpty(chatTribeNotice.noticeUrl)) {
                mNoticeUrl.setText(chatTribeNotice.noticeUrl);
                mNoticeUrl.setSelection(chatTribeNotice.noticeUrl.trim().length());
            }
        }
    }

    private void initTitle() {
        mTitleBackIcon = (DMIconFontTextView) findViewById(R.id.chat_title_back_btn);
        mTitleContent = (TextView) findViewById(R.id.chat_title_content);
        mTitleRightLayout = (LinearLayout) findViewById(R.id.chat_title_right_layout);
        mTitleRightLayout.setVisibility(View.VISIBLE);
        mCommitButton = (DMIconFontTextView) findViewById(R.id.chat_title_right_btn);

        mTitleContent.setText(getResources().getString(R.string.chat_edit_notice_title));
        mCommitButton.setText(getResources().getString(R.string.chat_edit_notice_complete));
        mCommitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCommitButton.setTextColor(getResources().getColor(R.color.main_color));

        // Both clickable areas share onClick, which dispatches on the view id.
        mTitleRightLayout.setOnClickListener(this);
        mTitleBackIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        if (vId == R.id.chat_title_back_btn) {
            finish();
        } else if (vId == R.id.chat_title_right_layout) {
            requestUpdateNotoce();
        }
    }

    /**
     * 更新群公告和url的提交
     */
    private void requestUpdateNotoce() {
        // Both values are trimmed before they are compared and sent.
        final String noticeContent = mNoticeContent.getText().toString().trim();
        final String noticeUrl = mNoticeUrl.getText().toString().trim();
        // The edit counts as unchanged only when both trimmed values equal the cached ones. A
        // cached "abc" with typed "abc " closes without a request. An empty link against a cached
        // null noticeUrl is not equal, so the request is still sent.
        if (chatTribeNotice != null && noticeContent.equals(chatTribeNotice.notice)
                && noticeUrl.equals(chatTribeNotice.noticeUrl)) {
            finish();
        } else if (TextUtils.isEmpty(noticeUrl) || noticeUrl.toLowerCase().startsWith("http://")
                || noticeUrl.toLowerCase().startsWith("https://")) {
            // The progress dialog opened here is closed in onSuccess when a response arrives, or
            // in onFail.
            startProgressDialog();
            final ChatEditNoticeRequest editNoticeRequest = new ChatEditNoticeRequest();
            editNoticeRequest.tribeId = mTribeId;
            editNoticeRequest.notice = noticeContent;
            editNoticeRequest.noticeUrl = noticeUrl;
            editNoticeRequest.request(new DMMtopRequestListener<ChatEditNoticeResponse>(ChatEditNoticeResponse.class) {
                @Override
                public void onSuccess(ChatEditNoticeResponse response) {
                    if (response != null) {
                        UTHelper.getInstance().reportClick(
                                ChatUTHelper.getInstance().getEditNoticeSubmitButtonClickBuild(ChatEditTribeNoticeActivity.this.mTribeId));

                        //更新群公告数据后，覆盖旧的缓存数据
                        ChatTribeNoticeResponse noticeResponse = JSON.parseObject(
                                ChatNoticeUtil.getNoticeInfo(ChatEditTribeNoticeActivity.this.mContext,
                                        ChatEditTribeNoticeActivity.this.mTribeId), ChatTribeNoticeResponse.class);
                        if (noticeResponse == null) {
                            noticeResponse = new ChatTribeNoticeResponse();
                        }
                        noticeResponse.notice = noticeContent;
                        noticeResponse.noticeUrl = noticeUrl;
                        ChatNoticeUtil.setNoticeInfo(ChatEditTribeNoticeActivity.this.mContext,
                                ChatEditTribeNoticeActivity.this.mTribeId, noticeResponse);

                        //设置返回结果，通知公告已更新
                        Intent intent = ChatEditTribeNoticeActivity.this.getIntent();
                        intent.putExtra("tribe_notice_update", true);
                        ChatEditTribeNoticeActivity.this.setResult(RESULT_OK, intent);
                        ToastUtil.getInstance().show(ChatEditTribeNoticeActivity.this.mContext, "更新成功");

                        //关闭进度框，关闭页面
                        ChatEditTribeNoticeActivity.this.stopProgressDialog();
                        ChatEditTribeNoticeActivity.this.finish();
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    // A session-expired error shows no toast. The dialog is still closed and the
                    // failure is still reported.
                    if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                        ToastUtil.getInstance().show(ChatEditTribeNoticeActivity.this.mContext, errorMsg);
                    }
                    ChatEditTribeNoticeActivity.this.stopProgressDialog();
                    // The report carries the API name, error code and message under code -8112.
                    ErrorReporter.report(
                            ChatXFlushHelper.chatFailArg(editNoticeRequest.getApiName(), errorCode, errorMsg),
                            "-8112",
                            "群公告更新接口失败");
                }
            });
        } else {
            ToastUtil.getInstance().show(mContext, "群公告地址格式不正确");
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void dealHeaderClick(int id) {

    }

    @Override
    public String setTitle() {
        // No base title is given because hideBaseLayout is used and the layout's own title bar
        // shows the heading.
        return null;
    }

    @Override
    public void handleError(int id) {

    }

    @Override
    public void reloadData() {

    }

}
