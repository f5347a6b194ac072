/*
 * Shows and edits the settings of one group chat, identified by the "tribe_id" intent extra.
 * initView binds the views and starts a tribe info request, and its success callback fills the
 * header, notice, artist card, member avatars, switches and QR card through initData before
 * revealing the scroll page. onClick opens the rename, member list, notice edit, artist and QR
 * share screens, and three request codes let onActivityResult update the matching views when a
 * screen returns RESULT_OK. The pin and notification switches write through
 * ChatConversationSettingManager, while the user's group nickname is read from and written to the
 * IM kit's tribe item. Each method, including those of the anonymous listeners, first checks an
 * $ipChange field and, when it holds an IpChange, passes its signature and arguments to
 * ipc$dispatch instead of running its own body.
 */
package cn.ixtanix.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.manager.ChatConversationSettingManager;
import cn.ixtanix.chat.net.ChatTribeExitRequest;
import cn.ixtanix.chat.net.ChatTribeExitResponse;
import cn.ixtanix.chat.net.ChatTribeInfoRequest;
import cn.ixtanix.chat.net.ChatTribeInfoResponse;
import cn.ixtanix.chat.net.ChatTribeNoticeResponse;
import cn.ixtanix.chat.ui.base.ChatBaseActivity;
import cn.ixtanix.chat.view.ChatPublicDialog;
import cn.ixtanix.chat.view.NoticeLayout;
import cn.ixtanix.chat.view.QRCodeCardView;
import cn.ixtanix.chat.view.StackLayout;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.switchbutton.SwitchButton;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.xplugin.tribe.interfacex.IXTribeItem;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.List;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import com.alibaba.fastjson.JSON;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.chat.util.ChatUtil;
import cn.ixtanix.chat.ut.ChatUTHelper;
import tb.QrCodeShareHelper;
import cn.ixtanix.chat.util.ChatNoticeUtil;
import cn.ixtanix.util.ToastUtil;

/**
 * 群聊设置页面
 */
public class ChatTribeSettingActivity extends ChatBaseActivity {

    /**
     * Request codes passed to startActivityForResult or DMNav.forResult. onActivityResult compares
     * against them to decide which view to update, so each value must stay distinct.
     */
    private static final int REQUEST_CODE_RENAME = 10000;
    private static final int REQUEST_CODE_EDIT_TRIBE_NOTICE = 10001;
    private static final int REQUEST_CODE_TRIBE_MEMBER_LIST = 10002;

    /**
     * Static dispatch hook read at the top of every method here. While it is null, instanceof is
     * false and the method's own body runs.
     */
    public static transient IpChange $ipChange;


    private LinearLayout mTitleBar;
    private DMIconFontTextView mTitleBackIcon;
    private TextView mTitleContent;
    private LinearLayout mTitleRightLayout;
    private DMIconFontTextView mTitleRightIcon;

    private QRCodeCardView mQrcodeView;


    private ScrollView mSettingPage;
    private ImageView mHeaderIcon;
    private DMIconFontTextView mQrCodeIcon;
    private LinearLayout mMyTribeNickLayout;
    private TextView mNickName;

    private DMIconFontTextView mNoticeEdit;
    private TextView mNoticeMore;
    private NoticeLayout mNoticeDescLayout;
    /**
     * Link behind the "view more" button. It is set from the info response and can be replaced
     * after the notice is edited; when empty, the button is hidden.
     */
    private String mNoticeUrl;

    private LinearLayout mArtistInfoLayout;
    private ImageView mArtistImage;
    private TextView mArtistName;
    private TextView mArtistDesc;
    /**
     * Artist id from the info response. It is null or "0" when the group has no artist, which
     * hides the artist card, and it is passed as "artistid" when the card is clicked.
     */
    private String mArtistId;

    private LinearLayout mTribeMemberLayout;
    private StackLayout mMemberIcons;
    private TextView mTribeMemberCount;

    private TextView mMyTribeNickText;
    private TextView mExitTribe;

    private SwitchButton mIsTop;
    private SwitchButton mIsRemind;

    private String mTribeName;
    private String mTribeId;
    /**
     * Conversation for this group, looked up once in initView from mTribeId. Both the pin switch's
     * initial state and its writes go through it.
     */
    private YWConversation conversation;

