package cn.ixtanix.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题可吸顶的 ListView: adapter 标为 pinned 的类型是分组标题, 滚动时当前分组的标题停在顶部,
 * 下一个分组标题到来时把它顶上去.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);

        View getTitleView(int position);
    }

    private View mPinnedView;
    private int mPinnedPosition = -1;
    private boolean mShadowVisible = true;
    private int mShadowWidth;
    private final Paint mShadowPaint = new Paint();

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(int position) {
        PinnedSectionListAdapter pinned = pinnedAdapter();
        int viewType = getAdapter().getItemViewType(position);
        return pinned != null && viewType >= 0 && pinned.isItemViewTypePinned(viewType);
    }

    /** 列表位置 position 所在分组的标题位置, 没有则 -1 */
    int findSectionPosition(int position) {
        for (int i = position; i >= 0; i--) {
            if (isPinned(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedAdapter() == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = findSectionPosition(first);
        if (section < 0) {
            return;
        }
        if (section != mPinnedPosition || mPinnedView == null) {
            mPinnedView = getAdapter().getView(section, null, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(),
                    MeasureSpec.EXACTLY);
            mPinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
            mPinnedPosition = section;
        }
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < mPinnedView.getHeight()) {
                    offset = nextTop - mPinnedView.getHeight();
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getListPaddingLeft(), getListPaddingTop() + offset);
        drawChild(canvas, mPinnedView, getDrawingTime());
        if (mShadowVisible) {
            int width = mShadowWidth > 0 ? mShadowWidth : mPinnedView.getWidth();
            int shadow = (int) (2 * getResources().getDisplayMetrics().density);
            mShadowPaint.setColor(0x22000000);
            canvas.drawRect(0, mPinnedView.getHeight(), width, mPinnedView.getHeight() + shadow, mShadowPaint);
        }
        canvas.restoreToCount(save);
    }

    /**
     * 吸顶标题下方是否画阴影, width 为阴影宽度 (0 时与标题同宽).
     */
    public void setShadowVisible(boolean visible, int width) {
        mShadowVisible = visible;
        mShadowWidth = width;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }
}
