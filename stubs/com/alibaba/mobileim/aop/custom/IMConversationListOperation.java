// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) customization of taps in the
// conversation list: false leaves a tap to the SDK's own handling.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListOperation {
    public IMConversationListOperation(Pointcut pointcut) {
    }

    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