    /**
     * Raw "master" value from the info response. initData uses it to show or hide the notice edit
     * and exit controls, and the member list screen receives it.
     */
    private int isTribeMemberRole;

    /**
     * Runs the base activity's onCreate and then attaches the analytics key builder for the group
     * settings page.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setDamaiUTKeyBuilder(ChatUTHelper.getInstance().getChatPageBuild("chat_group_setting"));
        }
    }



    /**
     * Supplies the layout resource that the base activity inflates for this screen.
     */
    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        return R.layout.chat_group_setting;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // The title bar is set up before the tribe id is read because it uses only its own views.
        hideBaseLayout();
        initTitle();
        // Must run before the conversation lookup and requestGroupInfo, since both read mTribeId.
        // If the intent has no id, the field stays null and later calls receive null.
        getTribeId();
        conversation = ChatUtil.getConversation(null, mTribeId);
        mQrcodeView = (QRCodeCardView) findViewById(R.id.chat_tribe_qrcode_view);
        mSettingPage = (ScrollView) findViewById(R.id.chat_tribe_setting_page);
        mHeaderIcon = (ImageView) findViewById(R.id.chat_setting_header_icon);
        mQrCodeIcon = (DMIconFontTextView) findViewById(R.id.chat_setting_qrcode_image);

        mMyTribeNickLayout = (LinearLayout) findViewById(R.id.chat_setting_group_nick_layout);
        mNickName = (TextView) findViewById(R.id.chat_setting_header_name);

        mNoticeEdit = (DMIconFontTextView) findViewById(R.id.chat_setting_group_notice_edit_btn);
        mNoticeMore = (TextView) findViewById(R.id.chat_setting_group_notice_viewmore);
        mNoticeDescLayout = (NoticeLayout) findViewById(R.id.chat_setting_group_notice_desc_layout);

        mArtistInfoLayout = (LinearLayout) findViewById(R.id.chat_setting_group_star_info_layout);
        mArtistImage = (ImageView) findViewById(R.id.chat_setting_group_star_info_icon);
        mArtistName = (TextView) findViewById(R.id.chat_setting_group_star_info_name);
        mArtistDesc = (TextView) findViewById(R.id.chat_setting_group_star_info_desc);

        mTribeMemberLayout = (LinearLayout) findViewById(R.id.chat_setting_group_member_layout);
        mMemberIcons = (StackLayout) findViewById(R.id.chat_setting_member_icon_stack);
        mTribeMemberCount = (TextView) findViewById(R.id.chat_setting_group_member_count);

        mMyTribeNickText = (TextView) findViewById(R.id.chat_setting_personal_info_nick_name);
        mExitTribe = (TextView) findViewById(R.id.chat_group_setting_exit_group_btn);

        mIsTop = (SwitchButton) findViewById(R.id.chat_setting_istop_toggle);
        mIsRemind = (SwitchButton) findViewById(R.id.chat_setting_msg_push_toggle);

        // The QR icon is forced visible here, while the notice "view more" click handler is
        // attached later in initData.
        mQrCodeIcon.setVisibility(View.VISIBLE);
        mQrCodeIcon.setOnClickListener(this);
        mNoticeEdit.setOnClickListener(this);
        mArtistInfoLayout.setOnClickListener(this);
        mTribeMemberLayout.setOnClickListener(this);
        mMyTribeNickLayout.setOnClickListener(this);
        mExitTribe.setOnClickListener(this);

