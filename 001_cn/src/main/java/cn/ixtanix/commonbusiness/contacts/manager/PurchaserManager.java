package cn.ixtanix.commonbusiness.contacts.manager;

import cn.ixtanix.commonbusiness.contacts.bean.PurchaserListBean;
import cn.ixtanix.commonbusiness.contacts.request.PurchaserListRequest;

public class PurchaserManager {

    private static PurchaserManager purchaserManager;

    /**
     * Synchronized so that concurrent first calls create only one instance.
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
        request.request(new PurchaserManager$1(this, PurchaserListBean.class, purchaserListener));
    }
}
