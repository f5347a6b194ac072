package cn.ixtanix.commonbusiness.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given pixels before every item of a horizontal list but the first.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public ItemSpacingDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = mSpace;
        }
    }
}
