/*
 * Single-method callback that receives the clicked View; the implementer decides the response.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners;

import android.view.View;

/**
 * Description 点击底部留言区域
 */

public interface OnDiscussionClickListener {
    void onDiscussionClick(View v);
}
