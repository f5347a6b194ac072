/*
 * Fetches the IM SDK's conversation list through the chain of YWIMKit, IM core and conversation
 * service from ChatIMKitHelper, but only while storage permission is granted. It also registers a
 * listener that shows or hides an empty-state view, and measures the height of one conversation
 * row. Before reaching the kit, each entry point starts a login with no listener if ChatUtil
 * reports no login. It then goes on at once without waiting for any callback.
 */
package cn.ixtanix.chat.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.chat.util.ChatUtil;
import cn.ixtanix.common.askpermission.PermissionUtil;
import cn.ixtanix.common.askpermission.PermissionsGroup;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.List;

public class ChatConversationListHelper {

    /**
     * Returns null, not an empty list, when permission is missing or when the kit, the core or the
     * service is null, so callers must allow for null.
     */
    public static List<YWConversation> getConversationList() {
        List<YWConversation> conversationList = null;
        if (PermissionUtil.hasPermission(PermissionsGroup.STORAGE)) {
            if (!ChatUtil.isLogin()) {
                // No listener is passed and nothing waits for the result, so getYWIMKit below
                // still returns null if no user id has been stored yet.
                ChatIMKitHelper.getInstance().loginWangXin(null);
            }
            YWIMKit imKit = ChatIMKitHelper.getInstance().getYWIMKit();
            if (imKit != null) {
                YWIMCore imCore = imKit.getIMCore();
                if (imCore != null) {
                    IYWConversationService conversationService = imCore.getConversationService();
                    if (conversationService != null) {
                        conversationList = conversationService.getConversationList();
                    }
                }
            }
        }
        return conversationList;
    }

    /**
     * 设备没有访问存储卡的权限直接返回0
     */
    public static int getConversationListSize() {
        if (!PermissionUtil.hasPermission(PermissionsGroup.STORAGE)) {
            return 0;
        }
        // A null list from getConversationList is handed to StringUtil.getListSize as it is.
        return StringUtil.getListSize(getConversationList());
    }

    /**
     * Each call adds a new listener and nothing here removes one. On every onItemUpdated,
     * emptyView is set to GONE when at least one conversation exists and to VISIBLE otherwise.
     */
    public static void addConversationListListener(final View emptyView) {
        if (PermissionUtil.hasPermission(PermissionsGroup.STORAGE)) {
            if (!ChatUtil.isLogin()) {
                ChatIMKitHelper.getInstance().loginWangXin(null);
            }
            YWIMKit imKit = ChatIMKitHelper.getInstance().getYWIMKit();
            if (imKit != null) {
                YWIMCore imCore = imKit.getIMCore();
                if (imCore != null) {
                    IYWConversationService conversationService = imCore.getConversationService();
                    if (conversationService != null) {
                        conversationService.addConversationListener(new IYWConversationListener() {
                            @Override
                            public void onItemUpdated() {
                                if (emptyView != null) {
                                    // Fetches the whole list again and checks permission again on
                                    // each update, rather than reading a cached count.
                                    emptyView.setVisibility(getConversationListSize() > 0 ? View.GONE : View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 设备没有访问存储卡的权限直接返回0
     */
    public static int getConversationListItemHeight(Context context) {
        if (!PermissionUtil.hasPermission(PermissionsGroup.STORAGE)) {
            return 0;
        }
        int itemHeight;
        // Inflating with a null parent means no parent layout params are applied before
        // DensityUtil measures the view.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_conversation_list_item, null);
        itemHeight = DensityUtil.getViewHeight(view);
        return itemHeight;
    }
}
