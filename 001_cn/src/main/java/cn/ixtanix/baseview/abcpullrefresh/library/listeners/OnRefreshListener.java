package cn.ixtanix.baseview.abcpullrefresh.library.listeners;

import android.view.View;

/**
 * 下拉刷新开始时回调, view 为被下拉的子控件.
 */
public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
