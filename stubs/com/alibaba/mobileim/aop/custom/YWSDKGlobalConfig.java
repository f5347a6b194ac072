// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) global switches, which the app
// overrides; these are the plain answers when it doesn't.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.utility.UserContext;

public class YWSDKGlobalConfig {
    public YWSDKGlobalConfig(Pointcut pointcut) {
    }

    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }

    public boolean enableAutoLogin() {
        return false;
    }

    public boolean enableBlackList() {
        return false;
    }

    public boolean enableCompressContactHead() {
        return false;
    }

    public boolean enableInputStatus() {
        return false;
    }

    public boolean enableMsgReadStatus(UserContext userContext) {
        return false;
    }

    public boolean enableConversationDraft() {
        return false;
    }

    public long getReadyProfileReUpdateTimeGap() {
        return 0L;
    }

    public boolean enableTribeSystemConversation() {
        return false;
    }

    public boolean enableMergeMsgHead() {
        return false;
    }

    public boolean enableShortcutBadger() {
        return false;
    }
}
