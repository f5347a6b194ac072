// Stand-in for the OpenIM (Wangxin) IM SDK: called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

public interface IYWConversationListener {
    void onItemUpdated();
}
