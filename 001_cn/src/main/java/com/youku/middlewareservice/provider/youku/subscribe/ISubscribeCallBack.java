package com.youku.middlewareservice.provider.youku.subscribe;

/**
 * Listener types for subscribe buttons. Bind events are split by cause (first trigger, click,
 * sync) so a page can animate only on clicks.
 */
public interface ISubscribeCallBack {

    public interface ISubscribeStatusOnBindListener {

        /**
         * 首次触发订阅(页面可控，不一定是首次订阅)
         * @param isFollow 是否订阅
         */
        public void isFirstTimeTriggerFollow(boolean isFollow);
        
        /**
         * 订阅状态是否变化（点击引起的） 页面上需要对关注按钮做展示处理
         * @param isFollow 是否订阅
         */
        public void isChangedFromClick(boolean isFollow);
        
        /**
         * 订阅状态是否变化（不是点击引起的） 
         * 次onBind不处理，wechat mark之类的,动画，区别于isChangedFromClick
         * @param isFollow 是否订阅
         */
        public void isChangedFromSync(boolean isFollow);
    }

    /**
     * Plain result listener. A failure carries no state, so the button keeps what it showed.
     */
    public interface ISubscribeStatusOnChangeListener {

        public void changeSubscribeStatusSuccess(boolean isFollow);

        public void changeSubscribeStatusFailed();
    }

    /**
     * Like the plain listener, but both outcomes also carry the server hint text and the resulting
     * state.
     */
    public interface ISubscribeStatusOnChangeExListener {

        /**
         * 回调
         * @param isFollow 是否订阅
         * @param isNeedWechatMark 是否需要显示wechat mark
         * @param hintMsg 错误码msg，如果需要错误提示则显示
         */
        public void changeSubscribeStatusSuccess(boolean isFollow, boolean isNeedWechatMark, String hintMsg);

        /**
         * 回调
         * @param isFollow 是否订阅
         * @param hintMsg 错误码msg，如果需要错误提示则显示
         */
        public void changeSubscribeStatusFailed(boolean isFollow, String hintMsg);
    }

}
