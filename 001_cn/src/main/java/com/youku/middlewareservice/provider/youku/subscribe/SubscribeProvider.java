package com.youku.middlewareservice.provider.youku.subscribe;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Contract the proxy loads by reflection. Any implementation needs a public no-arg constructor to
 * be created.
 */
public interface SubscribeProvider {

    /**
     * 例如：SubscribeProvider.SubscribeInstance<TextView> instance
     *
     * @param context            订阅按钮上下文
     * @param instance           订阅按钮的实例
     * @param listener           订阅状态回调接口
     */
    public SubscribeInstance bindSubscribeSource(Context context, View instance, ISubscribeCallBack.ISubscribeStatusOnBindListener listener);
    /**
     * 设置订阅对象信息
     *
     * @param instance      订阅按钮实例
     * @param id            订阅对象ID
     * @param needWechatMark 是否需要显示wechat mark
     */
    public void setSubscribeTargetInfo(SubscribeInstance instance, String id, boolean needWechatMark, boolean isMedia);

    /**
     * 设置订阅对象信息
     *
     * @param instance      订阅按钮实例
     * @param id           订阅对象ID
     * @param type  订阅对象类型
     * @param needWechatMark 是否需要显示wechat mark
     */
    public void setSubscribeTargetInfo(SubscribeInstance instance, String id, int type, boolean needWechatMark, boolean isMedia);

    /**
     * 设置订阅对象信息
     *
     * @param instance      订阅按钮实例
     * @param id           订阅对象ID
     * @param type  订阅对象类型
     * @param needWechatMark 是否需要显示wechat mark
     * @param addInfo       用于扩展额外参数
     */
    public void setSubscribeTargetInfo(SubscribeInstance instance, String id, int type, boolean needWechatMark, boolean isMedia, Map<String, String> addInfo);

    /**
     * 改变订阅源的订阅状态，触发订阅源订阅状态更改
     *
     * @param instance
     * @param callback
     */
    public void changeSubscribeStatus(SubscribeInstance instance, ISubscribeCallBack.ISubscribeStatusOnChangeListener callback);

    /**
     * 改变订阅源的订阅状态，触发订阅源订阅状态更改
     * 此接口与ISubscribeStatusOnChangeListener区别为：返回wechat mark以及服务器提示
     *
     * @param instance
     * @param callback
     */
    public void changeSubscribeStatus(SubscribeInstance instance, ISubscribeCallBack.ISubscribeStatusOnChangeExListener callback);

    /**
     * Class: 订阅实例
     */
    public static class SubscribeInstance<INSTANCETYPE> {

        /**
         * Holds whatever view was passed at bind time. The same wrapper must be handed back to
         * setSubscribeTargetInfo and changeSubscribeStatus.
         */
        private INSTANCETYPE subscribeInstance;

        /**
         * No null check; a null instance is stored and returned as is.
         */
        public SubscribeInstance(INSTANCETYPE instance) {
            subscribeInstance = instance;
        }

        /**
         * Callers use the raw type, so the cast to the view type is unchecked.
         */
        public INSTANCETYPE getSubscribeInstance() {
            return subscribeInstance;
        }

    }

}
