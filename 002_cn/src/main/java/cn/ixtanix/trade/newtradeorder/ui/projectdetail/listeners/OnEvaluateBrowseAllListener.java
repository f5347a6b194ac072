/*
 * Reports a click on the browse-all control for evaluations.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

import android.view.View;

public interface OnEvaluateBrowseAllListener {
    void onClick(View view);
}
