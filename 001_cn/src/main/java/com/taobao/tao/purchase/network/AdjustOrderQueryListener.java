/*
 * Handles the reply to an adjust-order request for a purchase activity. On success it closes the
 * progress view and the error layout, then rebuilds the page from the response bytes. On failure
 * it closes the progress view and reports through the error helper with the adjust biz type. The
 * component given to the setter is only stored here.
 */
package com.taobao.tao.purchase.network;

import cn.ixtanix.purchase.utils.DmRequestErrorUtils;

import com.taobao.tao.purchase.PurchaseCoreActivity;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;

public class AdjustOrderQueryListener implements QueryListener {

    private PurchaseCoreActivity activity;
    private Component adjustComponent;

    public AdjustOrderQueryListener(PurchaseCoreActivity activity) {
        this.activity = activity;
    }

    public void setAdjustComponent(Component component) {
        this.adjustComponent = component;
    }

    @Override
    public void onQueue() {
    }


    @Override
    public void onSuccess(byte[] response, boolean apiLocked, boolean fromCache) {
        activity.viewBuilder.viewFrame.dismissProgressView();
        activity.viewBuilder.viewFrame.hideDmErrorLayout();
        // The false flag is what sets this apart from the build-order listener, which passes true.
        activity.viewBuilder.buildView(response, false);
    }

    @Override
    public void onFailure(boolean apiLocked, String errorCode, String errorMsg, String apiName, String v, int httpStatusCode, byte[] response, boolean fromCache, boolean cacheSuccess) {
        // When the status is 420, the server's message is replaced by a fixed text before it is
        // shown.
        if (httpStatusCode == 420) {
            errorMsg = "前方拥挤，亲稍等再试试";
        }
        activity.viewBuilder.viewFrame.dismissProgressView();
        // The builder chain sets the biz type, the error-layout default and the no-network case,
        // then error() displays the result on the activity.
        DmRequestErrorUtils.instance().setBizType(DmRequestErrorUtils.BizType.ADJUEST).
                setDefaultError(DmRequestErrorUtils.DefaultError.ERROR_LAYOUT).
                setNetError(DmRequestErrorUtils.NetError.NO_NETWORK).
                error(activity, errorCode, errorMsg, apiName);
    }
}
