// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) customization of new-message
// notifications. The stand-in SDK posts no notifications; these are its plain answers where the
// app keeps them: notify, keep the given intent, no sound, ticker or tips of its own.
package com.alibaba.mobileim.aop.custom;

import android.app.Notification;
import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public class IMNotification {
    public IMNotification(Pointcut pointcut) {
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needNotification(YWConversation conversation, YWMessage message) {
        return true;
    }

    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int unreadCount) {
        return null;
    }

    public Intent getCustomNotificationIntent(Intent intent, YWConversation conversation, YWMessage message, int unreadCount) {
        return intent;
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public String getAppName() {
        return null;
    }

    public int getNotificationSoundResId() {
        return 0;
    }

    public String getTicker(YWConversation conversation, YWMessage message, int unreadCount) {
        return null;
    }

    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int unreadCount, IMSmilyCache smilyCache) {
        return null;
    }

    public Notification.Builder getNotificationBuilder() {
        return null;
    }
}
