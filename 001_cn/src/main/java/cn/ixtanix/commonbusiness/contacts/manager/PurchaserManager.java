/*
 * Fetches the purchaser list for a login through one shared PurchaserManager. getPurchaserList
 * puts the login key on a PurchaserListRequest and sends it with a PurchaserListRequestListener.
 * That listener forwards either the parsed PurchaserListBean or the error code and message to the
 * caller's PurchaserListener.
 */
package cn.ixtanix.commonbusiness.contacts.manager;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.contacts.bean.PurchaserListBean;
import cn.ixtanix.commonbusiness.contacts.request.PurchaserListRequest;

public class PurchaserManager {

    private static PurchaserManager purchaserManager;

    /**
     * Synchronized so that concurrent first calls create only one instance; it is built on first
     * use.
     */
    public static synchronized PurchaserManager getInstance() {
        if (purchaserManager == null) {
            purchaserManager = new PurchaserManager();
        }
        return purchaserManager;
    }

    /**
     * Asks for the purchasers of the user signed in with loginKey; the answer goes to the listener.
     */
    public void getPurchaserList(String loginKey, PurchaserListener purchaserListener) {
        PurchaserListRequest request = new PurchaserListRequest();
        request.loginKey = loginKey;
        request.request(new PurchaserListRequestListener(this, PurchaserListBean.class, purchaserListener));
    }

    /**
     * Static nested class, so it holds no hidden reference to an outer instance; the manager is
     * passed in explicitly instead.
     */
    static class PurchaserListRequestListener extends DMMtopRequestListener<PurchaserListBean> {


        final PurchaserManager purchaserManager;

        final PurchaserListener purchaserListener;

        /**
         * clazz goes to the DMMtopRequestListener constructor. getPurchaserList passes
         * PurchaserListBean.class, which matches the type parameter.
         */
        PurchaserListRequestListener(PurchaserManager purchaserManager, Class clazz, PurchaserListener purchaserListener) {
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
            // The error code and message reach the caller unchanged.
            purchaserListener.onPurchaserListFail(errorCode, errorMsg);
        }
    }
}
