/*
 * Fetches the purchase notice list for one item, delivering the result to the caller's listener.
 */
package cn.ixtanix.purchase.view.repository;

import cn.ixtanix.common.aac.DamaiRepository;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.purchase.view.bean.DmNoteListBean;
import cn.ixtanix.purchase.view.request.DmPurchaseNoticeRequest;

public class DmPurchaseNoticeRepository extends DamaiRepository {

    /**
     * Builds a new request per call with the given item id and starts it. The outcome reaches
     * callback, since nothing is returned.
     */
    public void queryPurchaseNoticeInfo(String itemId,DMMtopRequestListener<DmNoteListBean> callback){
        DmPurchaseNoticeRequest request=new DmPurchaseNoticeRequest();
        request.itemId = itemId;
        request.request(callback);
    }

}