        // The settings page is filled asynchronously; until onSuccess calls initData, only these
        // bindings and listeners exist.
        requestGroupInfo();
    }

    /**
     * Copies one info response into every section of the page. A null response leaves all views
     * unchanged, and the name and artist id are cached for the rename and artist clicks.
     */
    private void initData(ChatTribeInfoResponse result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initData.(Lcn/ixtanix/chat/net/ChatTribeInfoResponse;)V", new Object[]{this, result});
            return;
        } else if (result == null) {
            return;
        } else {
            mTribeName = result.tribeName;
            mArtistId = result.artistId;

            ImageLoader2.getInstance().with(mContext).load(result.tribeAvatar).placeholder(R.drawable.aliwx_head_default).transform(new BitmapProcessor[]{new DMCropCircleBitmapProcessor(0.0F, 0)}).into(mHeaderIcon);
            mNickName.setText(result.tribeName);
            mNoticeMore.setVisibility(TextUtils.isEmpty(result.noticeUrl) ? View.GONE : View.VISIBLE);
            mNoticeMore.setOnClickListener(this);
            // The notice layout needs its usable width to wrap text. It uses the screen width
            // minus 36dp; at 1080px wide and density 3 that is 1080 - 108 = 972px, shown on at
            // most four lines.
            DisplayMetrics metrics = DensityUtil.getDisplayMetrics((Context) mContext);
            int width = metrics.widthPixels - DensityUtil.dp2px(mContext, 36.0F);
            mNoticeDescLayout.displayWidth(width);
            mNoticeDescLayout.setMaxLines(4);
            mNoticeDescLayout.setContent(result.notice);
            // Role value 1 or 2 shows the notice edit button. Value 1 also hides the exit button
            // with INVISIBLE, so the button keeps its space in the layout.
            isTribeMemberRole = result.master;
            mNoticeEdit.setVisibility(isTribeMemberRole == 1 || isTribeMemberRole == 2 ? View.VISIBLE : View.GONE);
            mExitTribe.setVisibility(isTribeMemberRole == 1 ? View.INVISIBLE : View.VISIBLE);
            ChatNoticeUtil.setOnNoticeViewClickListener(mContext, mNoticeDescLayout, result.notice);
            mNoticeUrl = result.noticeUrl;

            // The artist card is shown only when the id is non-empty and not "0". Its image and
            // text are still set while it is hidden.
            mArtistInfoLayout.setVisibility(!TextUtils.isEmpty(mArtistId) && !"0".equals(mArtistId) ? View.VISIBLE : View.GONE);
            ImageLoader2.getInstance().with(mContext).load(result.artistImg).placeholder(R.drawable.aliwx_head_default).transform(new BitmapProcessor[]{new DMCropCircleBitmapProcessor(0.0F, 0)}).into(mArtistImage);
            mArtistName.setText(result.artistName);
            mArtistDesc.setText(result.artistDesc);

            // Listeners are removed before setChecked because setChecked fires onCheckedChanged.
            // Without this, loading the stored state would write it straight back through the
            // settings manager.
            mIsTop.setOnCheckedChangeListener(null);
            mIsRemind.setOnCheckedChangeListener(null);
            mIsTop.setChecked(ChatConversationSettingManager.getInstance().isConversationTop(conversation));
            mIsRemind.setChecked(ChatConversationSettingManager.getInstance().isTribeRemind(mTribeId));
            mIsTop.setOnCheckedChangeListener(mOnSwitchButtonChangeListener);
            mIsRemind.setOnCheckedChangeListener(mOnSwitchButtonChangeListener);
            // pcount is shown as given with the "人" suffix, so "25" becomes "25人". If it is empty,
            // the count text keeps whatever it held before.
            if (!TextUtils.isEmpty(result.pcount)) {
                mTribeMemberCount.setText(String.format("%1$s人", result.pcount));
            }
            // ListUtil.size gives the list length; as the size > 0 check shows, zero is returned
            // for an empty list. With 5 avatars only the first 3 are passed via subList; with 0,
            // no URLs are set and the stack is hidden.
            int size = ListUtil.size(result.avatars);
            if (size > 0) {
                List<String> urls = result.avatars;
                if (size > 3) {
                    urls = urls.subList(0, 3);
                }
                mMemberIcons.setUrls(urls);
            }
            mMemberIcons.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            // The nickname comes from the IM kit's local data, not from the response, so it may
            // differ from what the server holds.
            mMyTribeNickText.setText(getMyTribeNick());

            // 设置二维码内容
            mQrcodeView.handleQRCodeCardView(mTribeId, result.tribeAvatar, result.tribeName, result.pcount);
        }
    }


    /**
     * Binds the shared title bar, paints it with the white color resource and makes the back icon
     * finish the activity through onClick. The right-hand title views are bound but not used here.
     */
    private void initTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTitle.()V", new Object[]{this});
            return;
        } else {
            mTitleBar = (LinearLayout) findViewById(R.id.chat_public_title_bar_layout);
            mTitleBackIcon = (DMIconFontTextView) findViewById(R.id.chat_title_back_btn);
            mTitleRightLayout = (LinearLayout) findViewById(R.id.chat_title_right_layout);
            mTitleRightIcon = (DMIconFontTextView) findViewById(R.id.chat_title_right_btn);

            mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            mTitleBackIcon.setOnClickListener(this);
        }
    }

    /**
     * Reads the group id from the "tribe_id" string extra. With no intent the method returns and
     * mTribeId keeps its previous value.
     */
    private void getTribeId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getTribeId.()V", new Object[]{this});
            return;
        } else {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            mTribeId = intent.getStringExtra("tribe_id");
        }
    }



    /**
     * Routes clicks by view id after letting the base class handle the click. Rename and notice
     * edit use startActivityForResult, and the member list uses DMNav.forResult, so their results
     * come back to onActivityResult.
     */
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        } else {
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.chat_title_back_btn) {
                finish();
                return;
            } else if (id == R.id.chat_setting_qrcode_image) {
                QrCodeShareHelper.share(this, mQrcodeView);
                return;
            } else if (id == R.id.chat_setting_group_nick_layout) {
                // The rename screen receives the current nickname as "targetName" along with the
                // group's id and name, and is expected to return the new nick as "tribeNick".
                Intent intent = new Intent(this, ChatTribeRenameActivity.class);
                intent.putExtra("targetName", getMyTribeNick());
                intent.putExtra("tribe_id", mTribeId);
                intent.putExtra("tribe_name", mTribeName);
                startActivityForResult(intent, REQUEST_CODE_RENAME);
            } else if (id == R.id.chat_setting_group_member_layout) {
                Bundle bundle = new Bundle();
                bundle.putString("tribe_id", mTribeId);
                bundle.putInt("isTribeMemberRole", isTribeMemberRole);
                // The member list is opened by URL with the group id and role. Its result returns
                // the member count as "tribeCount".
                DMNav.from(this)
                        .forResult(REQUEST_CODE_TRIBE_MEMBER_LIST)
                        .withExtras(bundle)
                        .toUrl("app://chat_tribe_user_list");
            } else if (id == R.id.chat_setting_group_star_info_layout) {
                Bundle bundle = new Bundle();
                bundle.putString("artistid", mArtistId);
                DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("userprofile"));
            } else if (id == R.id.chat_group_setting_exit_group_btn) {
                // Builds the exit confirmation dialog. Confirm sends the exit request before
                // dismissing, and the activity closes only when that request reports success.
                final ChatPublicDialog dialog = new ChatPublicDialog(this, R.style.translucent_dialog_style);
                dialog.setConfirmText("");
                dialog.setCancelText("");
                dialog.setContentText("退出后不会再接收此群聊消息。");
                dialog.setButtonClickListener(new ChatPublicDialog.OnDialogButtonClickListener() {
                    public transient IpChange $ipChange;

                    @Override
                    public void onCancelButtonClick() {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 instanceof IpChange) {
                            ipChange1.ipc$dispatch("onCancelButtonClick.()V", new Object[]{this});
                        } else {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onConfirmButtonClick() {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 instanceof IpChange) {
                            ipChange1.ipc$dispatch("onConfirmButtonClick.()V", new Object[]{this});
                        } else {
                            requestExistTribe();
                            dialog.dismiss();
                        }
                    }
                });
            } else if (id == R.id.chat_setting_group_notice_viewmore) {
                // Opens the notice link with the "url" extra taken from the current mNoticeUrl.
                Bundle bundle = new Bundle();
                bundle.putString("url", mNoticeUrl);
                DMNav.from(this).withExtras(bundle).toUri(NavUri.page(""));
            } else if (id == R.id.chat_setting_group_notice_edit_btn) {
                // The notice editor only gets the group id. On return, onActivityResult reloads
                // the notice from ChatNoticeUtil's stored copy.
                Intent intent = new Intent(this, ChatEditTribeNoticeActivity.class);
                intent.putExtra("tribe_id", mTribeId);
                startActivityForResult(intent, REQUEST_CODE_EDIT_TRIBE_NOTICE);
            }
        }
    }

    /**
     * 监听开关button点击事件
     */
    private CompoundButton.OnCheckedChangeListener mOnSwitchButtonChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Shared by both switches and told apart by view id. Each change is sent to the settings
        // manager together with the switch itself, so the manager receives the view along with the
        // new value.
        public transient IpChange $ipChange;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, new Boolean(isChecked)});
                return;
            } else {
                int id = buttonView.getId();
                if (id == R.id.chat_setting_istop_toggle) {
                    ChatConversationSettingManager.getInstance().setConversationTop(conversation, isChecked, mIsTop);
                } else if (id == R.id.chat_setting_msg_push_toggle) {
                    ChatConversationSettingManager.getInstance().setTribeRemind(mTribeId, isChecked, mIsRemind);
                }
            }
        }
    };

    /**
     * Handles results only when they are RESULT_OK and carry data. A cancelled screen, or one that
     * returns no data, leaves the page unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (RESULT_OK == resultCode && data != null) {
                if (requestCode == REQUEST_CODE_RENAME) {
                    String nick = data.getStringExtra("tribeNick");
                    // The new nick is written to the local tribe item and then read back through
                    // getMyTribeNick. If no tribe item exists, the text shows the fallback name
                    // instead of the new nick.
                    updateMyTribeNick(nick);
                    mMyTribeNickText.setText(getMyTribeNick());
                } else if (requestCode == REQUEST_CODE_EDIT_TRIBE_NOTICE) {
                    boolean updated = data.getBooleanExtra("tribe_notice_update", false);
                    if (updated) {
                        // The editor returns only an updated flag, so the notice text and link are
                        // parsed from the JSON that ChatNoticeUtil keeps for this group. The same
                        // data is then passed on as this activity's RESULT_OK.
                        ChatTribeNoticeResponse response = JSON.parseObject(ChatNoticeUtil.getNoticeInfo(mContext, mTribeId), ChatTribeNoticeResponse.class);
                        if (response != null) {
                            mNoticeDescLayout.setContent(response.notice);
                            mNoticeUrl = response.noticeUrl;
                            mNoticeMore.setVisibility(TextUtils.isEmpty(mNoticeUrl) ? View.GONE : View.VISIBLE);
                            setResult(RESULT_OK, data);
                        }
                    }
                } else if (requestCode == REQUEST_CODE_TRIBE_MEMBER_LIST) {
                    // A count of 0, or a missing extra, keeps the old text; 12 becomes "12人".
                    int count = data.getIntExtra("tribeCount", 0);
                    if (count > 0) {
                        mTribeMemberCount.setText(String.format("%1$s人", Integer.valueOf(count)));
                    }
                }
            }
        }
    }

    /**
     * Requests the group info for mTribeId. Success fills the page and makes the scroll view
     * visible, and failure leaves the page unfilled.
     */
    private void requestGroupInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestGroupInfo.()V", new Object[]{this});
            return;
        } else {
            final ChatTribeInfoRequest infoRequest = new ChatTribeInfoRequest();
            infoRequest.tribeId = mTribeId;
            infoRequest.request(new DMMtopRequestListener<ChatTribeInfoResponse>(ChatTribeInfoResponse.class) {
                public transient IpChange $ipChange;

                @Override
                public void onSuccess(ChatTribeInfoResponse result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/chat/net/ChatTribeInfoResponse;)V", new Object[]{this, result});
                        return;
                    } else {
                        initData(result);
                        mSettingPage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(String errCode, String errMsg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errMsg});
                        return;
                    } else {
                        // A session-expired error code shows no toast. Every failure, including
                        // that one, is reported with the API name, code and message.
                        if (!"FAIL_SYS_SESSION_EXPIRED".equals(errCode)) {
                            ToastUtil.getInstance().showToast(ChatTribeSettingActivity.this, errMsg);
                        }
                        ErrorReporter.report(ChatXFlushHelper.chatFailArg(infoRequest.getApiName(), errCode, errMsg), "-8100", "");
                    }
                }
            });
        }
    }

    /**
     * Sends the exit request for mTribeId. Only a response with success set returns RESULT_OK to
     * the caller and finishes the activity; otherwise the page stays open.
     */
    private void requestExistTribe() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestExistTribe.()V", new Object[]{this});
            return;
        } else {
            final ChatTribeExitRequest exitRequest = new ChatTribeExitRequest();
            exitRequest.tribeId = mTribeId;
            exitRequest.request(new DMMtopRequestListener<ChatTribeExitResponse>(ChatTribeExitResponse.class) {
                public transient IpChange $ipChange;

                @Override
                public void onSuccess(ChatTribeExitResponse result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/chat/net/ChatTribeExitResponse;)V", new Object[]{this, result});
                        return;
                    } else if (result.success) {
                        ChatTribeSettingActivity.this.setResult(RESULT_OK);
                        ChatTribeSettingActivity.this.finish();
                    }
                }

                @Override
                public void onFail(String errCode, String errMsg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errMsg});
                        return;
                    } else {
                        if (!"FAIL_SYS_SESSION_EXPIRED".equals(errCode)) {
                            ToastUtil.getInstance().showToast(ChatTribeSettingActivity.this.mContext, errMsg);
                        }
                        ErrorReporter.report(ChatXFlushHelper.chatFailArg(exitRequest.getApiName(), errCode, errMsg), "-8103", "");
                    }
                }
            });
        }
    }

    /**
     * Picks the name to show for the current user in this group, trying in order the tribe item's
     * nick, the contact's show name, the contact's user id and finally the login user id. Returns
     * "" only when the IM kit or its core is missing.
     */
    private String getMyTribeNick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMyTribeNick.()Ljava/lang/String;", new Object[]{this});
        } else {
            YWIMKit imKit = ChatIMKitHelper.getInstance().getYWIMKit();
            if (imKit == null) {
                return "";
            }
            YWIMCore imCore = imKit.getIMCore();
            if (imCore == null) {
                return "";
            }
            // An empty group id is looked up as tribe 0 rather than being parsed.
            IXTribeItem tribeItem = (IXTribeItem) imKit.getTribeService().getTribe(TextUtils.isEmpty(mTribeId) ? 0L : Long.parseLong(mTribeId));
            String tribeMyNick = "";
            if (tribeItem != null) {
                tribeMyNick = tribeItem.getMyTribeNick();
            }
            if (!TextUtils.isEmpty(tribeMyNick)) {
                return tribeMyNick;
            }
            // 群名片为空的话，显示自己的name
            IYWContact contact = imKit.getContactService().getContactProfileInfo(imCore.getLoginUserId(), imCore.getAppKey());
            if (contact != null) {
                if (!TextUtils.isEmpty(contact.getShowName())) {
                    tribeMyNick = contact.getShowName();
                } else {
                    tribeMyNick = contact.getUserId();
                }
            }
            if (!TextUtils.isEmpty(tribeMyNick)) {
                return tribeMyNick;
            }
            return imCore.getLoginUserId();
        }
    }

    /**
     * Writes the nickname into the local tribe item only; nothing is sent over the network here.
     * It does nothing when the kit, core or tribe item is missing.
     */
    public void updateMyTribeNick(String newNick) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateMyTribeNick.(Ljava/lang/String;)V", new Object[]{this, newNick});
        } else {
            YWIMKit imKit = ChatIMKitHelper.getInstance().getYWIMKit();
            if (imKit == null) {
                return ;
            }
            YWIMCore imCore = imKit.getIMCore();
            if (imCore == null) {
                return ;
            }
            IXTribeItem tribeItem = (IXTribeItem) imKit.getTribeService().getTribe(TextUtils.isEmpty(mTribeId) ? 0L : Long.parseLong(mTribeId));
            if (tribeItem != null) {
                tribeItem.setMyTribeNick(newNick);
            }
        }
    }

    /**
     * Required by the base activity. This one and the overrides below do nothing beyond the
     * dispatch check, and setTitle returns null.
     */
    @Override
    public void reloadData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reloadData.()V", new Object[]{this});
        }
    }

    @Override
    public void dealHeaderClick(int clickPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(clickPosition)});
        }
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return null;
    }

    @Override
    public void handleError(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(type)});
        }
    }

    @Override
    public void onLoadStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLoadStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onLoadFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLoadFinish.()V", new Object[]{this});
        }
    }
}
