/*
 * Serializable promotion entry whose natural order follows productTypeId, so sorting a list of
 * them groups policies by product type.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import java.io.Serializable;

public class ProjPromotions implements Serializable,Comparable<ProjPromotions>{
    public int policyId;
    public String policyName;
    public String policyDesc;
    public int productTypeId;
    public boolean isMember;

    @Override
    public int compareTo(ProjPromotions another) {
        // A null argument falls through to -1; otherwise ids 3 vs 7 give -1, 7 vs 3 give 1, and
        // equal ids give 0.
        if (another != null){
            if (this.productTypeId > another.productTypeId) return 1;
            if (this.productTypeId == another.productTypeId) return 0;
        }
        return -1;
    }
}
