package cn.ixtanix.commonbusiness.contacts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the purchaser list API: the signed-in user's purchasers.
 */
public class PurchaserListBean implements Serializable {
    public List<PurchaserBean> result;
}
