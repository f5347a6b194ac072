/*
 * Callback that receives two counts when the conversation list changes.
 */
package cn.ixtanix.chat.listener;

public interface OnConversationListChangeListener {
    void onChange(int requestTribeNoticesCount, int requestLastMessageCount);
}
