/*
 * Joins a chat tribe for a ticket-wallet item and opens its chat page, subscribing to the item's
 * rule target first when the server refuses the join with a not-follow error. requestJoinTribe
 * shows the host activity's progress dialog and sends the join call. On a not-follow failure it
 * hands off to requestSubcribe, whose success calls requestJoinTribe again with the same
 * arguments. Failures of either call are reported through TickletXFlushHelper together with the
 * perform id.
 */
package cn.ixtanix.ticklet.net;

import android.os.Bundle;

import cn.ixtanix.chat.net.ChatSubscribeRequest;
import cn.ixtanix.chat.net.ChatSubscribeResponse;
import cn.ixtanix.chat.net.ChatTribeApplyRequest;
import cn.ixtanix.chat.net.ChatTribeApplyResponse;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.ticklet.bean.TribeItemInfoListBean;
import cn.ixtanix.ticklet.utils.TickletXFlushHelper;

public class TickletFanRequest {
    /**
     * Host screen that supplies the progress dialog, toasts and navigation; every callback below
     * uses it after the network call returns.
     */
    DamaiBaseActivity activity;

    public TickletFanRequest(DamaiBaseActivity activity) {
        this.activity = activity;
    }

    public void requestJoinTribe(final TribeItemInfoListBean tribeItemInfoListBean,
                                 final int position, final String projectId,
                                 final String performId) {
        activity.startProgressDialog();
        final ChatTribeApplyRequest joinTribeRequest = new ChatTribeApplyRequest();
        joinTribeRequest.tribeId = tribeItemInfoListBean.getTribeId();
        DMMtopRequestListener<ChatTribeApplyResponse> joinTribeRequestListener = new DMMtopRequestListener<ChatTribeApplyResponse>(ChatTribeApplyResponse.class) {
            @Override
            public void onSuccess(ChatTribeApplyResponse chatTribeApplyResponse) {
                // The chat page receives the tribe id and the response's exists flag, passed under
                // the key isFirstJoin.
                Bundle bundle = new Bundle();
                bundle.putString("tribe_id", tribeItemInfoListBean.getTribeId());
                bundle.putBoolean("isFirstJoin", chatTribeApplyResponse.exists);
                DMNav.from(activity).withExtras(bundle).toUri("damai://chat_tribe");
                activity.stopProgressDialog();
            }

            public void onFail(String errorCode, String errorMsg) {
                // A session-expired failure only closes the dialog, with no toast; the error is
                // still reported below.
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    // A substring match on the error code routes the not-follow case to
                    // subscribing; the dialog closes now, and requestJoinTribe opens it again if
                    // the subscription succeeds.
                    if (errorCode.contains("TRIBE_JION_ERROR_NOT_FOLLOW")) {
                        requestSubcribe(tribeItemInfoListBean, position, projectId, performId);
                        activity.stopProgressDialog();
                    } else {
                        activity.stopProgressDialog();
                        ToastUtil.getInstance().showCenterToast(activity, errorMsg);
                    }
                } else {
                    activity.stopProgressDialog();
                }

                // Runs after every failure branch, session expiry included.
                performListribeJoinErrorXFlushMonitor(errorCode, errorMsg, performId);
            }
        };
        joinTribeRequest.request(joinTribeRequestListener);
    }

    private void requestSubcribe(final TribeItemInfoListBean tribeItemInfoListBean,
                                 final int position, final String projectId,
                                 final String performId) {
        ChatSubscribeRequest subscribeRequest = new ChatSubscribeRequest();
        // The subscription is sent with operateType 1, and its target is the item's rule value and
        // rule type rather than the tribe id.
        subscribeRequest.operateType = 1;
        subscribeRequest.targetId = tribeItemInfoListBean.getRuleValue();
        subscribeRequest.targetType = tribeItemInfoListBean.getRuleType();
        DMMtopRequestListener<ChatSubscribeResponse> subscribeRequestListener = new DMMtopRequestListener<ChatSubscribeResponse>(ChatSubscribeResponse.class) {
            @Override
            public void onSuccess(ChatSubscribeResponse chatSubscribeResponse) {
                // Success retries the join with the unchanged arguments, which shows the progress
                // dialog again.
                requestJoinTribe(tribeItemInfoListBean, position, projectId, performId);
            }

            public void onFail(String errorCode, String errorMsg) {
                if (!"FAIL_SYS_SESSION_EXPIRED".equals(errorCode)) {
                    ToastUtil.getInstance().showCenterToast(activity, errorMsg);
                }
                // The dialog closes on every subscription failure, whether or not a toast was
                // shown.
                activity.stopProgressDialog();

                performListollowRelationErrorXFlushMonitor(errorCode, errorMsg, performId);
            }
        };
        subscribeRequest.request(subscribeRequestListener);
    }

    private void performListribeJoinErrorXFlushMonitor(String errorCode, String errorMsg, String performId) {
        // Reports a failed join call with code -5000, the join API name and the perform id as the
        // extra argument.
        TickletXFlushHelper.XFlushTicketUtil(TickletXFlushHelper.failArg("进群接口", "mtop.damai.wireless.talk.tribe.join", errorCode,
                errorMsg, "performId:" + performId), "-5000", "票夹场次列表接口失败");
    }

    private void performListollowRelationErrorXFlushMonitor(String errorCode, String errorMsg, String performId) {
        // Same report as the join monitor, but naming the follow-relation API.
        TickletXFlushHelper.XFlushTicketUtil(TickletXFlushHelper.failArg("关注接口", "mtop.damai.wireless.follow.relation.update", errorCode,
                errorMsg, "performId:" + performId), "-5000", "票夹场次列表接口失败");
    }
}
