/*
 * Lets a user change their own nickname inside one tribe: the screen is filled from the launching
 * intent, keeps the submit button disabled until the trimmed input is non-empty and differs from
 * the current nickname, and sends the new name in a rename request. The text watcher keeps
 * inputContent, the button state and the clear icon in step with the edit field, and requestRename
 * reads inputContent when the button is pressed. On a successful response the new name goes back
 * to the caller as an OK result and the screen closes, while failures show a toast and are
 * reported. Each method first checks the static $ipChange hook and, when it is set, passes its
 * signature string and arguments to ipc$dispatch, skipping its own body wherever it returns there.
 */
package cn.ixtanix.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.net.ChatTribeUserRenameRequest;
import cn.ixtanix.chat.net.ChatTribeUserRenameResponse;
import cn.ixtanix.chat.ui.base.ChatBaseActivity;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import cn.ixtanix.util.ToastUtil;

public class ChatTribeRenameActivity extends ChatBaseActivity {
    /**
     * Shared by all instances; when non-null, every method below forwards to it, and ipc$super
     * lets a forwarded call still reach superclass behaviour.
     */
    public static transient IpChange $ipChange;
    private TextView commitButton;
    private DMIconFontTextView deleteText;
    /**
     * Trimmed text of the edit field as of the last edit. It stays null until the watcher first
     * fires, because initView attaches the watcher only after filling the field.
     */
    private String inputContent;
    private DMIconFontTextView mTitleBackIcon;
    private TextView mTitleContent;
    /**
     * Only afterTextChanged does real work; the other two callbacks just offer the hook.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public static transient IpChange $ipChange;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                return;
            }
            // Reads the field itself, and trimming makes input of only spaces count as empty.
            // Example: with nickName "Tom", typing " Tom " trims to "Tom", which equals nickName,
            // so the button stays disabled.
            Editable nameEditable = ChatTribeRenameActivity.this.renameEdit.getText();
            ChatTribeRenameActivity.this.inputContent = nameEditable.toString().trim();
            if (TextUtils.isEmpty(ChatTribeRenameActivity.this.inputContent) || ChatTribeRenameActivity.this.inputContent.equals(ChatTribeRenameActivity.this.nickName)) {
                ChatTribeRenameActivity.this.commitButton.setBackgroundResource(R.drawable.chat_rename_button_unclick);
                ChatTribeRenameActivity.this.commitButton.setClickable(false);
            } else {
                ChatTribeRenameActivity.this.commitButton.setBackgroundResource(R.drawable.chat_rename_button_click);
                ChatTribeRenameActivity.this.commitButton.setClickable(true);
            }
            // The clear icon shows only while the trimmed
            // input has text.
            ChatTribeRenameActivity.this.deleteText.setVisibility(TextUtils.isEmpty(ChatTribeRenameActivity.this.inputContent) ? View.GONE : View.VISIBLE);
        }
    };
    /**
     * Current nickname from the intent extra "targetName"; it is the starting text and the value
     * an edit must differ from to enable the button.
     */
    private String nickName;
    private EditText renameEdit;
    /**
     * Sent with the rename request to say which tribe the nickname belongs to.
     */
    private String tribeId;
    /**
     * Shown as the screen title from the "tribe_name" extra.
     */
    private String tribeName;

