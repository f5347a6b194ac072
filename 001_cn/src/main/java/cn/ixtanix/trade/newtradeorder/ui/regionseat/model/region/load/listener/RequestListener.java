package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;

/**
 * Description : 数据请求RequestListener
 */
public interface RequestListener<T, K> {

    /**
     * 请求成功
     * @param option option
     * @param result  result
     */
    void onSuccess(Option<K> option, T result);

    /**
     * 请求失败
     * @param option option
     * @param errorCode  errorCode
     * @param errorMessage errorMsg
     */
    void onFail(Option<K> option, String errorCode, String errorMessage);
}
