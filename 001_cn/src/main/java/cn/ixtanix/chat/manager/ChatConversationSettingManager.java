package cn.ixtanix.chat.manager;

import cn.ixtanix.uikit.switchbutton.SwitchButton;

import com.alibaba.mobileim.conversation.YWConversation;

/**
 * A conversation's settings under the names the setting pages use: on top, message reminders and
 * the blacklist, as {@link ChatContactManager} keeps them in the IM. The pages' switch already shows
 * the user's choice, so none is handed on.
 */
public class ChatConversationSettingManager {
    private static final ChatConversationSettingManager INSTANCE = new ChatConversationSettingManager();

    public static ChatConversationSettingManager getInstance() {
        return INSTANCE;
    }

    public boolean isTop(YWConversation conversation) {
        return ChatContactManager.instance().getIsTopStatus(conversation);
    }

    public boolean isConversationTop(YWConversation conversation) {
        return isTop(conversation);
    }

    public void setTop(YWConversation conversation, boolean top, SwitchButton button) {
        ChatContactManager.instance().setIsTopStatus(conversation, top, null);
    }

    public void setConversationTop(YWConversation conversation, boolean top, SwitchButton button) {
        setTop(conversation, top, button);
    }

    public boolean isRemind(String userId) {
        return ChatContactManager.instance().getContactRemindStatus(userId);
    }

    public void setMsgPush(String userId, boolean notRemind, SwitchButton button) {
        ChatContactManager.instance().setContactRemindStatus(userId, notRemind, null);
    }

    public boolean isTribeRemind(String tribeId) {
        return ChatContactManager.instance().getTribeRemindStatus(tribeId);
    }

    public void setTribeRemind(String tribeId, boolean notRemind, SwitchButton button) {
        ChatContactManager.instance().setTribeRemindStatus(tribeId, notRemind, null);
    }

    public boolean isBlack(String userId) {
        return ChatContactManager.instance().getBlackStatus(userId);
    }

    public void addToBlacklist(String userId, SwitchButton button) {
        ChatContactManager.instance().addBlackList(userId, null);
    }

    public void removeFromBlacklist(String userId, SwitchButton button) {
        ChatContactManager.instance().removeBlackList(userId, null);
    }
}
