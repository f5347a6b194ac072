/*
 * Reports a click on a recommended item by its position.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

public interface OnRecommendItemClickListener {
    void onRecommendItemClick(int position);
}
