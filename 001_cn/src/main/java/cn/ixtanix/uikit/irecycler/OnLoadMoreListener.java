package cn.ixtanix.uikit.irecycler;

import android.view.View;

/**
 * IRecyclerView 滑到最后一项时回调, loadMoreView 为加载更多的底部控件.
 */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
