package cn.ixtanix.homepage.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Two-column grids: space pixels between the columns (split over both sides) and above every row
 * but the first.
 */
public class SpacesItemTwoDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemTwoDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        if (position % 2 == 0) {
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
        }
        outRect.top = position < 2 ? 0 : space;
    }
}
