/*
 * Repaints a four-button bottom bar in an Activity so that one position looks selected.
 * changeBottomButtonsState looks up the four RadioButtons and their four container views by id.
 * For the given index from 1 to 4, it gives the chosen button its highlighted top icon, the
 * second_bottom_view text color and the bottom_first_background container background. The other
 * three get their plain icon, bottom_color_normal text and a shared literal background id. Every
 * case writes all four buttons, so the result does not depend on which one was selected before.
 */
package cn.ixtanix.ui.util;

import android.app.Activity;
import android.util.Log;
import android.widget.RadioButton;

import cn.ixtanix.R;

/**
 * 用来标记当前mainActiviey下面底部底部按钮的状态
 */
public class CurrentBottomState {

    /**
     * Starts at 1, the first of the positions 1 to 4 handled below; inside
     * changeBottomButtonsState the parameter named index shadows this field.
     */
    public static int index = 1;

    /**
     * 改变底部按钮的状态
     *
     * @param activity 要改变按钮状态的Activity
     * @param index 当前要变到的页面位置
     */
    public static void changeBottomButtonsState(Activity activity, int index) {

        // Any exception thrown in this block is caught and logged. If a view lookup returns null,
        // the first call on that view throws, and any buttons already changed stay changed, so the
        // bar can end up half updated.
        try {
            // All four lookups run before the switch, so they happen even for an index outside 1
            // to 4. The casts assume each id names a RadioButton in the Activity's current layout.
            // A view of another type throws ClassCastException here, before any button has
            // changed.
            RadioButton  radioButton = (RadioButton) activity.findViewById(R.id.radioButton);

            RadioButton radioButton2 = (RadioButton) activity
                    .findViewById(R.id.radioButton2);
            RadioButton radioButton3 = (RadioButton) activity
                    .findViewById(R.id.radioButton3);
            RadioButton radioButton4 = (RadioButton) activity
                    .findViewById(R.id.radioButton4);
            // Only 1, 2, 3 and 4 are handled and there is no default, so 0, 5 or a negative index
            // leaves every icon, color and background as it was.
            switch (index) {
                case 1:
                    // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom, so
                    // each icon goes above the text. Each button switches between two literal
                    // drawable ids, and the selected form is one higher. radioButton uses
                    // 2130837594 here and 2130837593 in the other cases, radioButton2 uses
                    // 2130837592 versus 2130837591, radioButton3 2130837598 versus 2130837597, and
                    // radioButton4 2130837596 versus 2130837595.
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837594), null, null);
                    radioButton2.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837591), null, null);
                    radioButton3.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837597), null, null);
                    radioButton4.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837595), null, null);
                    // Text color follows the same rule as the icons: only the button at the chosen
                    // position gets second_bottom_view, and the other three get
                    // bottom_color_normal.
                    radioButton.setTextColor(activity.getResources().getColor(
                            R.color.second_bottom_view));
                    radioButton2.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    radioButton3.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    radioButton4.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    // The four container views are looked up by id again on each call rather than
                    // kept. The chosen one takes bottom_first_background and the rest take the
                    // literal id 2131230777. That id also goes to getDrawable, so it must resolve
                    // to a drawable resource.
                    activity.findViewById(R.id.first)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            R.drawable.bottom_first_background));
                    activity.findViewById(R.id.second)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    activity.findViewById(R.id.third)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    activity.findViewById(R.id.fourth)
                            .setBackgroundDrawable(
                            activity.getResources().getDrawable(
                                    2131230777));
                    // Without these breaks a case would fall through, and the next case would
                    // overwrite the state it just set.
                    break;
                // Index 2: radioButton falls back to 2130837593 and radioButton2 takes its higher
                // id 2130837592; the second container gets the highlighted background.
                case 2:
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837593), null, null);
                    radioButton2.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837592), null, null);
                    radioButton3.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837597), null, null);
                    radioButton4.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837595), null, null);
                    radioButton.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    radioButton2.setTextColor(activity.getResources().getColor(
                            R.color.second_bottom_view));
                    radioButton3.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    radioButton4.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    activity.findViewById(R.id.first)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    activity.findViewById(R.id.second)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            R.drawable.bottom_first_background));
                    activity.findViewById(R.id.third)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    activity.findViewById(R.id.fourth)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    break;
                // Index 3: only radioButton3 moves to its higher id, 2130837598, and the third
                // container is highlighted.
                case 3:
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837593), null, null);
                    radioButton2.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837591), null, null);
                    radioButton3.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837598), null, null);
                    radioButton4.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837595), null, null);
                    radioButton.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    radioButton2.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    radioButton3.setTextColor(activity.getResources().getColor(
                            R.color.second_bottom_view));
                    radioButton4.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    activity.findViewById(R.id.first)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    activity.findViewById(R.id.second)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    activity.findViewById(R.id.third)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            R.drawable.bottom_first_background));
                    activity.findViewById(R.id.fourth)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    break;
                // Index 4: radioButton4 takes 2130837596 and the fourth container gets
                // bottom_first_background; the other three revert exactly as in cases 2 and 3.
                case 4:
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837593), null, null);
                    radioButton2.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837591), null, null);
                    radioButton3.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837597), null, null);
                    radioButton4.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.getResources().getDrawable(2130837596), null, null);
                    radioButton.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    radioButton2.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    radioButton3.setTextColor(activity.getResources().getColor(
                            R.color.bottom_color_normal));
                    radioButton4.setTextColor(activity.getResources().getColor(
                            R.color.second_bottom_view));
                    activity.findViewById(R.id.first)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    activity.findViewById(R.id.second)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    activity.findViewById(R.id.third)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            2131230777));
                    activity.findViewById(R.id.fourth)
                            .setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            R.drawable.bottom_first_background));
                    // Each case, this one included, writes the same twelve properties: four icons,
                    // four text colors and four backgrounds.
                    break;
            }
        } catch (Exception e) {
            // Resources.NotFoundException from an unknown literal id also lands here, since it is
            // an unchecked exception.
            Log.e("CurrentBottomState", "Failed to update bottom buttons for index " + index, e);
        }

    }
}
