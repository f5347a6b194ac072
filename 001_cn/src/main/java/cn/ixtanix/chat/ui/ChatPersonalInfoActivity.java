/*
 * Shows the chat settings page for a single contact. It loads that person's profile from the
 * server and lets the user follow or unfollow them, pin the conversation, switch message reminders
 * and blacklist them. The user id arrives in the launching intent and drives the conversation
 * lookup and both network requests. The profile response fills the header and the follow button,
 * and stores the target type that later follow requests send back. The three switches read their
 * initial state from ChatConversationSettingManager and write each change back through it.
 */
package cn.ixtanix.chat.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.manager.ChatConversationSettingManager;
import cn.ixtanix.chat.net.ChatPersonalInfoRequest;
import cn.ixtanix.chat.net.ChatPersonalInfoResponse;
import cn.ixtanix.chat.net.ChatSubscribeRequest;
import cn.ixtanix.chat.net.ChatSubscribeResponse;
import cn.ixtanix.chat.ui.base.ChatBaseActivity;
import cn.ixtanix.chat.view.ChatPublicDialog;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.switchbutton.SwitchButton;

import com.alibaba.mobileim.conversation.YWConversation;
import com.taobao.phenix.bitmap.BitmapProcessor;

import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import cn.ixtanix.chat.util.ChatUtil;
import cn.ixtanix.chat.ut.ChatUTHelper;
import cn.ixtanix.util.ToastUtil;

public class ChatPersonalInfoActivity extends ChatBaseActivity {

    private static final String TAG = ChatPersonalInfoActivity.class.getSimpleName();
    private ImageView mHeaderIcon, mVtag;
    private DMIconFontTextView mQrCodeIcon, mGenderIcon;
    private TextView mNickName, mIntroduce;
    private TextView mSubcribeBtn;
    private SwitchButton mIsTop, mIsRemind, mIsBlack;
    private LinearLayout mPersonalPage;
    private ScrollView mPeronalSettingPage;

