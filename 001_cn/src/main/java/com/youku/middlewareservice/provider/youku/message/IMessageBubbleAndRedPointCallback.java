package com.youku.middlewareservice.provider.youku.message;

/**
 * Receives the result of MessageProvider.checkMessageBubbleAndRedPoint. It has a single method, so
 * a lambda can implement it.
 */
public interface IMessageBubbleAndRedPointCallback {
    /**
     * 消息bubble和红点检查结果回调
     *
     * @param type       红点类型
     * @param hasMessage 是否有消息
     */
    void onCheckResult(int type, boolean hasMessage);
}
