/*
 * Lets the user edit a message and share it to Weibo through the Weibo SDK's WbShareHandler.
 * initView reads the title, message, image path and link from the launching intent's extras and
 * reshapes the message to fit 140 characters, adding a hashtag and a trailing attribution. It then
 * shows the message in an edit box whose watcher keeps mShareContent and the remaining-count label
 * in step. Tapping the share button builds a multi-part message from the current fields. The Weibo
 * client's result comes back through onNewIntent, and each of the three callbacks shows a toast
 * and finishes.
 */
package cn.ixtanix.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.util.TextFormatUtil;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 调用微博新浪的sdk进行分享
 */
public class WeiboShareActivity extends DamaiBaseActivity implements WbShareCallback {
    /**
     * 编辑的文字内容
     */
    private EditText mInputContent;
    /**
     * 微博输入框的最大字数限制
     */
    private int mMaxLength = 140;
    /**
     * Shows how many characters are left: mMaxLength minus the trimmed length of the content.
     */
    private TextView mInputLimit;
    private Button mShar2SinaBtn;
    private InputMethodManager mInputMethodManager;
    private String mShareTitle;
    /**
     * Holds the text that is sent. initShareData reshapes it, and after that the text watcher
     * overwrites it on every edit, so the button sends what the box shows.
     */
    private String mShareContent;
    private String mShareImageUrl;
    private String mShareActionUrl;
    /**
     * Set only when the extras contain sinaSharePath; a non-empty value is what makes onClick
     * include an image part.
     */
    private String mShareSinaImageUrl;
    private WbShareHandler mShareHandler;

