package cn.ixtanix.uikit.irecycler;

/**
 * IRecyclerView 下拉刷新开始时回调.
 */
public interface OnRefreshListener {
    void onRefresh();
}
