/*
 * Keeps the chat session in step with the app's login and logout broadcasts. On
 * "broadcast_login_success" it reads the userCode extra. If that code is already recorded on this
 * device, it logs in directly. Otherwise it first sends a registration request, logs in from its
 * success callback and records the code. On "broadcast_logout_success" it logs out and clears
 * stored notice data and tip user ids only after logout succeeds. A null intent and any other
 * action are ignored.
 */
package cn.ixtanix.chat.loginreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.listener.OnWxLoginListener;
import cn.ixtanix.chat.net.ChatWangXinRegisterReponse;
import cn.ixtanix.chat.net.ChatWangXinRegisterRequest;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;

import cn.ixtanix.chat.util.ChatTipUtil;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import tb.ErrorReporter;
import cn.ixtanix.chat.util.ChatUtil;
import cn.ixtanix.chat.util.ChatRegisterUtil;
import cn.ixtanix.chat.util.ChatNoticeUtil;
import tb.ChatLogger;

public class AppLoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if ("broadcast_login_success".equals(action)) {
            registerAndLogin(context, intent.getStringExtra("userCode"));
        } else if ("broadcast_logout_success".equals(action)) {
            // Progress and errors are ignored here, so if logout fails the stored notice and tip
            // data are kept.
            ChatIMKitHelper.getInstance().logoutWangXin(new OnWxLoginListener() {
                @Override
                public void onSuccess(Object... results) {
                    ChatNoticeUtil.clearNoticeInfoData(context);
                    ChatTipUtil.clearTipAlreadyUserIds(context);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
    }


    private void registerAndLogin(Context context, String userCode) {

        if (ChatRegisterUtil.haveRegistered(context, userCode)) {
            // 如果已经登录注册了，而当前旺信未登录，直接登录旺信
            if (!ChatUtil.isLogin()) {
                // Login runs only when no session exists. The null listener means its outcome is
                // not observed here.
                ChatIMKitHelper.getInstance().loginWangXin(null);
            }
            ChatLogger.log("register", "已经在本机注册过，直接登录旺信");
        } else {
            // 先注册，再登录
            registerWangXin(context, userCode);
            ChatLogger.log("register", "没有在本机注册过，先注册再登录旺信");
        }
    }

    private void registerWangXin(final Context context, final String userCode) {
        final ChatWangXinRegisterRequest registerRequest = new ChatWangXinRegisterRequest();
        registerRequest.request(new DMMtopRequestListener<ChatWangXinRegisterReponse>(ChatWangXinRegisterReponse.class) {
            // The user code is saved only on success. After a failed registration the next login
            // broadcast tries registering again.
            @Override
            public void onSuccess(ChatWangXinRegisterReponse chatWangXinRegisterReponse) {
                // 登录
                ChatIMKitHelper.getInstance().loginWangXin(null);

                // 注册成功后，保存，下次直接不用注册了
                ChatRegisterUtil.setRegisterUserCode(context, userCode);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // On failure the error is only reported under code -8109. No login is attempted
                // and nothing is saved.
                ErrorReporter.report(ChatXFlushHelper.chatFailArg(registerRequest.getApiName(), errorCode, errorMsg), "-8109", "聊天注册接口失败");
            }
        });
    }
}
