/*
 * Callbacks from the custom module: an image item click with its text and aid, and a more-button
 * click. It also has a getter that hands back the ProjectExtendInfoParseHelper the implementer
 * holds.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

import android.view.View;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.ProjectExtendInfoParseHelper;

/**
 * 自定义模块image点击监听
 */
public interface OnExtendInfoImageItemClickListener {
    /**
     * 自定义模块image点击监听
     *
     * @param v
     * @param text
     * @param aid
     */
    void onExtendInfoImageItemClick(View v, String text, String aid);
    
    void onExtendInfoMoreBtnClick();
    
    ProjectExtendInfoParseHelper getProjectExtendInfoManager();
}
