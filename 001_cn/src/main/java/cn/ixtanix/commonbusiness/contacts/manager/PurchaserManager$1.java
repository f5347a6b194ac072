package cn.ixtanix.commonbusiness.contacts.manager;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.contacts.bean.PurchaserListBean;

/**
 * Passes both outcomes of the purchaser list request to purchaserListener unchanged. Neither
 * callback checks it for null, so it must be non-null.
 */
class PurchaserManager$1 extends DMMtopRequestListener<PurchaserListBean> {


    final PurchaserManager purchaserManager;

    final PurchaserListener purchaserListener;

    PurchaserManager$1(PurchaserManager purchaserManager, Class clazz, PurchaserListener purchaserListener) {
        super(clazz);
        this.purchaserManager = purchaserManager;
        this.purchaserListener = purchaserListener;

    }

    @Override
    public void onSuccess(PurchaserListBean purchaserListBean) {
        purchaserListener.onPurchaserListSuccess(purchaserListBean);
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        purchaserListener.onPurchaserListFail(errorCode, errorMsg);
    }
}
