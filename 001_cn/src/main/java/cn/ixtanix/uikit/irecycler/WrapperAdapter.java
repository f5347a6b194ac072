package cn.ixtanix.uikit.irecycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把使用者的 adapter 包在刷新头、头部容器、底部容器和加载更多四项之间:
 * 位置 0 刷新头, 1 头部容器, 之后是使用者的各项, 再后是底部容器和加载更多.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int REFRESH_HEADER = Integer.MIN_VALUE;
    protected static final int HEADER = Integer.MIN_VALUE + 1;
    protected static final int FOOTER = Integer.MAX_VALUE - 1;
    protected static final int LOAD_MORE_FOOTER = Integer.MAX_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private final View mRefreshHeaderContainer;
    private final View mHeaderContainer;
    private final View mFooterContainer;
    private final View mLoadMoreFooterContainer;

    private int mAttachedCount;
    private GridLayoutManager.SpanSizeLookup mOriginalSpanSizeLookup;
    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + 2, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + 2, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + 2, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + 2, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public WrapperAdapter(RecyclerView.Adapter adapter, View refreshHeaderContainer, View headerContainer,
                          View footerContainer, View loadMoreFooterContainer) {
        mAdapter = adapter;
        mRefreshHeaderContainer = refreshHeaderContainer;
        mHeaderContainer = headerContainer;
        mFooterContainer = footerContainer;
        mLoadMoreFooterContainer = loadMoreFooterContainer;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mAttachedCount++ == 0) {
            mAdapter.registerAdapterDataObserver(mObserver);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            mOriginalSpanSizeLookup = spanSizeLookup;
            mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFullSpan(getItemViewType(position))) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position - 2) : 1;
                }
            };
            gridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (--mAttachedCount == 0) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager
                && ((GridLayoutManager) layoutManager).getSpanSizeLookup() == mSpanSizeLookup) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(mOriginalSpanSizeLookup);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isFullSpan(getItemViewType(holder.getAdapterPosition()))) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private boolean isFullSpan(int viewType) {
        return viewType == REFRESH_HEADER || viewType == HEADER || viewType == FOOTER || viewType == LOAD_MORE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return REFRESH_HEADER;
        } else if (position == 1) {
            return HEADER;
        } else if (position == getItemCount() - 2) {
            return FOOTER;
        } else if (position == getItemCount() - 1) {
            return LOAD_MORE_FOOTER;
        }
        return mAdapter.getItemViewType(position - 2);
    }

    @Override
    public long getItemId(int position) {
        if (position > 1 && position < getItemCount() - 2) {
            return mAdapter.getItemId(position - 2);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == REFRESH_HEADER) {
            return new FixedViewHolder(mRefreshHeaderContainer);
        } else if (viewType == HEADER) {
            return new FixedViewHolder(mHeaderContainer);
        } else if (viewType == FOOTER) {
            return new FixedViewHolder(mFooterContainer);
        } else if (viewType == LOAD_MORE_FOOTER) {
            return new FixedViewHolder(mLoadMoreFooterContainer);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position > 1 && position < getItemCount() - 2) {
            mAdapter.onBindViewHolder(holder, position - 2);
        }
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
