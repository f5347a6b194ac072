package cn.ixtanix.view.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A waterfall of pictures (瀑布流): the adapter's items in two columns, each item going under the
 * column that is shorter so far.
 */
public class StaggeredGridView extends LinearLayout {

    private static final int COLUMNS = 2;
    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public StaggeredGridView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private void fill() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        LinearLayout[] columns = new LinearLayout[COLUMNS];
        int[] heights = new int[COLUMNS];
        for (int c = 0; c < COLUMNS; c++) {
            columns[c] = new LinearLayout(getContext());
            columns[c].setOrientation(VERTICAL);
            addView(columns[c], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        int width = getWidth() > 0 ? getWidth() / COLUMNS : 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            int shortest = heights[0] <= heights[1] ? 0 : 1;
            View item = mAdapter.getView(i, null, columns[shortest]);
            item.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.UNSPECIFIED,
                    MeasureSpec.UNSPECIFIED);
            heights[shortest] += item.getMeasuredHeight();
            columns[shortest].addView(item);
        }
    }
}
