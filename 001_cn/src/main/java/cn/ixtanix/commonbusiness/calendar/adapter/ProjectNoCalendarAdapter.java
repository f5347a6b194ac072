/*
 * Supplies a single placeholder row for a pinned-section list when there are no projects to show.
 * The constructor reads the screen size and the top of the visible window frame once. getView uses
 * these values to size the row so it fills the screen minus fixed areas of 255dp and 48dp, and
 * optionally shows a custom message. No row is pinned and no title view is offered.
 */
package cn.ixtanix.commonbusiness.calendar.adapter;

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
import cn.ixtanix.baseview.PinnedSectionListView;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.commonbusiness.calendar.util.ReflectUtil;

import java.util.ArrayList;

public class ProjectNoCalendarAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    Activity context;
    LayoutInflater inflater;
    private PinnedSectionListView mListView;
    String nullText = null;
    int width;
    int height;
    int statusBarHeight;

    public ProjectNoCalendarAdapter(Activity context, PinnedSectionListView mListView) {
        this.context = context;
        inflater = context.getLayoutInflater();
        this.mListView = mListView;
        //获取屏幕高度
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; //屏幕宽度
        height = metric.heightPixels;  // 屏幕高度

        //计算状态栏高度并减去
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is read when the adapter is constructed, so it reflects the window as laid out
        // at that moment.
        statusBarHeight = frame.top; // 状态栏高度
    }

    /**
     * Leaves mListView null.
     */
    public ProjectNoCalendarAdapter(Activity context, String numText) {
        // The cast selects the other constructor. Without it, a bare null would match both the
        // PinnedSectionListView and the String overloads and fail to compile.
        this(context, (PinnedSectionListView) null);
        nullText = numText;
    }

    @Override
    public int getCount() {
        // Exactly one row, whatever the data.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds up the heights of all header views, read through reflection from ListView's private
     * mHeaderViewInfos list. For example, two headers of 100 and 40 px give 140. This needs
     * mListView to be set, which only the first constructor does.
     */
    public int getHeaderHeigt() {
        if (mListView.getHeaderViewsCount() > 0) {
            int h = 0;
            ArrayList<ListView.FixedViewInfo> arrayList = (ArrayList<ListView.FixedViewInfo>) ReflectUtil.get(mListView, ListView.class, "mHeaderViewInfos");
            for (int i = 0; i < arrayList.size(); i++) {
                h += arrayList.get(i).view.getHeight();
            }
            return h;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated fresh on every call and convertView is ignored. With a single row,
        // little is lost.
        View view = inflater.inflate(R.layout.project_nocalendar_item, null);
        View show_view = view.findViewById(R.id.show_view);


        int hDp = DensityUtil.dip2px(context, 255);
        int hTitle = DensityUtil.dip2px(context, 48);
        // For example, if the two dp values convert to 765 and 144 px, a 1920 px screen with a 72
        // px status bar gives a row of 1920 - (765 + 144 + 72) = 939 px.
        show_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height - (hDp + hTitle + statusBarHeight))));
        // The layout's own text stays unless a non-empty message was passed in.
        if (!TextUtils.isEmpty(nullText)) {
            TextView tv = (TextView)view.findViewById(R.id.null_text);
            tv.setText(nullText);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType is not overridden, so BaseAdapter reports type 0 for the single row.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No type is pinned, and getTitleView accordingly returns null.
        return false;
    }

    @Override
    public View getTitleView(int position) {
        return null;
    }
}
