/*
 * Requests group-entry data for a business type and payload and forwards the result to the
 * caller's listener; it also sends join requests for a chosen group and navigates to the group
 * chat when the join succeeds. Failures of both requests are committed to XFlushUtil along with
 * their API name, code and message. lastRequestTribeId is state shared across join calls: it
 * blocks repeated requests for the same group until the pending request finishes.
 */
package cn.ixtanix.chat.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.chat.listener.OnGuideRequestListener;
import cn.ixtanix.chat.net.ChatTribeApplyRequest;
import cn.ixtanix.chat.net.ChatTribeApplyResponse;
import cn.ixtanix.chat.net.ChatTribeEntranceRequest;
import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.chat.view.JoinTribeDialog;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import cn.ixtanix.common.app.xflush.XFlushUtil;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.util.ToastUtil;

/**
 * 大麦群入口管理器
 */
public class ChatGuideManager {
    private static ChatGuideManager instance;
    /**
     * Holds the tribe id of the join request in flight; it is cleared to "" when a matching
     * success arrives or when any failure does, which lets the same group be requested again.
     */
    private String lastRequestTribeId;

    public static synchronized ChatGuideManager instance() {
        if (instance == null) {
            instance = new ChatGuideManager();
        }
        return instance;
    }

    /**
     * 群入口相关数据请求
     *
     * @param bizType
     * @param bizData
     * @param listener
     */
    public void requestGuideData(String bizType, String bizData, final OnGuideRequestListener listener) {
        final ChatTribeEntranceRequest request = new ChatTribeEntranceRequest();
        request.bizType = bizType;
        request.bizData = bizData;
        request.showLoginUI(false);//不开登录弹窗
        // The listener is optional; when it is null, results are dropped but failures are still
        // committed.
        DMMtopRequestListener<ChatTribeEntranceResponse> requestListener = new DMMtopRequestListener<ChatTribeEntranceResponse>(ChatTribeEntranceResponse.class) {
            @Override
            public void onSuccess(ChatTribeEntranceResponse chatTribeEntranceResponse) {
                if (listener != null) {
                    listener.onRequstSuccess(chatTribeEntranceResponse);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onRequstFail(request.getApiName(), errorCode, errorMsg);
                }
                XFlushUtil.commit(ChatXFlushHelper.chatFailArg(request.getApiName(), errorCode, errorMsg), "-8102", "群入口接口失败");
            }
        };
        request.request(requestListener);
    }

    /**
     * 请求入群
     */
    public void requestJoinTribe(final Context context, final ChatTribeEntranceResponse.Group guide) {
        // Skips the call when the same tribe is already pending: tapping group "123" twice sends
        // only one request, because the second call finds lastRequestTribeId already set to "123".
        // A different tribe replaces the pending id and sends its own request.
        if (TextUtils.isEmpty(lastRequestTribeId) || !lastRequestTribeId.equals(guide.tribeId)) {
            lastRequestTribeId = guide.tribeId;
            final ChatTribeApplyRequest joinTribeRequest = new ChatTribeApplyRequest();
            joinTribeRequest.tribeId = guide.tribeId;
            DMMtopRequestListener<ChatTribeApplyResponse> joinTribeRequestListener = new DMMtopRequestListener<ChatTribeApplyResponse>(ChatTribeApplyResponse.class) {
                @Override

                public void onSuccess(ChatTribeApplyResponse response) {
                    // Acts only if the response belongs to the latest request; a response for a
                    // superseded tribe neither navigates nor clears the pending id.
                    if (lastRequestTribeId.equals(response.tribeId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tribe_id", guide.tribeId);
                        bundle.putBoolean("isFirstJoin", response.exists);//true 第一次入群
                        DMNav.from(context).withExtras(bundle).toUri("damai://chat_tribe");
                        lastRequestTribeId = "";
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    // Session expiry shows nothing; an error code containing the not-follow marker
                    // builds a JoinTribeDialog for the group, and any other failure shows the
                    // server message as a toast.
                    if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                        if (errorCode.contains("TRIBE_JION_ERROR_NOT_FOLLOW")) {
                            JoinTribeDialog joinTribeDialog = new JoinTribeDialog(context, R.style.translucent_dialog_style);
                            joinTribeDialog.setData(guide);
                        } else {
                            ToastUtil.getInstance().showCenterToast(context, errorMsg);
                        }
                    }
                    // Cleared on every failure so the user can retry the same tribe.
                    lastRequestTribeId = "";
                    XFlushUtil.commit(ChatXFlushHelper.chatFailArg(joinTribeRequest.getApiName(), errorCode, errorMsg), "-8101", "进群接口失败");
                }
            };
            joinTribeRequest.request(joinTribeRequestListener);
        }
    }
}
