/*
 * Supplies the IM SDK with fixed feature switches by overriding YWSDKGlobalConfig and returning
 * constant values. A single lazily built instance is handed out through getInstance. Every method
 * first checks the static $ipChange hook. If the hook is set, the method passes its signature
 * string and arguments to ipc$dispatch and returns that result instead of its own constant. The
 * switches share no state beyond that hook and the instance field, and their return values do not
 * depend on call order.
 */
package cn.ixtanix.chat.custom.operation;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.utility.UserContext;
import com.android.alibaba.ip.runtime.IpChange;

public class ChatGlobalConfig extends YWSDKGlobalConfig {
    /**
     * Shared by all instances and static methods; while it is null, every method runs its local
     * body.
     */
    public static transient IpChange $ipChange;
    /**
     * Volatile so that a thread reading a non-null value in getInstance sees a fully built object,
     * which the double-checked lock depends on.
     */
    public static volatile ChatGlobalConfig mInstance = null;

    /**
     * Private, so getInstance is the only way to create one; it passes a null Pointcut to the base
     * class.
     */
    private ChatGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    public static ChatGlobalConfig getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChatGlobalConfig) ipChange.ipc$dispatch("getInstance.()Lcn/ixtanix/chat/custom/operation/ChatGlobalConfig;", new Object[0]);
        } else if (mInstance == null) {
            synchronized (ChatGlobalConfig.class) {
                // Checked again inside the lock, because two threads can both pass the outer
                // check; without this second check, each could build its own instance.
                if (mInstance == null) {
                    mInstance = new ChatGlobalConfig(null);
                }
            }
            // Both branches return the same field; once it is set, the field is never reassigned.
            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableTheTribeAtRelatedCharacteristic.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    public boolean enableAutoLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableAutoLogin.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    public boolean enableBlackList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableBlackList.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    public boolean enableCompressContactHead() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableCompressContactHead.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    public boolean enableInputStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableInputStatus.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    /**
     * Ignores userContext and returns false for every user.
     */
    @Override
    public boolean enableMsgReadStatus(UserContext userContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableMsgReadStatus.(Lcom/alibaba/mobileim/utility/UserContext;)Z", new Object[]{this, userContext})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean enableConversationDraft() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableConversationDraft.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    public long getReadyProfileReUpdateTimeGap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getReadyProfileReUpdateTimeGap.()J", new Object[]{this})).longValue();
        }
        return 86400L;
    }

    @Override
    public boolean enableTribeSystemConversation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableTribeSystemConversation.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean enableMergeMsgHead() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableMergeMsgHead.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean enableShortcutBadger() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableShortcutBadger.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }
}
