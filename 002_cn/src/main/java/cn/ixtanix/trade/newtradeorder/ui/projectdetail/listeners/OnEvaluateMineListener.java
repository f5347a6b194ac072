/*
 * Reports a click with the clicked view, an item id and an action URL.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

import android.view.View;

public interface OnEvaluateMineListener {

    void onClick(View view, String itemId, String actionUrl);
}
