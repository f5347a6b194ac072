/*
 * Opens the chat send page for a chosen target using shared content stored on a singleton, or
 * shows a failure toast when nothing is ready to share.
 */
package cn.ixtanix.chat.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.util.ToastUtil;

/**
 * 消息分享管理
 */

public class ChatShareMessageManager {
    private static ChatShareMessageManager sInstance;
    public boolean isShare = false;
    public String shareData;

    public static synchronized ChatShareMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChatShareMessageManager();
        }
        return sInstance;
    }

    public void openSharePage(final Context context, String avatarPath, String showName, String userId, String chatType) {
        // Callers must first set isShare to true and shareData to a non-empty value; neither is
        // reset here, so the same data stays available for later calls. The page opens for a
        // result with request code 10001.
        if (isShare && !TextUtils.isEmpty(shareData)) {
            Bundle bundle = new Bundle();
            bundle.putString("chatSendData", shareData);
            bundle.putString("chatId", userId);
            bundle.putString("chatType", chatType);
            bundle.putString("headerIcon", avatarPath);
            bundle.putString("targetName", showName);
            DMNav.from(context).forResult(10001).withExtras(bundle).toUri("damai://chat_send");
        } else {
            ToastUtil.getInstance().showCenterToast(context, "分享失败，请稍后重试~");
        }

    }
}
