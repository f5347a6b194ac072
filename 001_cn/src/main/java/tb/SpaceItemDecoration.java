package tb;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the items of a list, in dp: horizontal before every item but the first, vertical
 * above every item but the first.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalDp;
    private final int mVerticalDp;

    public SpaceItemDecoration(int horizontalDp, int verticalDp) {
        this.mHorizontalDp = horizontalDp;
        this.mVerticalDp = verticalDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        outRect.left = (int) (mHorizontalDp * density + 0.5f);
        outRect.top = (int) (mVerticalDp * density + 0.5f);
    }
}
