package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners;

import android.view.View;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicArtistBean;

/**
 * Callbacks for one artist item; each passes the clicked view and the item's position, so a
 * handler can tell rows apart.
 */
public interface OnArtistItemClickListener {

    /**
     * 点击艺人信息
     *
     * @param v
     * @param artistBean
     */
    void onArtistInfoClick(View v, int position, ProjectDynamicArtistBean artistBean);

    /**
     * 点击关注按钮后调动此方法
     *
     * @param v
     * @param artistBean
     * @return    是否刷新界面
     */
    boolean onFollowClick(View v, int position, ProjectDynamicArtistBean artistBean);

    /**
     * 艺人曝光
     *
     * @param v
     * @param artistId
     */
    void onArtistExposure(View v, int position, String artistId);

}
