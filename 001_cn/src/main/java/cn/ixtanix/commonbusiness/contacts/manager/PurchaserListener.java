package cn.ixtanix.commonbusiness.contacts.manager;

import cn.ixtanix.commonbusiness.contacts.bean.PurchaserListBean;

/**
 * Receives the answer of PurchaserManager.getPurchaserList on the main thread.
 */
public interface PurchaserListener {

    void onPurchaserListSuccess(PurchaserListBean purchaserListBean);

    void onPurchaserListFail(String errorCode, String errorMsg);
}
