/*
 * Callbacks for a brand entry: exposure reported with an id, info clicks, and follow clicks whose
 * boolean result goes back to the caller.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners;

import android.view.View;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.Brand;

public interface OnBrandItemClickListener {
    void onBrandExposure(View view, int position, String id);

    void onBrandInfoClick(View view, int position, Brand brand);

    boolean onFollowClick(View view, int position, Brand brand);
}
