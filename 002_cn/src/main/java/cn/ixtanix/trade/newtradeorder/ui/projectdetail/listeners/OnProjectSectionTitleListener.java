/*
 * Reports main and sub "more" clicks on a section title by position.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

public interface OnProjectSectionTitleListener {

    void onMainMoreClick(int position);

    void onSubMoreClick(int position);
}
