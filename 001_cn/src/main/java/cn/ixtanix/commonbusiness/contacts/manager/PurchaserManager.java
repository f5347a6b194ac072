package cn.ixtanix.commonbusiness.contacts.manager;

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

}
