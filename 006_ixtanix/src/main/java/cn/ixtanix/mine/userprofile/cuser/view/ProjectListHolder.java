/*
 * Fills a feed card with one row per upcoming project and wires each row to open that project's
 * detail page, plus an optional "more" entry that opens search with the business name. updateData
 * rebuilds the row container on every call. It formats each project's nearest perform time into
 * day, weekday and month labels through getWeekOfDate. It also tags rows for click and exposure
 * tracking from the headData map, which the click handlers read only when a click fires.
 */
package cn.ixtanix.mine.userprofile.cuser.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.bean.FeedProjectDO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListHolder extends FeedsWraperHolder {


    /**
     * Used to inflate rows and as the navigation source in the click handlers.
     */
    Activity activity;

    public ProjectListHolder(View itemView, Activity activity) {
        super(itemView, activity);
        this.activity = activity;
    }

    /**
     * headdata is read immediately, so it must be non-null; a missing "bname" entry becomes the
     * text "null".
     */
    public void updateData(final List<FeedProjectDO> projectDOList, Map headdata) {

        headData = headdata;
        final String bname = "" + headData.get("bname");
        ((ViewGroup) itemView.findViewById(R.id.user_feed_projlist_content)).removeAllViews();

        // Walks the list backwards and inserts each row at index 0, so rows end up in list order:
        // for [A, B, C], C is added, then B before it, then A before B.
        for (int i = projectDOList.size() - 1; i >= 0; i--) {
            final int index = i;
            final FeedProjectDO projectDO = projectDOList.get(i);
            // Inflated against itemView without attaching; the row is then added to the content
            // container explicitly.
            View item = LayoutInflater.from(activity).inflate(R.layout.user_feeds_project_item, (ViewGroup) itemView, false);
            ((ViewGroup) itemView.findViewById(R.id.user_feed_projlist_content)).addView(item, 0);
            // If formatting below throws, the day label falls back to the list index and week and
            // month stay empty.
            String day = "" + i;
            String week = "";
            String month = "";
            try {
                Date d = new Date();
                d.setTime(projectDO.nearestPerformTime);
                week = getWeekOfDate(d);//获取星期
                // Both patterns use the default locale and time zone; month 3, day 7 formats as
                // "3月" and "7", with no leading zeros.
                SimpleDateFormat dateformat2 = new SimpleDateFormat("M月");
                month = dateformat2.format(projectDO.nearestPerformTime);
                SimpleDateFormat dateformat3 = new SimpleDateFormat("d");
                day = dateformat3.format(projectDO.nearestPerformTime);

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            setText(day, R.id.feeds_cell_project_day);
            setText(week, R.id.feeds_cell_project_week);
            setText(month, R.id.feeds_cell_project_month);

            setText(projectDO.name, R.id.feeds_cell_project_title);
            setText(projectDO.venueCity + "·" + projectDO.venueName, R.id.feeds_cell_project_place);

            item.setTag(projectDO.id);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    try {
                        // A non-numeric id tag is logged and the detail page opens without a
                        // ProjectID extra.
                        bundle.putLong("ProjectID", Long.parseLong("" + view.getTag()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    DMNav.from(activity).withExtras(bundle).toUri(NavUri.page("projectdetail"));

                    Map<String, String> map = new HashMap<>();
                    map.put("item_id", projectDO.id);

                    // index is captured per row so the click event name matches the row's exposure
                    // name "project_list_" + i.
                    ut("dynamic", "project_list_" + index, true, headData, map);

                }
            });

            Map<String, String> map = new HashMap<>();
            if (headData != null) {
                map.put("biz_id", "" + headData.get("id"));
                map.put("biz_type", "" + headData.get("type"));
                map.put("view_type", "" + headData.get("self"));
            }
            UTHelper.getInstance().setExposureTag(item, "project_list_" + i, "dynamic", "business_homepage", map);
        }

        // The "more" entry appears only with four or more projects; otherwise it is hidden
        // explicitly, since an earlier call may have shown it.
        if (projectDOList != null && projectDOList.size() >= 4) {
            itemView.findViewById(R.id.user_feed_showproj).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.user_feed_showproj).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("describe", bname);

                    bundle.putString("autowords", bname);
                    bundle.putString("keywords", bname);
                    DMNav.from(activity).withExtras(bundle).toUri(NavUri.page("home_search"));

                    Map<String, String> map = new HashMap<>();
                    map.put("keyword", bname);
                    ut("dynamic", "project_list_more", true, headData, map);
                }
            });
            Map<String, String> map = new HashMap<>();
            if (headData != null) {
                map.put("biz_id", "" + headData.get("id"));
                map.put("biz_type", "" + headData.get("type"));
                map.put("view_type", "" + headData.get("self"));
                map.put("keyword", bname);
            }
            UTHelper.getInstance().setExposureTag(itemView.findViewById(R.id.user_feed_showproj), "project_list_more", "dynamic", "business_homepage", map);


        } else {
            itemView.findViewById(R.id.user_feed_showproj).setVisibility(View.GONE);
        }
    }

    /**
     * 根据日期获取星期
     */
    public static String getWeekOfDate(Date date) {
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time, so the current weekday is returned.
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array: a Wednesday gives 4 - 1 = 3, "周三".
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

}
