package cn.ixtanix.sport.view.bulletin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * Bulletin row that flips through the views its BulletinAdapter builds, one item at a time. A tap
 * reports the position of the item showing.
 */
public class BulletinView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;

    private BulletinAdapter mAdapter;
    private OnBulletinItemClickListener mOnBulletinItemClickListener;

    public interface OnBulletinItemClickListener {
        void onBulletinItemClick(int position);
    }

    public BulletinView(Context context) {
        this(context, null);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    public void setOnBulletinItemClickListener(OnBulletinItemClickListener listener) {
        mOnBulletinItemClickListener = listener;
    }

    /**
     * Replaces the shown items with the adapter's views and starts flipping when there is more
     * than one.
     */
    public void setAdapter(BulletinAdapter adapter) {
        mAdapter = adapter;
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBulletinItemClickListener != null) {
                        mOnBulletinItemClickListener.onBulletinItemClick(position);
                    }
                }
            });
            addView(view);
        }
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }

    public BulletinAdapter getAdapter() {
        return mAdapter;
    }
}
