// Stand-in for vlayout's VirtualLayoutManager (vlayout is not served by Maven Central): a vertical
// LinearLayoutManager; it pins no views, so getFixedViews is empty.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public VirtualLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Logs the layout passes (the stand-in lays out as a plain list and has nothing to log). */
    public void enableDebugging(boolean enable) {
    }

    public List<View> getFixedViews() {
        return new ArrayList<>();
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
