/*
 * Helpers that attach adapters to list views, and that map a project state code to a colour
 * resource and a label. Each adapter method builds a new adapter from the given context and list.
 * The state lookup is static and needs no instance.
 */
package cn.ixtanix.commonbusiness.listview;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.adapter.MyHotListAdapter;
import cn.ixtanix.commonbusiness.calendar.adapter.CalendarAdapter;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.model.ProjectNameAndImageId;

import java.util.List;

public class DamaiListViewUtil {

    static DamaiListViewUtil instance;

    /**
     * The instance is created on first call. The class has no instance state, so the instance only
     * gives access to the methods.
     */
    public static DamaiListViewUtil getIntance() {

        if (instance == null)
            instance = new DamaiListViewUtil();
        return instance;
    }

    /**
     * 给列表设置数据适配器.
     */
    public void initListViewWithGoogleCards(ListView listView, BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * 给列表设置项目列表的数据适配器.
     */
    public void initListViewWithGoogleCards(ListView listView, Context context, List<ProjectListItem> list) {
        // Builds a new MyListAdapter over the given list each time, which replaces any adapter
        // already on the list view.
        listView.setAdapter(new MyListAdapter(context, list));
    }

    /**
     * 给列表设置热门项目的数据适配器.
     */
    public void initHotListViewWithGoogleCards(ListView listView, Context context, List<HotProject> list) {
        listView.setAdapter(new MyHotListAdapter(context, list));
    }

    // 日历

    public CalendarAdapter getCalendarListAdapter(Context context, String day, List<ProjectListItem> projectList) {

        // Each call returns a new CalendarAdapter that uses the list_item_calendar row layout, the
        // day string and the project list.
        CalendarAdapter calendarAdapter = new CalendarAdapter(context,
                R.layout.list_item_calendar, day, projectList);

        return calendarAdapter;
    }

    /**
     * Returns a new ProjectNameAndImageId for each call. Codes 2, 3, 4, 5, 7, 8, 10 and 11 each
     * have their own colour and label. Every other value, such as 1, 6, 9, a negative number or
     * anything above 11, falls to the default. For example, 3 gives xiaoshouzhong_bg_color and the
     * label 售票中.
     */
    public static ProjectNameAndImageId getProjectDetailStateDrawableId(int projectState) {
        ProjectNameAndImageId p = new ProjectNameAndImageId();
        switch (projectState) {
            case 2:
                p.stateImageId = R.color.daiding_bg_color;
                p.stateName = "待定";
                break;
            case 3:
                p.stateImageId = R.color.xiaoshouzhong_bg_color;
                p.stateName = "售票中";
                break;
            case 4:
                p.stateImageId = R.color.yixiajia_bg_color;
                p.stateName = "已下架";
                break;
            case 5:
                p.stateImageId = R.color.xuanchuanzhong_bg_color;
                p.stateName = "宣传中";
                break;
            case 7:
                p.stateImageId = R.color.yuding_bg_color;
                p.stateName = "预订中";
                break;
            case 8:
                p.stateImageId = R.color.yushouzhong_bg_color;
                p.stateName = "预售中";
                break;
            case 10:
                p.stateImageId = R.color.ceshi_bg_color;
                p.stateName = "测试";
                break;
            case 11:
                p.stateImageId = R.color.tuipiaozhong_bg_color;
                p.stateName = "退票中";
                break;
            default:
                // Unknown codes get error_bg_color and a single space as the label, so a view
                // showing it looks blank while its text is not empty.
                p.stateImageId = R.color.error_bg_color;
                p.stateName = " ";
                break;
        }
        return p;
    }
}
