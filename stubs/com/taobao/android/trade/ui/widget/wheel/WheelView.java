// Stand-in for Taobao's trade UI wheel picker (com.taobao.android.trade.ui.widget.wheel, not served):
// the wheel shows its current item; a tap turns it one item on (back to the first past the last,
// or stopping at the last when it isn't cyclic). No fling or drawing of the neighbouring items.
package com.taobao.android.trade.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends TextView {

    private c<?> adapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || adapter.getItemsCount() == 0) {
                    return;
                }
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingStarted(WheelView.this);
                }
                int next = currentItem + 1;
                setCurrentItem(next >= adapter.getItemsCount() ? (cyclic ? 0 : currentItem) : next);
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingFinished(WheelView.this);
                }
            }
        });
    }

    public void setViewAdapter(c<?> adapter) {
        this.adapter = adapter;
        setText(adapter.getItemText(currentItem));
    }

    public void setVisibleItems(int count) {
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        setText(adapter.getItemText(index));
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }
}
