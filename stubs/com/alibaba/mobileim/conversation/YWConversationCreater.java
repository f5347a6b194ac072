// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

/** Makes the conversation with a group or a user, to send to it. */
public interface YWConversationCreater {
    YWConversation createTribeConversation(long tribeId);

    YWConversation createConversationIfNotExist(String userId);
}
