/*
 * Fetches data for the payment-success screen: order details by order id and a banner by visitor
 * id, each through its own request.
 */
package cn.ixtanix.purchase.view.repository;

import cn.ixtanix.common.aac.DamaiRepository;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.banner.bean.PageBanner;
import cn.ixtanix.commonbusiness.banner.request.PaySuccessBannerRequest;
import cn.ixtanix.purchase.view.bean.DmPaySuccessBean;
import cn.ixtanix.purchase.view.request.PaySuccessRequest;

public class PaySuccessRepository extends DamaiRepository {

    /**
     * A new PaySuccessRequest per call, keyed only by orderId; the DmPaySuccessBean result is
     * delivered to callback.
     */
    public void queryPaySuccessInfo(String orderId, DMMtopRequestListener<DmPaySuccessBean> callback) {
        PaySuccessRequest request = new PaySuccessRequest();
        request.orderId = orderId;
        request.request(callback);
    }

    /**
     * Shares no state with queryPaySuccessInfo, so the two can be issued in either order; the
     * PageBanner result goes to callback.
     */
    public void queryBanner(String visitorId, DMMtopRequestListener<PageBanner> callback) {
        PaySuccessBannerRequest request = new PaySuccessBannerRequest();
        request.visitorId = visitorId;
        request.request(callback);
    }
}
