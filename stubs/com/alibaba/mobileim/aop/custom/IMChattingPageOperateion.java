// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) customization of what a chat page
// does: its time strings, "more" bar, message views and clicks. These are the plain answers that
// leave each to the SDK's own handling.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.List;

public class IMChattingPageOperateion {
    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    public String getCustomTimeString(Fragment fragment, YWConversation conversation, String timeString) {
        return timeString;
    }

    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation, List<ReplyBarItem> list) {
        return list;
    }

    public boolean hideForwardMsgBtnWhenLongClickMore() {
        return false;
    }

    public int getCustomViewTypeCount() {
        return 0;
    }

    public int getCustomViewType(YWMessage message) {
        return -1;
    }

    public View getCustomView(Fragment fragment, YWMessage message, View view, int type, YWContactHeadLoadHelper headLoadHelper) {
        return null;
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
