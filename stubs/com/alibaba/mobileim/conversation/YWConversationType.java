// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, SHOP
}
