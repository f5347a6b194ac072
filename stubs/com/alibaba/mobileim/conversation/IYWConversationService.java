// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWConversationService {
    List<YWConversation> getConversationList();

    void addConversationListener(IYWConversationListener listener);

    void setTopConversation(YWConversation conversation, boolean top, IWxCallback callback);

    void removeTopConversation(YWConversation conversation);

    YWConversationCreater getConversationCreater();
}
