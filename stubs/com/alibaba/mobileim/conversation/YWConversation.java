// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

/** A conversation of the signed-in user: its id on the IM server, its kind and its latest message. */
public class YWConversation {
    private final String conversationId;
    private final YWConversationType type;
    private final YWConversationBody body;
    private final String latestContent;
    private final YWMessageSender sender;
    private boolean top;

    public YWConversation(String conversationId, YWConversationType type, YWConversationBody body, String latestContent, String selfUserId) {
        this.conversationId = conversationId;
        this.type = type;
        this.body = body;
        this.latestContent = latestContent;
        this.sender = new YWMessageSender(conversationId, selfUserId,
                body instanceof YWP2PConversationBody ? ((YWP2PConversationBody) body).getContact().getUserId() : null);
    }

    public YWMessageSender getMessageSender() {
        return sender;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
