package com.velnotor.onearch.adapter.component.horizontal;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * Lets a horizontal card row settle on a card when a fling or drag ends.
 */
public class HorizontalCardHelper {

    private final RecyclerView mRecyclerView;

    public HorizontalCardHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void attach() {
        if (mRecyclerView.getOnFlingListener() == null) {
            new LinearSnapHelper().attachToRecyclerView(mRecyclerView);
        }
    }
}
