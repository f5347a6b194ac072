/*
 * Binds the app's customization classes to the IM SDK's AOP pointcuts and then starts pinyin
 * support. The bound areas are the chat page UI and operations, the conversation list UI and
 * operations, the tribe @-member picker, global SDK config and notifications.
 */
package cn.ixtanix.chat.helper;

import cn.ixtanix.chat.custom.operation.ChatGlobalConfig;
import cn.ixtanix.chat.custom.operation.ChatIMNotification;
import cn.ixtanix.chat.custom.operation.ChattingListOperationCustom;
import cn.ixtanix.chat.custom.operation.ChattingPageOperrtionCustom;
import cn.ixtanix.chat.custom.ui.ChattingListUICustom;
import cn.ixtanix.chat.custom.ui.ChattingPageUICustom;
import cn.ixtanix.chat.custom.ui.ChattingSelectTribeAtMemeberPageUICustom;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class ChatCustomHelper {
    public static void initCustom() {
        // Each bindAdvice call maps exactly one pointcut to one customization class; this first
        // one covers the chat page UI.
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingPageUICustom.class);
        //绑定消息操作UI定制的切面类
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingPageOperrtionCustom.class);
        //绑定消息列表UI定制的切面类
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ChattingListUICustom.class);
        //绑定消息列表操作UI定制的切面类
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ChattingListOperationCustom.class);
        // 旺旺群@别人
        AdviceBinder.bindAdvice(PointCutEnum.TRIBE_ACTIVITY_SELECT_AT_MEMBER, ChattingSelectTribeAtMemeberPageUICustom.class);

        // Global SDK configuration and the notification customization are bound the same way, with
        // one class per pointcut.
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, ChatGlobalConfig.class);

        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, ChatIMNotification.class);
        // Pinyin setup runs only after every advice class has been bound.
        initGlobal();
    }

    private static void initGlobal() {
        YWChannel.initPinyin();
    }

}
