// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

/** What a conversation is with: a contact (P2P) or a group (Tribe). */
public abstract class YWConversationBody {
}
