/*
 * Customises how IM SDK notifications look and where a tap leads. The SDK calls the overridden
 * hooks, and most of them either read a setting or defer to the base class. The main work is in
 * the three-argument getCustomNotificationIntent, which looks at the conversation body. For a
 * person it builds an intent to the personal chat screen keyed by user id, and for a tribe it
 * builds one to the tribe screen keyed by tribe id. When data is missing it returns null. The
 * static ipc$super method, together with private super$ bridge methods, lets code outside the
 * class reach the base implementations by signature.
 */
package cn.ixtanix.chat.custom.operation;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.chat.manager.ChatIMNotificationManager;
import cn.ixtanix.chat.ui.ChatPersonalActivity;
import cn.ixtanix.chat.ui.ChatTribeActivity;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.common.app.NotificationChannelUtil;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Notification hooks for the IM SDK. Quiet, vibration and sound follow the app-wide
 * ChatIMNotificationManager settings. Taps open this app's chat screens. From API 26 notifications are built on
 * the app's channel. When $ipChange is set, every method passes its arguments to it and returns
 * that result, skipping the local body.
 */
public class ChatIMNotification extends IMNotification {
    /**
     * Static and shared by every instance; it is null unless set from outside, and then every
     * override below forwards to it.
     */
    public static transient IpChange $ipChange;

