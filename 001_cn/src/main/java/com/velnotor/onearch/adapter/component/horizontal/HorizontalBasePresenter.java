/*
 * Binds an IItem's component to the view's RecyclerView. It shares the page fragment's recycled
 * view pool, swaps in the component's inner adapter, and scrolls back to the start when the bound
 * item changes.
 */
package com.velnotor.onearch.adapter.component.horizontal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.arch.v2.IItem;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class HorizontalBasePresenter<M extends HorizontalBaseContract.Model, V extends HorizontalBaseContract.View> extends AbsPresenter<M, V, IItem> implements HorizontalBaseContract.Presenter<M, IItem> {

    private RecyclerView.RecycledViewPool mRecycledViewPool;
    private IItem mItem;

    public HorizontalBasePresenter(String model, String view, View renderView, IService server, String serviceCenterTag) {
        super(model, view, renderView, server, serviceCenterTag);

    }

    public HorizontalBasePresenter(M model, V view, IService server, String serviceCenterTag) {
        super(model, view, server, serviceCenterTag);
    }

    @Override
    public void init(IItem data) {
        super.init(data);
        if (data == null) {
            return;
        }
        if (data.getComponent() != null
                && mView.getRecyclerView() != null) {
            // The pool is taken from the page's RecyclerView only once per presenter, so the inner
            // list shares the outer list's pool, and later init calls keep that first pool.
            if (mRecycledViewPool == null && data.getPageContext().getFragment() != null
                    && data.getPageContext().getFragment().getRecyclerView() != null) {
                mRecycledViewPool = data.getPageContext().getFragment().getRecyclerView().getRecycledViewPool();
                mView.getRecyclerView().setRecycledViewPool(mRecycledViewPool);
            }
            // Passing false keeps the current child views instead of removing and recycling them
            // during the swap.
            mView.getRecyclerView().swapAdapter(data.getComponent().getInnerAdapter(), false);
        }

        // Compared by reference: rebinding the same item keeps the scroll position, while a
        // different item returns to the first position.
        if (data != mItem) {
            mView.resetViewHolder();
        }
        mItem = data;
    }
}
