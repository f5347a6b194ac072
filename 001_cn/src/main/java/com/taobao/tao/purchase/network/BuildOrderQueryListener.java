/*
 * Handles the reply to a build-order request for a purchase activity. On success it closes the
 * progress view and the error layout and builds the page from the response bytes. On failure it
 * closes the progress view and reports through the error helper with the build biz type.
 */
package com.taobao.tao.purchase.network;

import cn.ixtanix.purchase.utils.DmRequestErrorUtils;

import com.taobao.tao.purchase.PurchaseCoreActivity;

public class BuildOrderQueryListener implements QueryListener {
    private PurchaseCoreActivity activity;

    public BuildOrderQueryListener(PurchaseCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueue() {
    }

    @Override
    public void onSuccess(byte[] response, boolean apiLocked, boolean fromCache) {
        activity.viewBuilder.viewFrame.dismissProgressView();
        activity.viewBuilder.viewFrame.hideDmErrorLayout();
        // The true flag is what sets this apart from the adjust-order listener, which passes
        // false.
        activity.viewBuilder.buildView(response, true);
    }

    @Override
    public void onFailure(boolean apiLocked, String errorCode, String errorMsg, String apiName, String v, int httpStatusCode, byte[] response, boolean fromCache, boolean cacheSuccess) {
        if (httpStatusCode == 420) {
            // A 420 status replaces the server's message with a fixed text.
            errorMsg = "前方拥挤，亲稍等再试试";
        }

        activity.viewBuilder.viewFrame.dismissProgressView();
        DmRequestErrorUtils.instance().setBizType(DmRequestErrorUtils.BizType.BUILD).
                setDefaultError(DmRequestErrorUtils.DefaultError.ERROR_LAYOUT).
                setNetError(DmRequestErrorUtils.NetError.NO_NETWORK).
                error(activity, errorCode, errorMsg, apiName);
    }
}
