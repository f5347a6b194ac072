/*
 * Shows a confirmation screen before a share card or picture is sent into a personal or group
 * chat. getIntentValue reads the avatar, target name, chat type, chat id and JSON payload from the
 * launching intent. setUpView then shows the target and builds a preview of the payload in the
 * card container. The payload's shareType, kept in a field, picks both the preview layout and, on
 * send, whether a picture or a project message goes out. Cancel, back and send each close the
 * screen; only send sets RESULT_OK.
 */
package cn.ixtanix.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.chat.bean.ShareBean;
import cn.ixtanix.chat.helper.ChatTribeIdHelper;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.bitmap.BitmapProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import cn.ixtanix.chat.custom.helper.CustomMessageHelper;
import cn.ixtanix.chat.ui.viewholder.MessageViewHolder;
import cn.ixtanix.chat.ut.ChatUTHelper;
import com.alibaba.fastjson.JSON;
import cn.ixtanix.common.util.DensityUtil;

/**
 *
 * 闲聊消息发送界面
 *
 */
public class ChatSendActivity extends DamaiBaseActivity {
    /**
     * When set, each method forwards its call and arguments to this hook, named by a signature
     * string, instead of running its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private ImageView avatarImage;
    private ImageView mShareImage;
    /**
     * Read from the parsed payload in setUpView; it stays null if parsing yields null, so no
     * preview is built and send takes the project-message path.
     */
    private String mShareType;
    /**
     * Local file path of the shared picture; showShareImage opens it as a file and the send button
     * passes it on unchanged.
     */
    private String shareImageUrl;
    /**
     * Avatar URL from the intent, replaced by the group's avatar when the chat type is tribe.
     */
    private String mHeadrIocn;
    private TextView nameText;
    private TextView sendTextName;
    private TextView cancleButton;
    private TextView sendButton;
    private FrameLayout cardViewContainer;
    private String mTargetName;
    /**
     * Raw JSON of the share payload; parsed for the preview and sent as-is for non-picture shares.
     */
    private String mSendData;
    private String mChatType;
    private String mChatId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        setDamaiUTKeyBuilder(ChatUTHelper.getInstance().getChatPageBuild("chat_send_groupchat"));
        base_content_llyt.setBackgroundColor(getResources().getColor(R.color.transparent));

    }

    @Override
    public int getLayoutId() {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            return ((Number) change$.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        return R.layout.chat_send;
    }


    @Override
    public void initView() {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        hideBaseLayout();
        // Must run before setUpView, which reads every field it fills; the view lookups below
        // don't depend on it.
        getIntentValue();
        avatarImage = findViewById(R.id.chat_send_header_icon);
        sendTextName = findViewById(R.id.chat_send_label);
        nameText = findViewById(R.id.chat_send_target_name);
        cardViewContainer = findViewById(R.id.chat_send_container);
        cancleButton = findViewById(R.id.chat_send_cancle);
        sendButton = findViewById(R.id.chat_send_commit);

        cancleButton.setOnClickListener(mOnClickListener);
        sendButton.setOnClickListener(mOnClickListener);

        setUpView();
    }

    private void setUpView() {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("setUpView.()V", new Object[]{this});
            return;
        }
        // Group chats ignore the intent's header icon and use the avatar looked up by chat id.
        if ("tribe".equals(mChatType)) {
            mHeadrIocn = ChatTribeIdHelper.getInstance().getTribeAvatars(mChatId);
        }
        ImageLoader2.getInstance().with(this).load(mHeadrIocn).placeholder(R.drawable.aliwx_head_default).bitmapProcessors(new BitmapProcessor[]{new DMCropCircleBitmapProcessor(0.0f, 0)}).into(avatarImage);
        sendTextName.setText("tribe".equals(mChatType) ? "发送到群：" : "发送给：");
        nameText.setText(mTargetName);

        // Clears any earlier preview so a repeated setup doesn't stack cards.
        cardViewContainer.removeAllViews();
        // If parsing yields null, mShareType keeps its earlier value, null on first setup, so none
        // of the branches below adds a card.
        ShareBean shareBean = JSON.parseObject(mSendData, ShareBean.class);
        if (shareBean != null) {
            mShareType = shareBean.shareType;
        }
        MessageViewHolder factory = new MessageViewHolder(this);
        // The three card types map to view types 0, 1 and 2; initView and handleView must get the
        // same index so the bean fills the matching layout. Any other shareType leaves the
        // container empty.
        if ("chat_perform".equals(mShareType)) {
            View view = factory.initView(0);
            factory.handleView(shareBean, 0);
            cardViewContainer.addView(view);
        } else if ("chat_h5".equals(mShareType)) {
            View view = factory.initView(1);
            factory.handleView(shareBean, 1);
            cardViewContainer.addView(view);
        } else if ("chat_opera".equals(mShareType)) {
            View view = factory.initView(2);
            factory.handleView(shareBean, 2);
            cardViewContainer.addView(view);
        } else if ("chat_image".equals(mShareType)) {
            shareImageUrl = shareBean.imageModeUrl;
            View view = getLayoutInflater().inflate(R.layout.chat_share_image_layout, null);
            mShareImage = view.findViewById(R.id.share_iamge);
            showShareImage();
            cardViewContainer.addView(view);
            // Only the picture preview gives the container a white background.
            cardViewContainer.setBackgroundColor(Color.WHITE);
        }
    }

    private void showShareImage() {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("showShareImage.()V", new Object[]{this});
            return;
        }

        // Scales the picture to a fixed 130dp height, keeping its aspect ratio.
        File file = new File(shareImageUrl);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            if (fis != null) {
                int targetHeight = DensityUtil.dip2px(ChatSendActivity.this, 130.0F);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                // Width is scaled by targetHeight/height, multiplying first so integer division
                // loses less: a 1200x800 image with targetHeight 390 becomes 1200*390/800 = 585
                // wide.
                Bitmap targetBitMap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * targetHeight / bitmap.getHeight(), targetHeight, true);
                mShareImage.setImageBitmap(targetBitMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the stream whether or not decoding succeeded.
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            return ((Boolean) change$
                    .ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event}))
                    .booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getIntentValue() {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("getIntentValue.()V", new Object[]{this});
            return;
        }
        Intent intent = getIntent();
        // Without an intent or extras every field stays null.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mHeadrIocn = bundle.getString("headerIcon");
                mTargetName = bundle.getString("targetName");
                mSendData = bundle.getString("chatSendData");
                mChatType = bundle.getString("chatType");
                mChatId = bundle.getString("chatId");
            }
        }

    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static transient /* synthetic */ IpChange $ipChange;
        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                return;
            }
            int viewId = view.getId();
            // Cancel closes with no transition animation and leaves the result unset.
            if (viewId == R.id.chat_send_cancle) {
                finish();
                overridePendingTransition(0, 0);
            } else if (viewId == R.id.chat_send_commit) {
                // Picture shares go out by file path for either chat type; other payloads are sent
                // as a project message carrying the raw JSON.
                if ("chat_image".equals(mShareType)) {
                    CustomMessageHelper.sendPictureMessage(ChatSendActivity.this, mChatType, mChatId, shareImageUrl);
                } else {
                    if ("personal".equals(mChatType)) {
                        // Personal chats address the peer by chat id and pass -1 as the group id;
                        // tribe chats pass null and the chat id parsed as a long, so it must hold
                        // a decimal number.
                        CustomMessageHelper.sendProjectMessage(mChatId, -1L, mSendData);
                    } else if ("tribe".equals(mChatType)) {
                        CustomMessageHelper.sendProjectMessage(null, Long.parseLong(mChatId), mSendData);
                    }
                }
                // Set whichever branch ran, so the caller sees RESULT_OK for any click of send.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    };

    /**
     * This and the base-class callbacks below do nothing beyond the hook check.
     */
    @Override
    public void onLoadStart() {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("onLoadStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onLoadFinish() {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("onLoadFinish.()V", new Object[]{this});
        }
    }

    @Override
    public void initPresenter() {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public void dealHeaderClick(int type) {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(type)});
        }
    }

    @Override
    public String setTitle() {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            return (String) change$.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this});
        }
        // No title text is supplied.
        return null;
    }

    @Override
    public void handleError(int code) {
        IpChange change$ = $ipChange;
        if (change$ != null) {
            change$.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(code)});
        }
    }

}
