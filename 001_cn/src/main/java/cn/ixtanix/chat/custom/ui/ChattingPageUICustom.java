/*
 * Customizes the IM SDK chat page: a title bar with back, title and settings buttons, message
 * bubble backgrounds, name and avatar choices, and a long-press menu entry that reads a QR code
 * from a previewed image. When the image preview title button is clicked, the image is decoded on
 * a background task and the result is cached by message content. The menu and item-click callbacks
 * then read only that cache. The fragment from the last preview click is kept so a later menu
 * click can show a toast or open the scanned code.
 */
package cn.ixtanix.chat.custom.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.chat.config.ChatConstant;
import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.manager.ChatContactManager;
import cn.ixtanix.chat.ui.ChatPersonalInfoActivity;
import cn.ixtanix.chat.ui.ChatTribeSettingActivity;
import cn.ixtanix.chat.util.ChatTribeBackUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.qrcode.QRCodeManager;
import cn.ixtanix.commonbusiness.qrcode.util.QrcodeUtil;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.imageviewer.MultiImageFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChattingPageUICustom extends IMChattingPageUI {

    private static final String TAG = "ChattingPageUICustom";
    public ChattingPageUICustom(Pointcut pointcut) {
        super(pointcut);
    }
    /**
     * Maps message content to recognized QR text; an empty string marks an image already checked
     * with no code found, so lookups return it instead of null.
     */
    private HashMap<String,String> QRCache=new HashMap<String, String>();
    @Override
    public int getChattingBackgroundResId() {
        return 0;
    }

    @Override
    public int getChattingBackgroundColorId() {
        return R.color.color_F5F5F5;
    }

    //自定义聊天页面头部
    @Override
    public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater inflater, final YWConversation conversation) {
        LinearLayout parent = new LinearLayout(context);
        // The throwaway parent only supplies layout params for inflating, and the bar is not
        // attached to it.
        View linearLayout = inflater.inflate(R.layout.chat_public_title_bar, parent, false);
        final DMIconFontTextView chatBackbtn = (DMIconFontTextView) linearLayout.findViewById(R.id.chat_title_back_btn);
        TextView chatTitle = (TextView) linearLayout.findViewById(R.id.chat_title_content);
        final LinearLayout chatRightlayout = (LinearLayout)linearLayout.findViewById(R.id.chat_title_right_layout);
        chatRightlayout.setVisibility(View.VISIBLE);
        final DMIconFontTextView chatSettingBtn = (DMIconFontTextView) linearLayout.findViewById(R.id.chat_title_right_btn);
        initSettingButton(chatRightlayout, chatSettingBtn, fragment, conversation,context);
        initChatBackButton(chatBackbtn,fragment);
        initChatTitleContent(chatTitle,conversation);
        return linearLayout;
    }

    private void initChatBackButton(DMIconFontTextView chatBackbtn, final Fragment fragment) {
        chatBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = fragment.getActivity();
                // Leaving a tribe joined for the first time whose message reminder is off shows
                // the notification dialog instead of closing the page.
                if(ChatTribeBackUtil.getInstance().isFirstJoin() &&
                        !TextUtils.isEmpty(ChatTribeBackUtil.getInstance().getTribeId()) &&
                        !ChatContactManager.instance().getTribeRemindStatus(ChatTribeBackUtil.getInstance().getTribeId())){
                    ChatTribeBackUtil.getInstance().showMsgNotificationDialog(activity);
                }else{
                    activity.finish();
                }

            }
        });
    }

    private void initChatTitleContent(TextView chatTitle,YWConversation conversation) {
        String title = "";
        // Title order for one-to-one and shop chats is the contact show name, then the show name
        // from the contact service profile, then the user id.
        if (conversation.getConversationType() == YWConversationType.P2P || conversation.getConversationType() == YWConversationType.SHOP) {

            YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();

            //优先使用联系人的显示名称，如果为空则使用联系人的id.
            if (!TextUtils.isEmpty(body.getContact().getShowName())){
                title = body.getContact().getShowName();
            }else{
                //此时去换取联系人信息
                YWIMKit mIMKit = ChatIMKitHelper.getInstance().getYWIMKit();
                if (mIMKit != null){
                    IYWContactService contactService = mIMKit.getContactService();
                    if (contactService != null){
                        IYWContact contact = contactService.getContactProfileInfo(body.getContact().getUserId(),body.getContact().getAppKey());
                        if (contact != null){
                            if (!TextUtils.isEmpty(contact.getShowName())){

                                //不为空，使用联系人的显示名称
                                title = contact.getShowName();
                            }
                        }
                    }
                }

                //仍然为空，则使用id
                if (TextUtils.isEmpty(title)){
                    title = body.getContact().getUserId();
                }
            }

        } else if (conversation.getConversationType() == YWConversationType.Tribe && (conversation.getConversationBody() instanceof YWTribeConversationBody)) {
            // Tribe chats use the tribe name, or the numeric tribe id when the name is empty;
            // other conversation types leave the title empty.
            title =  ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
            if (TextUtils.isEmpty(title)){
                title = "" + ((YWTribeConversationBody)conversation.getConversationBody()).getTribe().getTribeId();
            }
        }
        chatTitle.setText(title);
    }

    private void initSettingButton(LinearLayout chatRightlayout, final DMIconFontTextView chatSettingBtn, final Fragment fragment, final YWConversation conversation, final Context context) {
        //点单聊跳转到用户性个人信息页
        if (conversation.getConversationType() == YWConversationType.P2P || conversation.getConversationType() == YWConversationType.SHOP){
            // Only the icon text depends on the type here; other types keep the layout's default
            // text.
            chatSettingBtn.setText(fragment.getResources().getString(R.string.iconfont_gerenshezhi24));
            //点单群跳转到群设置页
        }else if (conversation.getConversationType() == YWConversationType.Tribe){
            chatSettingBtn.setText(fragment.getResources().getString(R.string.iconfont_qunshezhi24));
        }
        chatRightlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is checked again at click time: one-to-one and shop chats open the
                // contact's personal info page, tribe chats open tribe settings for a result, and
                // other types do nothing.
                if (conversation.getConversationType() == YWConversationType.P2P || conversation.getConversationType() == YWConversationType.SHOP){
                    YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
                    Intent chatPersonalIntent = new Intent(context,ChatPersonalInfoActivity.class);
                    chatPersonalIntent.putExtra(ChatConstant.USER_ID,body.getContact().getUserId());
                    fragment.getActivity().startActivity(chatPersonalIntent);
                }else if (conversation.getConversationType() == YWConversationType.Tribe && (conversation.getConversationBody() instanceof YWTribeConversationBody)){
                    String mTribeId = ((YWTribeConversationBody)conversation.getConversationBody()).getTribe().getTribeId() + "";
                    Intent chatTribeSettingIntent = new Intent(context,ChatTribeSettingActivity.class);
                    chatTribeSettingIntent.putExtra(ChatConstant.TRIBE_ID,mTribeId);
                    fragment.getActivity().startActivityForResult(chatTribeSettingIntent,ChatConstant.REQUEST_CODE_TO_TRIBE_SETTING);
                }

            }
        });
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage msg, boolean isSelf) {
        // Incoming messages always use the left bubble; own messages with sub type 66 or 17 use
        // the white right bubble, and all others the red one.
        int temp = R.drawable.chat_message_left_bg;
        if (!isSelf) {
            return temp;
        } else {
            if (msg.getSubType() == 66 || msg.getSubType() == 17){
                return  R.drawable.chat_message_right_white_bg;
            } else {
                return  R.drawable.chat_message_right_red_bg;
            }

        }
    }

    @Override
    public boolean isNeedRoundRectHead() {
        return true;
    }

    @Override
    public int getRoundRectRadius() {
        // Radius value for head images, which the method above turns on.
        return 100;
    }

    @Override
    public int getCustomTextColor(YWConversation conversation, boolean isSelf, int type) {
        // Only type 2 gets the custom color resource; every other type keeps the SDK default.
        if (type == 2) {
            return R.color.color_1233FF;
        }
        return super.getCustomTextColor(conversation, isSelf, type);
    }

    /**
     * 自定义控制是否显示群聊昵称 <br>
     * @return true为显示，false为不显示
     */
    @Override
    public boolean needShowName(YWConversation conversation, boolean msgSendBySelf) {
        YWConversationType conversationType = conversation.getConversationType();
        // Sender names appear only on messages from others in tribe chats.
        return conversationType == YWConversationType.Tribe && !msgSendBySelf;
    }

    @Override
    public int getDefaultHeadImageResId() {
        // All three default heads share one drawable, for people, rooms and tribes alike.
        return R.drawable.aliwx_head_default;
    }

    @Override
    public int getDefaultRoomHeadImageResId() {
        return R.drawable.aliwx_head_default;
    }

    @Override
    public int getDefaultTribeHeadImageResId() {
        return R.drawable.aliwx_head_default;
    }


    /**
     * Records the fragment for the later menu and click handling. The preview fragment
     * is held weakly, so a pending task does not keep it alive.
     */
    @Override
    public boolean onImagePreviewTitleButtonClick(Fragment fragment, Drawable image, YWMessage message) {
        if (fragment!=null&&image!=null&&message!=null){
            if (fragment instanceof MultiImageFragment){
                mMultiImageFragment = new WeakReference<MultiImageFragment>((MultiImageFragment) fragment);
            }
            mFragment = fragment;
            // Any cached result, including the empty one left by a scan that found no code, skips
            // recognition and goes straight to the SDK handling.
            String qrUrl = getRecognizeResult(message);
            if (qrUrl!=null){
                return super.onImagePreviewTitleButtonClick(fragment, image, message);
            }
            // A new task is created because an AsyncTask instance can run only once. Nothing
            // starts while a previous task is still recognizing the same message.
            if (mQRRecognizeTask==null||(mQRRecognizeTask.hasExecute&&!mQRRecognizeTask.isQRRecognizing)
                    ||!TextUtils.equals(mQRRecognizeTask.mMessage.getContent(),message.getContent())){
                // For example, switching to another image while a scan runs starts a second scan
                // without stopping the first, because the message content differs.
                mQRRecognizeTask = new ChatQRRecognizeTask(message);
                mQRRecognizeTask.execute(image);
            }
        }
        // The SDK handling runs whatever the scan state; the QR menu entry only appears once the
        // task has filled the cache.
        return super.onImagePreviewTitleButtonClick(fragment, image, message);

    }

    @Override
    public List<String> getMenuList(List<String> itemList, IYWContact sender, YWMessage message) {
        // The entry is added only for a non-empty cached result, creating the list if it is null
        // and never adding it twice.
        String QRresult = getRecognizeResult(message);
        if (!TextUtils.isEmpty(QRresult)){
            if (itemList==null){
                itemList = new ArrayList<>();
            }
            if (!itemList.contains(QRITEMNAME)){
                itemList.add(QRITEMNAME);
            }
        }
        return itemList;
    }

    @Override
    public boolean onItemClick(IYWContact sender, YWMessage message, String item) {
       // Returns true for the QR entry even when no fragment is recorded, so the SDK treats it as
       // handled; other items return false.
       boolean handle =false;
        if (QRITEMNAME.equals(item)){
            handle =true;
            String QRresult  = getRecognizeResult(message);
            // Nothing is shown when the recorded fragment is missing or has no context.
            if (mFragment!=null&&mFragment.getContext()!=null){
                if (TextUtils.isEmpty(QRresult)){
                     Toast.makeText(mFragment.getContext(),"无效二维码",Toast.LENGTH_SHORT).show();
                }else{
                    QRCodeManager.codeScanData(QRresult,mFragment.getActivity());
                }
            }
        }
        return  handle;
    }

    private static final String QRITEMNAME="识别图中二维码";
    /**
     * Only the latest task is referenced, and replacing it does not cancel one already running.
     */
    private ChatQRRecognizeTask mQRRecognizeTask;
    /**
     * Held strongly, unlike the preview fragment below, and replaced on each preview click with
     * non-null arguments.
     */
    private Fragment mFragment;
    private WeakReference<MultiImageFragment> mMultiImageFragment;

    private String getRecognizeResult(YWMessage message) {
        // Returns null when the cache is empty or the message is unknown, and otherwise the stored
        // text, which may be empty.
        if (QRCache!=null&& !QRCache.isEmpty()&&message!=null){
            return QRCache.get(message.getContent());
        }
        return null;
    }

    /**
     * Decodes a QR code from the first drawable in the background and stores the outcome in the
     * outer cache on the UI thread.
     */
    private class ChatQRRecognizeTask  extends AsyncTask<Drawable, Integer, String>{
        public  boolean hasExecute=false;
        public  boolean isQRRecognizing=false;
        private final YWMessage mMessage;
        ChatQRRecognizeTask(YWMessage message) {
            mMessage = message;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both flags are set before the background work starts; the click handler reads them
            // to decide whether to start another task.
            isQRRecognizing=true;
            hasExecute=true;
        }

        @Override
        protected String doInBackground(Drawable... drawables) {
            String maResult=null;
            try {
                // Any exception leaves the result null, which is then cached as no code found.
                maResult = QrcodeUtil.getQrcodeInfo(drawables[0]);

            } catch (Exception e) {
                LogUtil.e(TAG,e.getMessage());

            }
            return maResult;
        }

        @Override
        protected void onPostExecute(String maResult) {//更新二维码选项并且加入缓存
            super.onPostExecute(maResult);
            // A found code is cached and the preview's long-press dialog refreshed so the new
            // entry can appear; a null or empty result is cached as empty so later clicks skip
            // scanning.
            if (!TextUtils.isEmpty(maResult)){
                if (mMessage!=null){
                    QRCache.put(mMessage.getContent(),maResult);
                }
                if (mMultiImageFragment!=null){
                    MultiImageFragment imageFragment = mMultiImageFragment.get();
                    if (imageFragment!=null){
                        imageFragment.updateOnLongClickDialog();
                    }
                }
            }else{
                if (mMessage!=null){
                    QRCache.put(mMessage.getContent(),"");
                }
            }

            // Cleared last, after the cache write, so a later click sees a finished task only once
            // its result is stored.
            isQRRecognizing=false;
        }
    }
}
