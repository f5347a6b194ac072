/*
 * Supplies one placeholder row for a pinned-section list. The row's height comes from the screen:
 * the full screen height minus 255dp, minus a 48dp title, minus the status bar height. The
 * constructor reads the display metrics and the window's visible frame once, so the size reflects
 * the window at that moment. An optional message replaces the row's text. getHeaderHeigt totals
 * the heights of the list's header views when a list was supplied.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.baseview.PinnedSectionListView;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.utils.JavaUtil;
import cn.ixtanix.common.util.DensityUtil;

import java.util.ArrayList;

public class ProjectNoCalendarAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public ProjectNoCalendarAdapter(Activity context, PinnedSectionListView mListView) {
        this.context = context;
        inflater = context.getLayoutInflater();
        this.mListView = mListView;
        DisplayMetrics metric = new DisplayMetrics();
        // Screen width and height in pixels are captured once here. Only height is used by
        // getView.
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        height = metric.heightPixels;  // 屏幕高度（像素）
        Rect frame = new Rect();
        // The top of the window's visible frame is taken as the status bar height that getView
        // subtracts.
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
    }

    /**
     * This constructor leaves mListView null.
     * getHeaderHeigt needs the other constructor.
     */
    public ProjectNoCalendarAdapter(Activity context, String no_data) {
        this(context, (PinnedSectionListView) null);
        nullText = no_data;
    }

    String nullText = null;
    Activity context;
    LayoutInflater inflater;
    private PinnedSectionListView mListView;
    int width, height, statusBarHeight;

    @Override
    public int getCount() {
        return 1;
    }


    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Reads the ListView's private header list through JavaUtil by reflection. The result is the
     * sum of the header heights, or 0 when there are no headers.
     */
    public int getHeaderHeigt() {
        int h = 0;
        // The count check skips the reflective read entirely when no headers were added.
        if (mListView.getHeaderViewsCount() > 0) {
            ArrayList<ListView.FixedViewInfo> arrayList = (ArrayList<ListView.FixedViewInfo>) JavaUtil.get(mListView, ListView.class, "mHeaderViewInfos");
            for (int i = 0; i < arrayList.size(); i++) {
                // These are the last measured heights, so a header that has not been laid out yet
                // adds 0.
                h += arrayList.get(i).view.getHeight();
            }
        }
        return h;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Like the other single-row placeholders, this inflates a new view on every call instead
        // of reusing convertView.
        View view = inflater.inflate(R.layout.project_nocalendar_item, null);
        View show_view = view.findViewById(R.id.show_view);
        int hDp = DensityUtil.dip2px(context, 255);
        int hTitle = DensityUtil.dip2px(context, 48);
        // Example: if dip2px yields 765 and 144 on a 1920px-tall screen with a 75px status bar,
        // the row is 1920 - (765 + 144 + 75) = 936px tall.
        show_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - (hDp + hTitle + statusBarHeight)));
        // The message replaces the layout's text only when one was passed to the String
        // constructor.
        if (!TextUtils.isEmpty(nullText)) {
            TextView tv = (TextView) view.findViewById(R.id.null_text);
            tv.setText(nullText);
        }
        return view;
    }

    @Override
    public View getTitleView(int position) {
        return null;
    }
}
