/*
 * Reports summary clicks and summary exposure, both keyed by item id.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

import android.view.View;

public interface OnProjectDetailSummaryListener {
    void onClick(String itemId);

    void onSummaryExposure(View v, String itemId);
}
