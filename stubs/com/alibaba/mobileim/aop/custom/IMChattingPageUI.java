// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) customization of how a chat page
// looks: title, backgrounds, bubbles, heads and the image preview's menu. These are the plain
// answers that keep the SDK's own (0 or null for "none of the app's").
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public class IMChattingPageUI {
    public IMChattingPageUI(Pointcut pointcut) {
    }

    public int getChattingBackgroundResId() {
        return 0;
    }

    public int getChattingBackgroundColorId() {
        return 0;
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public int getMsgBackgroundResId(YWConversation conversation, YWMessage msg, boolean isSelf) {
        return 0;
    }

    public boolean isNeedRoundRectHead() {
        return false;
    }

    public int getRoundRectRadius() {
        return 0;
    }

    public int getCustomTextColor(YWConversation conversation, boolean isSelf, int type) {
        return 0;
    }

    public boolean needShowName(YWConversation conversation, boolean msgSendBySelf) {
        return false;
    }

    public int getDefaultHeadImageResId() {
        return 0;
    }

    public int getDefaultRoomHeadImageResId() {
        return 0;
    }

    public int getDefaultTribeHeadImageResId() {
        return 0;
    }

    public boolean onImagePreviewTitleButtonClick(Fragment fragment, Drawable image, YWMessage message) {
        return false;
    }

    public List<String> getMenuList(List<String> itemList, IYWContact sender, YWMessage message) {
        return itemList;
    }

    public boolean onItemClick(IYWContact sender, YWMessage message, String item) {
        return false;
    }
}
