package cn.ixtanix.chat.custom.ui;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * The conversation list's look, bound to the SDK with the other chat customizations; it keeps the
 * SDK's own.
 */
public class ChattingListUICustom extends IMConversationListUI {
    public ChattingListUICustom(Pointcut pointcut) {
        super(pointcut);
    }
}
