/*
 * Reports a click on an empty module with its view and position.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

import android.view.View;

public interface OnEmptyModuleClickListener {
    void onClick(View view , int pos);
}
