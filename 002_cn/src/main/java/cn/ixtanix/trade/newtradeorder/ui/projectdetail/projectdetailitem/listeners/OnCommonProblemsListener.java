/*
 * Callback for a common-problems list: item taps with a URL, plus section more-clicks.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners;

public interface OnCommonProblemsListener extends OnSectionMoreClickListener{
    void onProblemItemClick(int position,String url);
}
