package cn.ixtanix.baseview.abcpullrefresh.library.listeners;

import android.view.View;

/**
 * 上拉加载: onScroll 告知列表是否在滚动, 滚到底部停下时 onLoadStarted.
 */
public interface OnLoadMoreListener {
    void onScroll(boolean isScrolling);

    void onLoadStarted(View view);
}
