/*
 * Sets up a horizontal RecyclerView in the constructor. It adds a right-side gap after each item
 * but the last, a horizontal linear layout manager that swallows index errors during layout, and a
 * HorizontalCardHelper. The presenter later swaps adapters and calls resetViewHolder to scroll
 * back to the start.
 */
package com.velnotor.onearch.adapter.component.horizontal;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnotor.onearch.adapter.R;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.view.AbsView;

public class HorizontalBaseView<P extends HorizontalBaseContract.Presenter> extends AbsView<P> implements HorizontalBaseContract.View<P> {

    private static final String TAG = "HorizontalContract.HorizontalBaseView";
    private int mItemSpace;

    private RecyclerView mRecyclerView;

    public HorizontalBaseView(View view) {
        super(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_horizontal_card_container);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The starting gap is whatever getItemSpace returns, here 0; setItemSpace changes the
        // field that the decoration reads on each layout.
        mItemSpace = getItemSpace();
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            @Deprecated
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // Every item but the last gets mItemSpace on its right. With three items and a
                // space of 8, the offsets are 8, 8 and 0, so there is no trailing gap.
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = 0;
                } else {
                    outRect.right = mItemSpace;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(),
                LinearLayoutManager.HORIZONTAL, false) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException thrown while laying out children is printed and
                // swallowed instead of propagating.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        HorizontalCardHelper horizontalHelper = new HorizontalCardHelper(mRecyclerView);
        horizontalHelper.attach();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void setAdapter(VBaseAdapter adapter, Activity activity) {
        // The activity is not used, and false keeps the existing views while the adapter changes.
        mRecyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void resetViewHolder() {
        // Scrolls only when the list is not already at its start, and the scroll is posted to run
        // later on the view's message queue.
        if (mRecyclerView.canScrollHorizontally(-1)) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void setItemSpace(int space) {
        this.mItemSpace = space;
    }

    @Override
    public int getItemSpace() {
        return 0;
    }

}
