/*
 * Reports a click on a common problem item with its position and URL.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

public interface OnProjectCommonProblemListener {

    void onProblemItemClick(int position, String url);
}
