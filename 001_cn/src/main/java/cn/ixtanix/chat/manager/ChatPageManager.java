/*
 * Builds the IM kit's conversation-list, one-to-one and group chat fragments for hosting screens,
 * returning null when storage permission is missing or the kit is not available.
 * getChatListFragment logs in first and builds the list from inside the login callback.
 */
package cn.ixtanix.chat.manager;

import android.support.v4.app.Fragment;

import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.listener.OnWxLoginListener;
import cn.ixtanix.common.askpermission.PermissionUtil;
import cn.ixtanix.common.askpermission.PermissionsGroup;
import cn.ixtanix.util.LogUtil;

import com.alibaba.mobileim.YWIMKit;

/**
 * 消息页面管理
 */

public class ChatPageManager {
    /**
     * 会话列表页
     *
     * @return
     */
    public static Fragment getChatListFragment() {
        // 只有登录回调在返回前执行时才能拿到会话列表，否则返回null
        final Fragment[] fragment = {null};
        // Without storage permission, no login is attempted and null is returned.
        if (PermissionUtil.hasPermission(PermissionsGroup.STORAGE)) {
            // 先登录IM再获取会话列表
            ChatIMKitHelper.getInstance().loginWangXin(new OnWxLoginListener() {
                @Override
                public void onSuccess(Object... result) {
                    // The one-element array is a holder that the anonymous callback can write
                    // into; a login error leaves it null.
                    fragment[0] = openChatListFragment();
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String description) {

                }
            });
            return fragment[0];
        }

        return null;
    }

    public static Fragment openChatListFragment() {
        // Repeats the permission and kit checks so the method also works on its own, outside the
        // login callback.
        if (PermissionUtil.hasPermission(PermissionsGroup.STORAGE)) {
            YWIMKit mImKit = ChatIMKitHelper.getInstance().getYWIMKit();
            if (mImKit == null) {
                LogUtil.d("ChatPageManager", "mIMKit is null");
                return null;
            } else {
                return mImKit.getConversationFragment();
            }
        }

        return null;
    }

    /**
     * 私聊页
     *
     * @param userId 用户userID
     */
    public static Fragment openPersonalChatFragment(String userId) {
        if (PermissionUtil.hasPermission(PermissionsGroup.STORAGE)) {
            YWIMKit mImKit = ChatIMKitHelper.getInstance().getYWIMKit();
            if (mImKit == null) {
                LogUtil.d("ChatPageManager", "mIMKit is null");
                return null;
            } else {
                // Passes the same fixed second argument "24799052" that the contact calls use.
                return mImKit.getChattingFragment(userId, "24799052");
            }
        }

        return null;
    }

    /**
     * 群聊页
     *
     * @param groupId 群id
     */
    public static Fragment openTribeChatFragment(long groupId) {
        if (PermissionUtil.hasPermission(PermissionsGroup.STORAGE)){
            YWIMKit mImKit = ChatIMKitHelper.getInstance().getYWIMKit();
            if (mImKit == null) {
                LogUtil.d("ChatPageManager", "mIMKit is null");
                return null;
            } else {
                // groupId is passed straight through as the tribe id, with no check here that the
                // tribe exists.
                return mImKit.getTribeChattingFragment(groupId);
            }
        }

        return null;
    }
}
