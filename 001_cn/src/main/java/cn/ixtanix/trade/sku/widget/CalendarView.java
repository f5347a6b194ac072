package cn.ixtanix.trade.sku.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The sku sheet's month grid: a row of seven days (Sunday first) per week; each day cell holds
 * its DayEntity as tag and takes the given click listener.
 */
public class CalendarView extends LinearLayout {

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initMonth(MonthEntity month, View.OnClickListener listener) {
        removeAllViews();
        if (month == null || month.days == null) {
            return;
        }
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(month.year, month.month - 1, 1);
        int column = first.get(Calendar.DAY_OF_WEEK) - 1;
        LinearLayout row = newRow();
        for (int i = 0; i < column; i++) {
            row.addView(newCell(null, null));
        }
        for (DayEntity day : month.days) {
            if (column == 7) {
                row = newRow();
                column = 0;
            }
            row.addView(newCell(day, listener));
            column++;
        }
        while (column < 7) {
            row.addView(newCell(null, null));
            column++;
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(DayEntity day, View.OnClickListener listener) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        if (day != null) {
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(day.topTag)) {
                text.append(day.topTag).append('\n');
            }
            text.append(day.day);
            if (!TextUtils.isEmpty(day.bottomTag)) {
                text.append('\n').append(day.bottomTag);
            }
            cell.setText(text);
            boolean open = day.hasPerform && day.hasPermission;
            if (day.isSelected) {
                cell.setBackgroundColor(Color.parseColor("#FFFF2D79"));
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setTextColor(day.alwaysRed ? Color.parseColor("#FFFF5F5F") : open ? Color.parseColor("#FF333333") : Color.parseColor("#FFCCCCCC"));
            }
            cell.setTag(day);
            cell.setOnClickListener(listener);
        }
        cell.setLayoutParams(params);
        return cell;
    }
}
