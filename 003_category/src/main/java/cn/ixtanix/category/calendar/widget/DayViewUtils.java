/*
 * Builds one calendar day cell by inflating the day layout, filling the day number and tag texts,
 * then coloring both from the day type and the selected flag. Each call returns a fresh,
 * unattached view.
 */
package cn.ixtanix.category.calendar.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.category.R;

/**
 * 日历view
 */

public class DayViewUtils {
    /**
     * Returns a new instance on every call instead of a shared one; the class keeps no state, so
     * the only cost is an allocation.
     */
    public static DayViewUtils getInstance() {
        return new DayViewUtils();
    }

    /**
     * 获取天数的view
     */
    public View getView(Context context, String day, String dayTag, int dayType, boolean isSelected) {
        // Inflating with a null parent means the layout root's layout params are not applied until
        // the caller adds the view to a container.
        View dayView = LayoutInflater.from(context).inflate(R.layout.calendar_day_view, null);
        TextView dayTv = (TextView) dayView.findViewById(R.id.tv_day);
        TextView dayTagTv = (TextView) dayView.findViewById(R.id.tv_day_tag);
        dayTv.setText(day);
        dayTagTv.setText(dayTag);
        // Only 0, 1 and 2 are handled; any other type keeps the layout's default colors. Type 0
        // ignores isSelected, so a past day never shows the selected color.
        switch (dayType) {
            case 0://过期
                dayTv.setTextColor(context.getResources().getColor(R.color.color_999999));
                dayTagTv.setTextColor(context.getResources().getColor(R.color.color_999999));
                break;
            case 1://今天
                // Replaces whatever dayTag the caller passed, so today always shows this fixed
                // label.
                dayTagTv.setText("今天");
                if (isSelected) {
                    dayTv.setTextColor(context.getResources().getColor(R.color.color_ff2d79));
                    dayTagTv.setTextColor(context.getResources().getColor(R.color.color_ff2d79));
                } else {
                    dayTv.setTextColor(context.getResources().getColor(R.color.color_000000));
                    dayTagTv.setTextColor(context.getResources().getColor(R.color.color_666666));
                }
                break;
            // Colors like today, selected in the highlight color and unselected in black and gray,
            // but keeps the caller's tag text.
            case 2:
                if (isSelected) {
                    dayTv.setTextColor(context.getResources().getColor(R.color.color_ff2d79));
                    dayTagTv.setTextColor(context.getResources().getColor(R.color.color_ff2d79));
                } else {
                    dayTv.setTextColor(context.getResources().getColor(R.color.color_000000));
                    dayTagTv.setTextColor(context.getResources().getColor(R.color.color_666666));
                }
                break;
        }
        return dayView;
    }
}
