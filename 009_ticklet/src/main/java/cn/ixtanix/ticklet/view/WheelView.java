package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items in a column with offset empty rows above and below, so that the
 * first item can stand in the middle. A tap selects an item; the listener gets its index counted
 * with the offset rows (offset 1: the first item is index 1) and its text.
 */
public class WheelView extends ScrollView {

    public static class OnWheelSelectListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int ITEM_HEIGHT_DP = 40;
    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private OnWheelSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            views.addView(createView(i));
        }
        selectedIndex = Math.max(offset, Math.min(selectedIndex, items.size() - offset - 1));
        refresh();
    }

    public List<String> getItems() {
        return items;
    }

    private TextView createView(final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP, getResources().getDisplayMetrics())));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(items.get(index));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index >= offset && index < items.size() - offset) {
                    select(index);
                }
            }
        });
        return tv;
    }

    private void select(int index) {
        selectedIndex = index;
        refresh();
        if (listener != null) {
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refresh() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0E0E0E") : Color.parseColor("#BBBBBB"));
        }
        final int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP, getResources().getDisplayMetrics());
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
            }
        });
    }

    /**
     * position counts the items only (0 is the first item).
     */
    public void setSeletion(int position) {
        selectedIndex = Math.max(0, position) + offset;
        refresh();
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public void setOnWheelViewListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }
}
