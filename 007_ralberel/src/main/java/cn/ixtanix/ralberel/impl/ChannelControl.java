/*
 * Contract an implementer fulfils to supply a fragment list, compute a title index from views,
 * give a merchant id string, and hide a detail page's bottom UI.
 */
package cn.ixtanix.ralberel.impl;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

/**
 * ChannelControl服务于上一层的电子票数据订单及票档填充
 */
public interface ChannelControl {
    List<Fragment> getIndexFragmentNumber();
    int showIndexTitleNumber(View... views);
    String getHttpHeadMerchant_id();
    /**
     * 隐藏票档bottomUI
     */
    void hideDetailViewPageBottomUI(View... views);
}
