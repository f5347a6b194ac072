// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody extends YWConversationBody {
    private final IYWContact contact;

    public YWP2PConversationBody(IYWContact contact) {
        this.contact = contact;
    }

    public IYWContact getContact() {
        return contact;
    }
}
