/*
 * Adds spacing around items in a grid-laid RecyclerView. Column gaps are split across each row so
 * that every column gets a share of the horizontal gap. Rows are separated by a vertical gap.
 * includeEdge also puts gaps on the outer borders.
 */
package cn.ixtanix.user.star.club.item.product;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public transient static IpChange $ipChange;

    private int spanCount;
    private int hGap, vGap;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int hgap, int vgap, boolean includeEdge) {
        this.spanCount = spanCount;
        this.hGap = hgap;
        this.vGap = vgap;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        int position = parent.getChildAdapterPosition(view); // item position
        // The column comes from the adapter position, which assumes every item spans one column;
        // spanCount zero would throw here.
        int column = position % spanCount; // item column
        if (includeEdge) {
            outRect.left = hGap - column * hGap / spanCount; // hGap - column * ((1f / spanCount) * hGap)
            outRect.right = (column + 1) * hGap / spanCount; // (column + 1) * ((1f / spanCount) * hGap)
            if (position < spanCount) { // top edge
                outRect.top = vGap;
            }
            outRect.bottom = vGap; // item bottom
        } else {
            // Integer math. For spanCount 3 and hGap 12, columns get left/right 0/8, 4/4 and 8/0,
            // so each inner gap totals 12 and the outer edges stay flush.
            outRect.left = column * hGap / spanCount; // column * ((1f / spanCount) * hGap)
            outRect.right = hGap - (column + 1) * hGap / spanCount; // hGap - (column + 1) * ((1f /    spanCount) * hGap)
            // Without edges, only rows after the first get a top gap, so nothing is added above
            // the grid.
            if (position >= spanCount) {
                outRect.top = vGap; // item top
            }
        }
    }
}
