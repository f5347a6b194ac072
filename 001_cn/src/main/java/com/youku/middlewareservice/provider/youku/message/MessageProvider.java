package com.youku.middlewareservice.provider.youku.message;

import android.app.Activity;

/**
 * MessageProviderProxy creates this by class name through reflection, or accepts a class given to
 * inject.
 */
public interface MessageProvider {

    /**
     * 检查消息bubble和红点显示、隐藏
     *
     * @param activity 当前Activity
     * @param callback 检查结果回调
     */
    void checkMessageBubbleAndRedPoint(Activity activity, IMessageBubbleAndRedPointCallback callback);
}