    @Override
    public void onLoadStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onLoadFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadFinish.()V", new Object[]{this});
        }
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        return R.layout.chat_tribe_rename;
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        hideBaseLayout();
        // Must run before the views are filled, since tribeName and nickName only get their values
        // here.
        getIntentValue();
        this.mTitleBackIcon = (DMIconFontTextView) findViewById(R.id.chat_title_back_btn);
        this.mTitleBackIcon.setOnClickListener(this);
        this.mTitleContent = (TextView) findViewById(R.id.chat_title_content);
        this.mTitleContent.setText(this.tribeName);
        this.renameEdit = (EditText) findViewById(R.id.rename_edit);
        // The field is filled before the watcher is added, so this text does not trigger it; that
        // is why the button state and clear icon are set by hand below.
        this.renameEdit.setText(this.nickName);
        this.renameEdit.addTextChangedListener(this.mTextWatcher);
        this.deleteText = (DMIconFontTextView) findViewById(R.id.delete_text);
        this.deleteText.setOnClickListener(this);
        this.commitButton = (TextView) findViewById(R.id.chat_rename_commit);
        this.commitButton.setOnClickListener(this);
        // Comes after setOnClickListener, so the button starts unclickable even though a listener
        // is attached.
        this.commitButton.setClickable(false);
        this.deleteText.setVisibility(TextUtils.isEmpty(this.nickName) ? View.GONE : View.VISIBLE);
        EditText editText = this.renameEdit;
        // Puts the cursor after the prefilled nickname, or at 0 when none was passed.
        editText.setSelection(TextUtils.isEmpty(this.nickName) ? 0 : this.nickName.length());
    }

    private void getIntentValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getIntentValue.()V", new Object[]{this});
            return;
        }
        // Missing extras leave the fields null, and the TextUtils.isEmpty checks elsewhere treat
        // null as empty.
        Intent intent = getIntent();
        if (intent != null) {
            this.nickName = intent.getStringExtra("targetName");
            this.tribeName = intent.getStringExtra("tribe_name");
            this.tribeId = intent.getStringExtra("tribe_id");
        }
    }

    @Override
    public void dealHeaderClick(int viewId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(viewId)});
            return;
        }
        // Closes the screen whatever header view id was clicked.
        finish();
    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        // Gives the base class an empty title; the visible title is set on mTitleContent in
        // initView.
        return ipChange != null ? (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this}) : "";
    }

    @Override
    public void handleError(int ret) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(ret)});
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Base click handling runs first, then the view id picks the action.
        super.onClick(v);
        if (v.getId() == R.id.delete_text) {
            // Clearing fires the watcher, which disables the button and hides this icon.
            this.renameEdit.setText("");
        } else if (v.getId() == R.id.chat_rename_commit) {
            requestRename();
        } else if (v.getId() == R.id.chat_title_back_btn) {
            finish();
        }
    }

    private void requestRename() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestRename.()V", new Object[]{this});
        } else if (TextUtils.isEmpty(this.inputContent)) {
            ToastUtil.getInstance().showToast(this.mContext, "请输入昵称");
        } else {
            // The dialog is closed in each callback branch below, whether the call succeeds or
            // fails.
            startProgressDialog();
            // Final so the failure callback can read its API name for the error report.
            final ChatTribeUserRenameRequest request = new ChatTribeUserRenameRequest();
            request.nickName = this.inputContent;
            request.tribeId = this.tribeId;
            request.request(new DMMtopRequestListener<ChatTribeUserRenameResponse>(ChatTribeUserRenameResponse.class) {
                public static transient IpChange $ipChange;

                @Override
                public void onSuccess(ChatTribeUserRenameResponse result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/chat/net/ChatTribeUserRenameResponse;)V", new Object[]{this, result});
                        return;
                    }
                    // A response that arrives but reports success false only shows a failure toast
                    // and leaves the screen open for another try.
                    if (result.success) {
                        ToastUtil.getInstance().showToast(ChatTribeRenameActivity.this.mContext, "修改成功");
                        Intent intent = ChatTribeRenameActivity.this.getIntent();
                        // Writes onto the same intent that started this screen, so the caller
                        // reads the new nickname under "tribeNick".
                        intent.putExtra("tribeNick", ChatTribeRenameActivity.this.inputContent);
                        // The new nickname goes back under "tribeNick" on the
                        // same intent that started this screen.
                        ChatTribeRenameActivity.this.setResult(Activity.RESULT_OK, intent);
                        ChatTribeRenameActivity.this.finish();
                    } else {
                        ToastUtil.getInstance().showToast(ChatTribeRenameActivity.this.mContext, "修改失败");
                    }
                    ChatTribeRenameActivity.this.stopProgressDialog();
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                        return;
                    }
                    // A session-expired code gets no toast, but the dialog is still closed and the
                    // failure still reported.
                    if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                        ToastUtil.getInstance().showToast(ChatTribeRenameActivity.this.mContext, errorMsg);
                    }
                    ChatTribeRenameActivity.this.stopProgressDialog();
                    // Every failure is reported with code "-8105", the API name and the server
                    // error code and message.
                    ErrorReporter.report(ChatXFlushHelper.chatFailArg(request.getApiName(), errorCode, errorMsg), "-8105", "群昵称修改接口失败");
                }
            });
        }
    }

    @Override
    public void reloadData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reloadData.()V", new Object[]{this});
        }
    }

    public static Object ipc$super(ChatTribeRenameActivity activity, String s, Object... os)
            throws InstantReloadException {
        // Maps the hashed method name to the matching superclass call. Only onClick is handled,
        // and any other name throws with the name, its hash and the class path in the message.
        switch (s.hashCode()) {
            case -1912803358:
                activity.super$onClick((View) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "cn/ixtanix/chat/ui/ChatTribeRenameActivity"));
        }
    }

    /**
     * Gives ipc$super a way to run the base class onClick on this instance.
     */
    private void super$onClick(View p0) {
        super.onClick(p0);
    }
}
