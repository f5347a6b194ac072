/*
 * Static helpers for the category screen. They build type and recommendation lists from paired
 * resource arrays and keep the chosen city as JSON in a private SharedPreferences file. They
 * derive calendar bounds and day lists from nested year, month and day beans, and format
 * timestamps. They also add type tags to a flow layout and move a vertical translation animation
 * on a view. The static mSelectTypeView is shared by addTypeView and updateTypeView and holds the
 * one highlighted tag.
 */
package cn.ixtanix.category.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CalendarDayBean;
import cn.ixtanix.category.bean.CalendarMonthBean;
import cn.ixtanix.category.calendar.bean.CalendarYearBean;
import cn.ixtanix.category.bean.CategoryCityBean;
import cn.ixtanix.category.bean.CategoryRec;
import cn.ixtanix.category.bean.CategoryTypeBean;
import cn.ixtanix.common.Globals;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CategoryUtil {
    /**
     * Static and shared by every caller. It holds the tag view currently drawn in the highlight
     * color.
     */
    private static TextView mSelectTypeView;

    /**
     * Pairs names and ids by index. If the array lengths differ, the list is left exactly as
     * passed in, without being cleared.
     */
    public static void getCategoryType(List<CategoryTypeBean> categoryTypeBeanList) {
        String[] categoryName = TextFormatUtil.getTextArray(Globals.getApplication(), R.array.type_title);
        String[] categoryId = TextFormatUtil.getTextArray(Globals.getApplication(), R.array.type_id);
        if (categoryId.length == categoryName.length) {
            categoryTypeBeanList.clear();
            for (int i = 0; i < categoryId.length; i++) {
                CategoryTypeBean categoryTypeBean = new CategoryTypeBean();
                categoryTypeBean.id = categoryId[i];
                categoryTypeBean.name = categoryName[i];
                categoryTypeBeanList.add(categoryTypeBean);
            }
        }
    }

    /**
     * Same pairing as getCategoryType, but the ids are read as ints.
     */
    public static void getCategoryRecList(List<CategoryRec> categoryRecList) {
        String[] recName = TextFormatUtil.getTextArray(Globals.getApplication(), R.array.recommend_title);
        int[] recId = TextFormatUtil.getIntArray(Globals.getApplication(), R.array.recommend_id);
        if (recName.length == recId.length) {
            categoryRecList.clear();
            for (int i = 0; i < recName.length; i++) {
                CategoryRec categoryRec = new CategoryRec();
                categoryRec.id = recId[i];
                categoryRec.name = recName[i];
                categoryRecList.add(categoryRec);
            }
        }
    }

    public static void saveCityData(Context context, CategoryCityBean cityBean) {
        SharedPreferences sp = context.getSharedPreferences("category_city", Context.MODE_PRIVATE);
        if (sp != null) {
            final String cityData = JSON.toJSONString(cityBean);
            if (!TextUtils.isEmpty(cityData)) {
                // commit writes synchronously before returning.
                sp.edit().putString("category_city_data", cityData).commit();
            }
        }
    }

    /**
     * Returns null when nothing is stored, when an empty string is stored, or when parsing throws.
     */
    public static CategoryCityBean getCityData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("category_city", Context.MODE_PRIVATE);
        if (sp == null) {
            return null;
        }
        final String cityData = sp.getString("category_city_data", "");
        if (!TextUtils.isEmpty(cityData)) {
            try {
                return JSON.parseObject(cityData, CategoryCityBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void clearCityData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("category_city", Context.MODE_PRIVATE);
        if (sp != null) {
            // Stores an empty string instead of removing the key, and getCityData treats that as
            // no city.
            sp.edit().putString("category_city_data", "").commit();
        }
    }


    /**
     * Returns {year, month, ym[2]}, where the third slot is 30 on every path. When the list has
     * entries, the year comes from the last year bean and the month from that bean's last month.
     * It falls back to 12 when that bean has no months. For an empty or null list, today's date is
     * formatted as yyyy-MM-dd, and splitting on dashes gives three fields. The result is then
     * today's year plus one and today's month.
     */
    public static int[] getMaxData(List<CalendarYearBean> data) {
        int[] ym = new int[3];
        ym[2] = 30;
        final int size = StringUtil.getListSize(data);

        CalendarYearBean startYear = null;
        if (size > 0) {
            startYear = data.get(size - 1);
        }
        if (startYear != null) {
            ym[0] = startYear.year;
            ym[1] = 12;
            final int monthSize = StringUtil.getListSize(startYear.months);
            if (monthSize > 0) {
                ym[1] = startYear.months.get(monthSize - 1).month;
            }
        } else {
            String date = formatCalendarData(new Date().getTime());
            final String[] ymdDemo = date.split("-");
            if (ymdDemo.length > 2) {
                ym[0] = Integer.parseInt(ymdDemo[0]) + 1;
                ym[1] = Integer.parseInt(ymdDemo[1]);
            }
        }
        return ym;
    }

    /**
     * Finds the first year bean that matches, then the first month in it that matches. It returns
     * that month's own days list. If either match is missing, it returns a new empty list.
     */
    public static List<CalendarDayBean> getProjectDayList(List<CalendarYearBean> calendarList, int year, int month) {
        List<CalendarMonthBean> months = null;
        List<CalendarDayBean> days = new ArrayList<>();
        final int size = StringUtil.getListSize(calendarList);
        for (int i = 0; i < size; i++) {
            if (calendarList.get(i).year == year) {
                months = calendarList.get(i).months;
                break;
            }
        }

        final int monthSize = StringUtil.getListSize(months);
        for (int i = 0; i < monthSize; i++) {
            if (months.get(i).month == month) {
                days = months.get(i).days;
                break;
            }
        }
        return days;
    }

    public static String formatCalendarTitle(long date) {
        // Each call builds its own formatter, so no formatter state is shared between calls. The
        // locale is fixed to CHINA.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        return sdf.format(date);
    }

    public static String formatCalendarMonth(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        return sdf.format(date);
    }

    public static String formatCalendarData(long date) {
        // getMaxData splits this output on dashes, so the pattern has to keep three dash-separated
        // fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(date);
    }

    @SuppressLint("InflateParams")
    public static void addTypeView(int pos, CategoryTypeBean bean, FlowLayout flowLayout, LayoutInflater inflater,
                                   int typeWidth, String typeId, final View.OnClickListener listener) {
        if (bean == null) {
            return;
        }
        // Stores the index on the bean, and the bean becomes the view's tag. A click listener can
        // then read both from the clicked view.
        bean.pos = pos;

        View typeView = inflater.inflate(R.layout.category_type_text, null);
        TextView typeTv = (TextView) typeView.findViewById(R.id.tv_category_type_text);
        // The cast assumes the text view's parent in category_type_text is a LinearLayout. Giving
        // every tag the width typeWidth makes them equal in size.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) typeTv.getLayoutParams();
        param.width = typeWidth;
        typeTv.setLayoutParams(param);
        typeTv.setText(bean.name);
        // The tag whose id equals typeId is highlighted and recorded. If several match, the last
        // one added is the one recorded.
        if (bean.id.equals(typeId)) {
            typeTv.setTextColor(Color.parseColor("#ff1268"));
            mSelectTypeView = typeTv;
        } else {
            typeTv.setTextColor(Color.parseColor("#111111"));
        }
        typeTv.setTag(bean);
        typeTv.setOnClickListener(listener);
        flowLayout.addView(typeView);
    }

    /**
     * Moves the highlight: the old view goes back to the default color and the new one gets the
     * highlight color. Passing null clears the highlight without setting a new one.
     */
    public static void updateTypeView(TextView view) {
        if (mSelectTypeView != null) {
            mSelectTypeView.setTextColor(Color.parseColor("#111111"));
        }
        mSelectTypeView = view;
        if (mSelectTypeView != null) {
            mSelectTypeView.setTextColor(Color.parseColor("#ff1268"));
        }
    }

    /**
     * Moves the view from +topAnimValueY to -topAnimValueY over 1000 ms, for example from 100 to
     * -100. The view is made visible as the animation starts.
     */
    public static void startTopImageAnim(final View view, int topAnimValueY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", topAnimValueY, -topAnimValueY);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * The reverse movement, from -topAnimValueY back to +topAnimValueY. The view is hidden once
     * the animation ends.
     */
    public static void stopTopImageAnim(final View view, int topAnimValueY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -topAnimValueY, topAnimValueY);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(1000);
        animator.start();
    }
}
