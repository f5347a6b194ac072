/*
 * Handles taps in the SDK's conversation list, in one of two modes. P2P and SHOP conversations are
 * read as P2P bodies, and tribe conversations as tribe bodies. In share mode the tapped chat's
 * icon, name and id go to the share manager. Otherwise the matching chat screen opens and the tap
 * is reported for analytics. Conversation types not handled here fall back to the base class, and
 * ipc$super reaches that base method by signature through a private bridge.
 */
package cn.ixtanix.chat.custom.operation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.manager.ChatShareMessageManager;
import cn.ixtanix.chat.ui.ChatPersonalActivity;
import cn.ixtanix.chat.ui.ChatTribeActivity;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.chat.ut.ChatUTHelper;

/**
 * Handles taps in the SDK conversation list. P2P, SHOP and tribe chats open the app's chat
 * screens. In select mode the pick goes to ChatShareMessageManager instead.
 */
public class ChattingListOperationCustom extends IMConversationListOperation {
    /**
     * Static hook shared by all instances; when it is non-null, onItemClick forwards to it and
     * skips its own logic.
     */
    public static transient IpChange $ipChange;

    public ChattingListOperationCustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onItemClick.(Landroid/support/v4/app/Fragment;Lcom/alibaba/mobileim/conversation/YWConversation;)Z", new Object[]{this, fragment, conversation})).booleanValue();
        }
        YWConversationType conversationType = conversation.getConversationType();
        // SHOP conversations share the P2P path below, so their body must also be a
        // YWP2PConversationBody.
        if (conversation.getConversationType() != YWConversationType.P2P && conversation.getConversationType() != YWConversationType.SHOP) {
            if (conversationType == YWConversationType.Tribe) {
                // A Tribe conversation whose body is not a tribe body does nothing here but still
                // returns true below, so the base class never sees it.
                if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
                    YWTribe tribe = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe();
                    // In select mode the click picks the conversation instead of opening it
                    if (ChatShareMessageManager.getInstance().isShare) {
                        // Arguments go in the order icon, name, id text and kind; the id is turned
                        // into a string, so 12345 becomes "12345", with kind "tribe".
                        long tribeId = tribe.getTribeId();
                        String tribeIcon = tribe.getTribeIcon();
                        String tribeIdText = String.valueOf(tribeId);
                        String tribeName = tribe.getTribeName();
                        ChatShareMessageManager.getInstance().openSharePage(fragment.getActivity(), tribeIcon, tribeName, tribeIdText, "tribe");
                    } else {
                        long tribeId2 = tribe.getTribeId();
                        // Uses the same "tribe_id" string extra as the notification intent, so the
                        // tribe screen reads one key whichever way it was opened.
                        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), ChatTribeActivity.class).putExtra("tribe_id", String.valueOf(tribeId2)));
                        // The click is reported only in the opening path, after the activity has
                        // started, with the tribe id as text.
                        UTHelper.getInstance().reportClick(ChatUTHelper.getInstance().getChatListItemClickBuild(String.valueOf(tribeId2)));
                    }
                }
                return true;
            }
            return super.onItemClick(fragment, conversation);
        }
        YWP2PConversationBody p2pBody = (YWP2PConversationBody) conversation.getConversationBody();
        // The share flag is read from the manager singleton on each tap, so the list switches
        // modes without being rebuilt.
        if (ChatShareMessageManager.getInstance().isShare) {
            String avatarPath = p2pBody.getContact().getAvatarPath();
            String userId = p2pBody.getContact().getUserId();
            String showName = p2pBody.getContact().getShowName();
            // Falls back to the contact service when either the show name or the avatar is empty;
            // values are replaced only if the profile has a non-empty show name, in which case the
            // avatar is taken from the profile even if that avatar is empty.
            if (TextUtils.isEmpty(showName) || TextUtils.isEmpty(avatarPath)) {
                YWIMKit imKit = ChatIMKitHelper.getInstance().getYWIMKit();
                // With no IM kit available the lookup is skipped, and the original, possibly
                // empty, name and avatar are shared.
                if (imKit != null) {
                    IYWContact contactProfileInfo = imKit.getContactService().getContactProfileInfo(userId, "YOUR_APP_KEY");
                    if (contactProfileInfo != null && !TextUtils.isEmpty(contactProfileInfo.getShowName())) {
                        avatarPath = contactProfileInfo.getAvatarPath();
                        showName = contactProfileInfo.getShowName();
                    }
                }
            }
            // Shared with kind "personal" and the contact's user id as the id, mirroring the tribe
            // call's argument order.
            ChatShareMessageManager.getInstance().openSharePage(fragment.getActivity(), avatarPath, showName, userId, "personal");
        } else {
            String userId2 = p2pBody.getContact().getUserId();
            // Adds fromChatList alongside user_id, so the personal screen can tell a list tap from
            // a notification tap, which sets from_notification instead.
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), ChatPersonalActivity.class).putExtra("user_id", userId2).putExtra("fromChatList", true));
            UTHelper.getInstance().reportClick(ChatUTHelper.getInstance().getChatListItemClickBuild(userId2));
        }
        // Reached in both share and open modes for P2P and SHOP conversations.
        return true;
    }

    // Routes super calls by method signature hash for hot patches.
    public static Object ipc$super(ChattingListOperationCustom custom, String methodSignature, Object... args)
            throws InstantReloadException {
        // Only the onItemClick signature is routed; any other signature throws
        // InstantReloadException, naming the signature and its hash.
        switch (methodSignature.hashCode()) {
            case 367627299:
                {
                    boolean onItemClick = custom.super$onItemClick((Fragment) args[0], (YWConversation) args[1]);
                    // The boolean result is boxed because the method returns Object.
                    return new Boolean(onItemClick);
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "cn/ixtanix/chat/custom/operation/ChattingListOperationCustom"));
        }
    }

    /**
     * Private bridge that lets the static ipc$super method reach the base onItemClick, since a
     * static method cannot call super.
     */
    private boolean super$onItemClick(Fragment fragment, YWConversation conversation) {
        return super.onItemClick(fragment, conversation);
    }
}
