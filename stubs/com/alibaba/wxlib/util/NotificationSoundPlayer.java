// Stand-in for the IM SDK's notification sound (com.alibaba.wxlib.util, outside code): plays
// nothing, so the notification keeps its own sound and vibration settings.
package com.alibaba.wxlib.util;

import android.app.Notification;

public class NotificationSoundPlayer {
    private static final NotificationSoundPlayer INSTANCE = new NotificationSoundPlayer();

    public static NotificationSoundPlayer getInstance() {
        return INSTANCE;
    }

    public boolean playSound(Notification notification, boolean vibrate) {
        return false;
    }
}
