/*
 * Callback for a moments list: item taps by position, plus inherited section more-clicks.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners;

public interface OnMomentsClickListener extends OnSectionMoreClickListener{
    void onMomentsItemClick(int position);
}
