/*
 * Base callback for a section's more action, given section and type integers.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners;

public interface OnSectionMoreClickListener {

    void onMoreClick(int section,int type);
}
