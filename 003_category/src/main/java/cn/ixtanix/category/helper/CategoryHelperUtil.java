package cn.ixtanix.category.helper;

import android.content.Context;
import android.widget.ImageView;

import cn.ixtanix.category.R;
import cn.ixtanix.common.image.DMImageLoader;

/**
 * Shared constants for list item types, sort modes, time filters and events. The groups overlap in
 * value, so REC_NEW equals NEARBY_PROJECT_HEAD.
 */
public class CategoryHelperUtil {
    /**
     * 项目
     */
    public final static int PROJECT = 0;
    /**
     * 项目二级模块，附带头部
     */
    public final static int NEARBY_PROJECT_HEAD = 1;
    /**
     * 没有项目
     */
    public final static int NO_PROJECT_DATA = 2;
    /**
     * 推荐最新发布
     */
    public final static int REC_NEW = 1;
    /**
     * 推荐开售时间
     */
    public final static int REC_TIME = 2;
    /**
     * 推荐为你推荐
     */
    public final static int REC_REC = 3;
    /**
     * 推荐离我最近
     */
    public final static int REC_DIS = 4;
    /**
     * 全部时间
     */
    public final static int TIME_ALL = 0;
    /**
     * 本周
     */
    public final static int TIME_WEEK = 6;
    /**
     * 本月
     */
    public final static int TIME_MONTH = 7;
    /**
     * 周末场
     */
    public final static int TIME_WEEK_END = 8;
    /**
     * 自定义
     */
    public final static int TIME_CUSTOM = 5;
    /**
     * RxBus key for the DateInfo posted whenever a time filter or day is chosen.
     */
    public final static String NOTIFY_TIME_CALENDAR = "category_calendar_time";
    /**
     * CATEGORY_CITY_CITY and CATEGORY_CITY_TYPE are a separate pair that reuses the values 0 and
     * 1.
     */
    public final static int CATEGORY_CITY_CITY = 0;
    public final static int CATEGORY_CITY_TYPE = 1;

    /**
     * Filter state of the category lists, shared by all of them: the time range picked in the time
     * pop (empty for all time) and the sort row picked in the sort pop.
     */
    public static String mStartTime = "";
    public static String mEndTime = "";
    public static String mSortType = "0";

    public static void loadImage(Context context, String url, ImageView imageView) {
        DMImageLoader.instance().with(context).load(url)
                .placeholder(R.drawable.uikit_default_image_bg_grey)
                .error(R.drawable.uikit_default_image_bg_grey)
                .into(imageView);
    }
}