    @Override
    public int getLayoutId() {
        return R.layout.share_sina_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mInputContent = (EditText) findViewById(R.id.edittext);
        mShar2SinaBtn = (Button) findViewById(R.id.btnShare);
        mInputLimit = (TextView) findViewById(R.id.share_mid_tx);

        // The handler must exist before onClick or onNewIntent can use it, and the share data must
        // be loaded before initContent, which reads mShareContent.
        initWbSdk();
        // 初始化分享数据
        initShareData();
        // 初始化内容
        initContent();
        // 初始化分享按钮
        initShareBtn();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btnShare) {
            // The text and image parts are included only when their values are non-empty, while
            // sendMultiMessage adds the webpage part in every case.
            sendMessage(!TextUtils.isEmpty(mShareContent), !TextUtils.isEmpty(mShareSinaImageUrl));
        }
    }

    /**
     * 初始化分享内容
     */
    private void initContent() {
        mInputContent.setText(mShareContent);
        // Puts the cursor at the end of the trimmed text.
        mInputContent.setSelection(mShareContent.trim().length());
        mInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 分享内容监听
                mShareContent = mInputContent.getText().toString().trim();
                // Trimmed text longer than mMaxLength is cut and written back. setText runs this
                // watcher again, but that second pass is within the limit and stops. For example,
                // pasting 150 characters leaves 140 and the counter shows 0.
                if (mShareContent.length() > mMaxLength) {
                    mShareContent = mShareContent.substring(0, mMaxLength);
                    mInputContent.setText(mShareContent);
                    mInputContent.setSelection(mShareContent.trim().length());
                }
                // For example, 120 characters of content makes the counter show 20.
                mInputLimit.setText(String.valueOf(mMaxLength - mShareContent.trim().length()));
            }
        });
        // Sets the counter once for the initial text, because the watcher was added after setText
        // and only reacts to later changes.
        mInputLimit.setText(String.valueOf(mMaxLength - mShareContent.trim().length()));
    }

    /**
     * 初始化分享按钮
     */
    private void initShareBtn() {
        mShar2SinaBtn.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The Weibo client returns its share result as a new intent. That intent goes to the
        // handler together with this activity, which implements WbShareCallback.
        super.onNewIntent(intent);

        // 接收微博客户端返回的分享结果
        mShareHandler.a(intent, WeiboShareActivity.this);
    }

    /**
     * 初始化微博分享
     */
    private void initWbSdk() {
        mShareHandler = new WbShareHandler(this);
        // Called right after construction, before any message is sent.
        mShareHandler.a();
    }

    private void initShareData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mShareTitle = bundle.getString("title");
            mShareContent = bundle.getString("message");
            mShareImageUrl = bundle.getString("imageurl");
            mShareActionUrl = bundle.getString("producturl");
            if (bundle.containsKey("sinaSharePath")) {
                mShareSinaImageUrl = bundle.getString("sinaSharePath");
            }

            // Drops the link and everything after it from the message, because the link is sent
            // separately in the text and webpage objects.
            if (mShareContent.contains(mShareActionUrl)) {
                mShareContent = mShareContent.substring(0, mShareContent.indexOf(mShareActionUrl));
            }

            // Over 140 characters with a '#': the part from the first '#' onward is kept whole,
            // and the text before it is cut so the total is 140. For example, 150 characters with
            // '#' at index 100 keeps the 50-character tail plus the first 90 characters. If the
            // tail alone is 140 or more, endIndex is 0 and only the tail remains.
            if (mShareContent.length() > 140) {
                int endIndex;
                if (mShareContent.contains("#")) {
                    int textIndex = mShareContent.indexOf("#");
                    String afterText = mShareContent.substring(textIndex);
                    int afterLength = mShareContent.substring(textIndex).length();
                    String beforeText = mShareContent.substring(0, textIndex);
                    endIndex = Math.max(0, 140 - afterLength);
                    beforeText = beforeText.substring(0, endIndex);
                    mShareContent = beforeText + afterText;
                } else {
                    // Without a '#', the hashtag prefix is added first and the result is cut to
                    // 140 characters, so it is the end of the message that is lost.
                    mShareContent = "#示例票务站#" + mShareContent;
                    endIndex = mShareContent.length();
                    if (endIndex > 140) {
                        endIndex = 140;
                    }
                    mShareContent = mShareContent.substring(0, endIndex);
                }
            } else {
                // Messages within the limit get the prefix only when they contain no '#' at all.
                if (!mShareContent.contains("#")) {
                    mShareContent = "#示例票务站#" + mShareContent;
                }
            }

            // The attribution suffix is 11 characters long. If appending it would pass 140, that
            // many characters are first removed from the end: 135 characters become 124 plus the
            // suffix, which is 135 again. Otherwise the suffix is simply appended, so 100 becomes
            // 111.
            if ((mShareContent.length() + "（@示例票务站 发布）".length()) > 140) {
                String partOfString = mShareContent.substring(0, mShareContent.length() - "（@示例票务站 发布）".length());
                mShareContent = partOfString + "（@示例票务站 发布）";
            } else {
                mShareContent += "（@示例票务站 发布）";
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void inputMethodHide() {
        // The service is fetched on first use and then reused.
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mInputMethodManager.hideSoftInputFromWindow(mInputContent.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden on both pause and destroy, so it does not stay open after the
        // screen goes away.
        inputMethodHide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputMethodHide();
    }

    /**
     * These hooks are empty because this screen does nothing on these events.
     */
    public void onProgressDialogDismiss(DialogInterface dialog) {}

    @Override
    public void dealHeaderClick(int viewid) {}

    @Override
    public void onLoadStart() {}

    @Override
    public void onLoadFinish() {}

    @Override
    public void handleError(int type) {}

    @Override
    protected String setTitle() {
        return TextFormatUtil.getTextFormat(this, R.string.damai_sharesina_share_sina_weibo);
    }

    /**
     * @param hasText 分享的内容是否有文本
     * @param hasImage 分享的内容是否有图片
     */
    private void sendMessage(boolean hasText, boolean hasImage) {
        // Only forwards to sendMultiMessage.
        sendMultiMessage(hasText, hasImage);
    }

    /**
     * 多种类型分享：文字、图片、网页
     *
     * @param hasText 分享的内容是否有文本
     * @param hasImage 分享的内容是否有图片
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {
        // 创建微博分享消息对象
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }

        if (hasImage) {
            weiboMessage.imageObject = getImageObj();
        }
        // The webpage part is attached in every case, even when both the text and image parts are
        // left out.
        weiboMessage.mediaObject = getWebpageObj();
        // 发送分享消息
        mShareHandler.a(weiboMessage, false);
    }

    /**
     * 微博分享回调: 分享成功
     */
    @Override
    public void onWbShareSuccess() {
        // Every outcome shows a toast and closes the activity, so each launch allows one share
        // attempt.
        Toast.makeText(this, R.string.damai_sharesina_share_success, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 微博分享回调: 分享失败
     */
    @Override
    public void onWbShareFail() {
        Toast.makeText(this, getString(R.string.damai_sharesina_share_failure), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 微博分享回调: 分享取消
     */
    @Override
    public void onWbShareCancel() {
        Toast.makeText(this, R.string.damai_sharesina_share_cancel, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 获取分享文本
     */
    private String getSharedText() {
        return mShareContent;
    }

    /**
     * 创建文本消息对象
     */
    private TextObject getTextObj() {
        // Built at send time from the current fields, so it carries the latest edits, the title
        // and the link.
        TextObject textObject = new TextObject();
        textObject.g = getSharedText();
        textObject.d = mShareTitle;
        textObject.a = mShareActionUrl;
        return textObject;
    }

    /**
     * 创建图片消息对象
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // decodeFile returns null when the file cannot be decoded; this method is only called when
        // the path is non-empty.
        Bitmap bitmap = BitmapFactory.decodeFile(mShareSinaImageUrl);
        imageObject.b(bitmap);
        return imageObject;
    }

    /**
     * 创建网页消息对象
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = Utility.a();
        mediaObject.d = "";
        mediaObject.e = mShareContent;
        // The same file is decoded again here, separately from getImageObj, because this part is
        // built even when the image part is not.
        Bitmap bitmap = BitmapFactory.decodeFile(mShareSinaImageUrl);
        mediaObject.a(bitmap);
        mediaObject.a = mShareActionUrl;
        mediaObject.g = mShareContent;
        return mediaObject;
    }
}
