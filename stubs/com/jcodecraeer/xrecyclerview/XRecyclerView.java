// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), outside code: a RecyclerView whose
// pull-to-refresh and load-more are switched on and off and reported to the loading listener.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private LoadingListener loadingListener;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
    }

    public void loadMoreComplete() {
    }
}