    /**
     * Passes the pointcut through unchanged; the class keeps no state of its own.
     */
    public ChatIMNotification(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        IpChange ipChange = $ipChange;
        // Reads the manager singleton on each call, so a change to the quiet setting takes effect
        // for the next message without rebuilding this object; the vibration and sound hooks below
        // work the same way.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("needQuiet.(Lcom/alibaba/mobileim/conversation/YWConversation;Lcom/alibaba/mobileim/conversation/YWMessage;)Z", new Object[]{this, conversation, message})).booleanValue() : ChatIMNotificationManager.instance().isNeedQuiet();
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("needVibrator.(Lcom/alibaba/mobileim/conversation/YWConversation;Lcom/alibaba/mobileim/conversation/YWMessage;)Z", new Object[]{this, conversation, message})).booleanValue() : ChatIMNotificationManager.instance().isNeedVibrator();
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("needSound.(Lcom/alibaba/mobileim/conversation/YWConversation;Lcom/alibaba/mobileim/conversation/YWMessage;)Z", new Object[]{this, conversation, message})).booleanValue() : ChatIMNotificationManager.instance().isNeedSound();
    }

    @Override
    public boolean needNotification(YWConversation conversation, YWMessage message) {
        IpChange ipChange = $ipChange;
        // Leaves the decision of whether to notify at all to the base class, without adding any
        // filter of its own.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("needNotification.(Lcom/alibaba/mobileim/conversation/YWConversation;Lcom/alibaba/mobileim/conversation/YWMessage;)Z", new Object[]{this, conversation, message})).booleanValue() : super.needNotification(conversation, message);
    }

    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("getCustomNotificationIntent.(Lcom/alibaba/mobileim/conversation/YWConversation;Lcom/alibaba/mobileim/conversation/YWMessage;I)Landroid/content/Intent;", new Object[]{this, conversation, message, new Integer(i)});
        }
        // Stays null for a null conversation, and for a Tribe conversation whose body is not a
        // YWTribeConversationBody, so both cases return null.
        Intent intent = null;
        if (conversation != null) {
            if (conversation.getConversationType() != YWConversationType.Tribe) {
                YWP2PConversationBody p2pBody = (YWP2PConversationBody) conversation.getConversationBody();
                // Each guard in this branch returns early, before the from_notification extra is
                // added, so a missing body, contact or empty user id yields null rather than a
                // partial intent.
                if (p2pBody == null) {
                    return null;
                }
                IYWContact contact = p2pBody.getContact();
                if (contact == null) {
                    return null;
                }
                String userId = contact.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    return null;
                }
                // Built from the application context, because no activity is available when a
                // notification is created.
                intent = new Intent(AppContext.getApplication().getApplicationContext(), ChatPersonalActivity.class);
                intent.putExtra("user_id", userId);
            } else if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
                YWTribeConversationBody tribeBody = (YWTribeConversationBody) conversation.getConversationBody();
                if (tribeBody == null) {
                    return null;
                }
                YWTribe tribe = tribeBody.getTribe();
                if (tribe == null) {
                    return null;
                }
                long tribeId = tribe.getTribeId();
                // Ids of zero or below are rejected; for example, a tribe id of 0 returns null,
                // while 12345 goes on.
                if (tribeId <= 0) {
                    return null;
                }
                intent = new Intent(AppContext.getApplication().getApplicationContext(), ChatTribeActivity.class);
                // Stored as a string, so 12345 becomes "12345"; ChattingListOperationCustom passes
                // the same key in the same form.
                intent.putExtra("tribe_id", String.valueOf(tribeId));
            }
        }
        // Set for both screens, so the opened activity can tell that it was launched from a
        // notification rather than from a list.
        if (intent != null) {
            intent.putExtra("from_notification", true);
        }
        return intent;
    }

    @Override
    public Intent getCustomNotificationIntent(Intent intent, YWConversation conversation, YWMessage message, int i) {
        IpChange ipChange = $ipChange;
        // The overload that receives an existing intent is left to the base class unchanged.
        return ipChange != null ? (Intent) ipChange.ipc$dispatch("getCustomNotificationIntent.(Landroid/content/Intent;Lcom/alibaba/mobileim/conversation/YWConversation;Lcom/alibaba/mobileim/conversation/YWMessage;I)Landroid/content/Intent;", new Object[]{this, intent, conversation, message, new Integer(i)}) : super.getCustomNotificationIntent(intent, conversation, message, i);
    }

    @Override
    public int getNotificationIconResID() {
        IpChange ipChange = $ipChange;
        // Returns the app's logo drawable as the small notification icon.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getNotificationIconResID.()I", new Object[]{this})).intValue() : R.drawable.logo;
    }

    @Override
    public String getAppName() {
        IpChange ipChange = $ipChange;
        // Returns a fixed name string rather than reading it from resources, so a rename has to be
        // made here.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getAppName.()Ljava/lang/String;", new Object[]{this}) : "TicketBox";
    }

    @Override
    public int getNotificationSoundResId() {
        IpChange ipChange = $ipChange;
        // Keeps the SDK's default sound resource.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getNotificationSoundResId.()I", new Object[]{this})).intValue() : super.getNotificationSoundResId();
    }

    @Override
    public String getTicker(YWConversation conversation, YWMessage message, int i) {
        IpChange ipChange = $ipChange;
        // The ticker text and, in the next method, the tips text both come from the base class.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getTicker.(Lcom/alibaba/mobileim/conversation/YWConversation;Lcom/alibaba/mobileim/conversation/YWMessage;I)Ljava/lang/String;", new Object[]{this, conversation, message, new Integer(i)}) : super.getTicker(conversation, message, i);
    }

    @Override
    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int i, IMSmilyCache smilyCache) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (CharSequence) ipChange.ipc$dispatch("getNotificationTips.(Lcom/alibaba/mobileim/conversation/YWConversation;Lcom/alibaba/mobileim/conversation/YWMessage;ILcom/alibaba/mobileim/utility/IMSmilyCache;)Ljava/lang/CharSequence;", new Object[]{this, conversation, message, new Integer(i), smilyCache}) : super.getNotificationTips(conversation, message, i, smilyCache);
    }

    @Override
    public Notification.Builder getNotificationBuilder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Notification.Builder) ipChange.ipc$dispatch("getNotificationBuilder.()Landroid/app/Notification$Builder;", new Object[]{this});
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return super.getNotificationBuilder();
        } else {
            return new Notification.Builder(AppContext.getApplication(), NotificationChannelUtil.registerDefaultChannel().getId());
        }
    }

    // Routes super calls by method signature hash for hot patches.
    public static Object ipc$super(ChatIMNotification notification, String methodSignature, Object... args)
            throws InstantReloadException {
        Object result;
        // Picks the base method by the String.hashCode of the full signature text, so each case
        // label must equal that hash exactly; any other signature throws, naming the signature,
        // its hash and this class.
        switch (methodSignature.hashCode()) {
            case -2097249688:
                result = notification.super$getTicker((YWConversation) args[0], (YWMessage) args[1],
                        ((Number) args[2]).intValue());
                break;
            case -1335761682:
                {
                    boolean needNotification = notification.super$needNotification((YWConversation) args[0],
                            (YWMessage) args[1]);
                    // Primitive results are boxed, here and for the sound id below, because the
                    // method returns Object.
                    result = new Boolean(needNotification);
                    break;
                }
            case 628141712:
                result = notification.super$getCustomNotificationIntent((Intent) args[0], (YWConversation) args[1],
                        (YWMessage) args[2], ((Number) args[3]).intValue());
                break;
            case 858588404:
                result = notification.super$getNotificationBuilder();
                break;
            case 1111112263:
                {
                    int notificationSoundResId = notification.super$getNotificationSoundResId();
                    result = new Integer(notificationSoundResId);
                    break;
                }
            case 1138086911:
                result = notification.super$getNotificationTips((YWConversation) args[0], (YWMessage) args[1],
                        ((Number) args[2]).intValue(), (IMSmilyCache) args[3]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "cn/ixtanix/chat/custom/operation/ChatIMNotification"));
        }
        return result;
    }

    /**
     * The bridge methods exist because the static ipc$super method cannot call super on an
     * instance; each one is private and just forwards to the base implementation.
     */
    private String super$getTicker(YWConversation conversation, YWMessage message, int i) {
        return super.getTicker(conversation, message, i);
    }

    private boolean super$needNotification(YWConversation conversation, YWMessage message) {
        return super.needNotification(conversation, message);
    }

    private Intent super$getCustomNotificationIntent(Intent intent, YWConversation conversation, YWMessage message, int i) {
        return super.getCustomNotificationIntent(intent, conversation, message, i);
    }

    private Notification.Builder super$getNotificationBuilder() {
        return super.getNotificationBuilder();
    }

    private int super$getNotificationSoundResId() {
        return super.getNotificationSoundResId();
    }

    private CharSequence super$getNotificationTips(YWConversation conversation, YWMessage message, int i, IMSmilyCache smilyCache) {
        return super.getNotificationTips(conversation, message, i, smilyCache);
    }
}
