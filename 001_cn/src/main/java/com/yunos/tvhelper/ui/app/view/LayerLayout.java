/*
 * A FrameLayout whose children are treated as layers addressed by child index. Callers can show
 * one layer alone, show or hide single layers, fetch a layer with a typed cast, and mark layers
 * for golden-gravity placement. After inflation every layer starts hidden. Golden-gravity indexes
 * are collected in a set and flagged as pending. The next layout pass then sets horizontal
 * centring and a top margin on each of them before FrameLayout positions the children.
 */
package com.yunos.tvhelper.ui.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtils;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Preconditions;

import java.util.HashSet;

public class LayerLayout extends FrameLayout {

    private String tag() {
        return LogUtils.getTag(this);
    }

    private boolean mOnFinishInflateCalled;

    public LayerLayout(Context context) {
        super(context);
        constructor();
    }

    public LayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public LayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    private void constructor() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
            // Inflated children stay GONE until a caller picks which layers to show, and the flag
            // limits this to the first inflation.
            hideAllLayers();
        }
    }

    /**
     * Holds child indexes, not views, so a duplicate index is stored once. Indexes are never
     * removed, so a layer marked once keeps golden gravity in every later layout.
     */
    private HashSet<Integer> mGoldenGravityLayers = new HashSet<Integer>();
    private boolean mGoldenGravityPending;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Golden-gravity layers are centred horizontally and placed a quarter of the free height
        // from the top. For example, 1080 container and 200 layer gives topMargin (1080-200)/4 =
        // 220. Margins are set before super.onLayout so this pass already uses them. They are
        // recomputed when bounds change or golden-gravity layers are added.
        if (changed || mGoldenGravityPending) {
            mGoldenGravityPending = false;
            for (int li : mGoldenGravityLayers) {
                ((FrameLayout.LayoutParams) getLayer(li).getLayoutParams()).topMargin =
                        (getMeasuredHeight() - getLayer(li).getMeasuredHeight()) / 4;
                ((FrameLayout.LayoutParams) getLayer(li).getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            }
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Every child other than idx becomes GONE rather than INVISIBLE, so hidden layers take no
     * space when the FrameLayout measures. An idx at or beyond the child count fails the
     * precondition.
     */
    public void showOneLayer(int idx) {
        final int count = getChildCount();
        Preconditions.checkArgument(idx < count);

        for (int li = 0; li < count; li += 1) {
            getChildAt(li).setVisibility((li == idx) ? View.VISIBLE : View.GONE);
        }

    }

    public void showLayer(int idx) {
        Preconditions.checkArgument(idx < getChildCount());
        getChildAt(idx).setVisibility(View.VISIBLE);
    }

    public void hideAllLayers() {
        for (int li = 0, n = getChildCount(); li < n; li += 1) {
            getChildAt(li).setVisibility(View.GONE);
        }
    }

    public void hideLayer(int idx) {
        Preconditions.checkArgument(idx < getChildCount());
        getChildAt(idx).setVisibility(View.GONE);
    }

    public View getLayer(int idx) {
        return getLayer(idx, View.class);
    }

    /**
     * cls.cast throws ClassCastException if the child at idx is not an instance of cls.
     */
    public <T extends View> T getLayer(int idx, Class<T> cls) {
        Preconditions.checkArgument(idx < getChildCount());
        return cls.cast(getChildAt(idx));
    }

    public boolean isLayerVisible(int idx) {
        return getLayer(idx).getVisibility() == View.VISIBLE;
    }

    /**
     * At least one index is required. The pending flag together with requestLayout makes the next
     * onLayout apply the margins even when the bounds have not changed.
     */
    public void setGoldenGravityLayers(int... idxes) {
        Preconditions.checkArgument(idxes.length > 0);

        for (int idx : idxes) {
            Preconditions.checkArgument(idx < getChildCount());
            mGoldenGravityLayers.add(idx);
        }

        mGoldenGravityPending = true;
        requestLayout();
    }
}