    /**
     * Looked up once in initView from mUserId, and passed to the manager for reading and changing
     * the pinned state.
     */
    private YWConversation conversation;
    /**
     * Read from the "user_id" intent extra. It stays null if the intent or the extra is absent,
     * and that null then flows into the conversation lookup and both requests.
     */
    private String mUserId;
    /**
     * Set only by initData, so it stays null until the profile request has succeeded at least
     * once. requestSubscribe sends whatever it holds at that moment.
     */
    private String targetType;
    /**
     * Kept in step with the follow button by setSubscribeStatus, and read by requestSubscribe to
     * choose the operation.
     */
    private boolean isSubscribe;
    /**
     * One-shot flag between the blacklist dialog's buttons and its dismiss listener. It records
     * whether confirm was pressed, and the listener clears it again.
     */
    private boolean isBlack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags this screen for analytics under the page name "chat_personal_setting".
        setDamaiUTKeyBuilder(ChatUTHelper.getInstance().getChatPageBuild("chat_personal_setting"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_personal_setting;
    }

    @Override
    public void initView() {
        hideBaseLayout();
        initTitle();
        // Must run before the conversation lookup on the next line, because that lookup uses
        // mUserId.
        getIntentValue();
        conversation = ChatUtil.getConversation(mUserId, null);
        mPeronalSettingPage = findViewById(R.id.chat_personal_setting_page);
        mHeaderIcon = findViewById(R.id.chat_setting_header_icon);
        mVtag = findViewById(R.id.chat_setting_header_v_tag);
        mQrCodeIcon = findViewById(R.id.chat_setting_qrcode_image);
        mNickName = findViewById(R.id.chat_setting_header_name);

        mGenderIcon = findViewById(R.id.chat_setting_header_gender_icon);
        mIntroduce = findViewById(R.id.chat_setting_header_introduce);
        mSubcribeBtn = findViewById(R.id.chat_setting_subcribe_btn);
        mPersonalPage = findViewById(R.id.chat_setting_personal_info_psesonal_page);
        mIsTop = findViewById(R.id.chat_setting_istop_toggle);
        mIsRemind = findViewById(R.id.chat_setting_msg_push_toggle);
        mIsBlack = findViewById(R.id.chat_setting_add_to_blacklist);

        // The QR code entry is always hidden here, whatever the response contains.
        mQrCodeIcon.setVisibility(View.GONE);
        mSubcribeBtn.setOnClickListener(this);
        mPersonalPage.setOnClickListener(this);

        //获取个人信息
        requestPersonalInfo();
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Retries by issuing the same profile request again. A success refills every view.
     */
    @Override
    public void reloadData() {
        //获取个人信息
        requestPersonalInfo();
    }

    private LinearLayout mTitleBar;
    private DMIconFontTextView mTitleBackIcon;
    private LinearLayout mTitleRightLayout;
    private TextView mTitleContent;
    private DMIconFontTextView mTitleRightIcon;

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        mTitleBar = findViewById(R.id.chat_public_title_bar_layout);
        mTitleBackIcon = findViewById(R.id.chat_title_back_btn);
        mTitleRightLayout = findViewById(R.id.chat_title_right_layout);
        mTitleRightIcon = findViewById(R.id.chat_title_right_btn);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        mTitleBackIcon.setOnClickListener(this);
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void handleError(int error_type) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void dealHeaderClick(int position) {
    }

    /**
     * Fills the header, switches and follow button from a profile response. It also records
     * targetType for later follow requests.
     */
    private void initData(ChatPersonalInfoResponse response) {
        ImageLoader2.getInstance().with(mContext).load(response.avatar).placeholder(R.drawable.aliwx_head_default).bitmapProcessors(new BitmapProcessor[]{new DMCropCircleBitmapProcessor(0.0F, 0)}).into(mHeaderIcon);

        // The vtag string is parsed as a number. A null or non-numeric value throws, the exception
        // is caught, and tag stays 0, so the badge is hidden. For example, "3" shows the badge and
        // "0" hides it.
        int tag = 0;
        try {
            tag = Integer.parseInt(response.vtag);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        mVtag.setVisibility(tag > 0 ? View.VISIBLE : View.GONE);
        //移除 switch 消息监听
        mIsTop.setOnCheckedChangeListener(null);
        mIsRemind.setOnCheckedChangeListener(null);
        mIsBlack.setOnCheckedChangeListener(null);
        mIsTop.setChecked(ChatConversationSettingManager.getInstance().isTop(conversation));
        mIsRemind.setChecked(ChatConversationSettingManager.getInstance().isRemind(mUserId));
        mIsBlack.setChecked(ChatConversationSettingManager.getInstance().isBlack(mUserId));
        // Listeners are reattached only after the initial states are set, so from here on only
        // user changes reach the manager.
        mIsTop.setOnCheckedChangeListener(mOnSwitchButtonChangeListener);
        mIsRemind.setOnCheckedChangeListener(mOnSwitchButtonChangeListener);
        mIsBlack.setOnCheckedChangeListener(mOnSwitchButtonChangeListener);

        mNickName.setText(response.nickName);
        mNickName.setMaxLines(1);
        mNickName.setEllipsize(TextUtils.TruncateAt.END);

        mIntroduce.setText(response.desc);
        // An empty or null description hides the line completely instead of leaving a blank row.
        mIntroduce.setVisibility(TextUtils.isEmpty(response.desc) ? View.GONE : View.VISIBLE);

        // Gender 1 gets one icon and colour, and every other value, including 0, gets the other
        // pair.
        mGenderIcon.setText(getResources().getString(response.gender == 1 ? R.string.iconfont_nan16 : R.string.iconfont_nv16));
        mGenderIcon.setTextColor(getResources().getColor(response.gender == 1 ? R.color.color_1233FF : R.color.main_color));
        mGenderIcon.setVisibility(View.VISIBLE);

        setSubscribeStatus(response.follow);

        targetType = response.targetType;

    }

    /**
     * Maps the server's follow status onto the button text, its style and isSubscribe. Status 0
     * gives the red background and white text, and every other value gives grey.
     */
    private void setSubscribeStatus(int status) {
        //0:未关注 1:已关注 2:互相关注
        if (status == 0) {
            mSubcribeBtn.setText("+ 关注");
            isSubscribe = false;
        } else if (status == 1) {
            mSubcribeBtn.setText("已关注");
            isSubscribe = true;
        } else if (status == 2) {
            mSubcribeBtn.setText("互相关注");
            isSubscribe = true;
        } else {
            // An unrecognised status shows the follow label but leaves isSubscribe at its previous
            // value. Because it is not 0, it still gets the grey style.
            mSubcribeBtn.setText("+ 关注");
        }

        mSubcribeBtn.setBackgroundResource(status == 0 ? R.drawable.chat_setting_subcribe_btn_red_bg : R.drawable.chat_setting_subcribe_btn_grey_bg);
        mSubcribeBtn.setTextColor(mContext.getResources().getColor(status == 0 ? R.color.color_ffffff : R.color.color_888888));
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this method dispatches on the clicked
        // view's id.
        super.onClick(v);
        int viewId = v.getId();

        if (viewId == R.id.chat_title_back_btn) {
            finish();
        } else if (viewId == R.id.chat_setting_personal_info_psesonal_page) {
            Bundle argBundle = new Bundle();
            // The profile page receives the id under the key "userid", not the "user_id" key this
            // screen reads from its own intent.
            argBundle.putString("userid", mUserId);
            DMNav.from(mContext).withExtras(argBundle).toUri(NavUri.page("userprofile"));

        } else if (viewId == R.id.chat_setting_subcribe_btn) {
            requestSubscribe();

        }

    }

    private void getIntentValue() {
        Intent intent = this.getIntent();
        if (intent != null) {
            mUserId = intent.getStringExtra("user_id");
        }

    }

    /**
     * 请求用户信息
     */
    private void requestPersonalInfo() {
        final ChatPersonalInfoRequest personalInfoRequest = new ChatPersonalInfoRequest();
        personalInfoRequest.otherUserId = mUserId;
        personalInfoRequest.request(new DMMtopRequestListener<ChatPersonalInfoResponse>(ChatPersonalInfoResponse.class) {
            @Override
            public void onSuccess(ChatPersonalInfoResponse result) {
                //更新views
                initData(result);
                mPeronalSettingPage.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // An expired session skips the toast, but the failure is still reported.
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    ToastUtil.getInstance().showToast(ChatPersonalInfoActivity.this, errorMsg);
                }

                ErrorReporter.report(ChatXFlushHelper.chatFailArg(personalInfoRequest.getApiName(), errorCode, errorMsg),
                        "-8106", "个人信息接口失败");

            }
        });
    }

    /**
     * 关注、取消关注
     */
    private void requestSubscribe() {
        final ChatSubscribeRequest subscribeRequest = new ChatSubscribeRequest();
        // Sends operateType 0 while isSubscribe is true, as after status 1 or 2, and 1 while it is
        // false, as after status 0.
        subscribeRequest.operateType = isSubscribe ? 0 : 1;
        subscribeRequest.targetId = mUserId;
        subscribeRequest.targetType = targetType;
        subscribeRequest.request(new DMMtopRequestListener<ChatSubscribeResponse>(ChatSubscribeResponse.class) {
            @Override
            public void onSuccess(ChatSubscribeResponse result) {
                //更新views
                if (result != null) {
                    setSubscribeStatus(result.status);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    ToastUtil.getInstance().showToast(ChatPersonalInfoActivity.this, errorMsg);
                }
                // Reported with code -8108. As with the profile request, an expired session only
                // skips the toast.
                ErrorReporter.report(ChatXFlushHelper.chatFailArg(subscribeRequest.getApiName(), errorCode, errorMsg),
                        "-8108", "关注接口失败");

            }
        });

    }

    /**
     * Shared by all three switches, and told apart by view id. Each change goes to the settings
     * manager together with the switch itself.
     */
    private CompoundButton.OnCheckedChangeListener mOnSwitchButtonChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int switchId = buttonView.getId();
            if (switchId == R.id.chat_setting_istop_toggle) {
                //置顶
                ChatConversationSettingManager.getInstance().setTop(conversation, isChecked, mIsTop);

            } else if (switchId == R.id.chat_setting_msg_push_toggle) {
                //消息提醒
                ChatConversationSettingManager.getInstance().setMsgPush(mUserId, isChecked, mIsRemind);

            } else if (switchId == R.id.chat_setting_add_to_blacklist) {
                //加入黑名单
                if (isChecked) {
                    final ChatPublicDialog dialog = new ChatPublicDialog(mContext, R.style.translucent_dialog_style);
                    dialog.setContentText("加入到黑名单，你将不再接收到对方的消息。");
                    dialog.setButtonClickListener(new ChatPublicDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onCancelButtonClick() {
                            dialog.dismiss();
                            isBlack = false;
                            mIsBlack.setChecked(ChatConversationSettingManager.getInstance().isBlack(mUserId));
                        }

                        @Override
                        public void onConfirmButtonClick() {
                            dialog.dismiss();
                            // Set before the add call so that the dismiss listener, which both
                            // buttons trigger, knows confirm was chosen.
                            isBlack = true;
                            ChatConversationSettingManager.getInstance().addToBlacklist(mUserId, mIsBlack);
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // When confirm was not pressed, the switch is re-synced from stored
                            // state. When it was, the flag is cleared so the next dialog starts
                            // from false.
                            if (!isBlack) {
                                mIsBlack.setChecked(ChatConversationSettingManager.getInstance().isBlack(mUserId));
                            } else {
                                isBlack = false;
                            }

                        }
                    });
                } else {
                    ChatConversationSettingManager.getInstance().removeFromBlacklist(mUserId, mIsBlack);
                }

            }
        }
    };
}
