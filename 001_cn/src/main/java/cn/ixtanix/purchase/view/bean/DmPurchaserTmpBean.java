/*
 * Serializable carrier for purchasers, their rules, a total count and an id-type string.
 */
package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;
import java.util.List;

public class DmPurchaserTmpBean implements Serializable{
    public int totalNum;
    public List<DmPurchaserBean> purchaserBeanList;
    public List<DmPurchaserRuleBean> dmPurchaserRuleBeanList;
    public String idTypes;
}
