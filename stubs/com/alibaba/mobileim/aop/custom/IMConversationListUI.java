// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) customization of how the
// conversation list looks; without overrides the SDK's own look stays.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI {
    public IMConversationListUI(Pointcut pointcut) {
    }
}
