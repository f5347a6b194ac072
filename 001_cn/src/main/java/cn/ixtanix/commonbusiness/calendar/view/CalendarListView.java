package cn.ixtanix.commonbusiness.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixtanix.baseview.PinnedSectionListView;

/**
 * The pinned-section list under the name the city and calendar lists use: the group titles of
 * its adapter stay at the top while their group scrolls.
 */
public class CalendarListView extends PinnedSectionListView {

    public interface PinnedSectionListAdapter extends PinnedSectionListView.PinnedSectionListAdapter {
    }

    public CalendarListView(Context context) {
        super(context);
    }

    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shadow under the pinned title, as wide as the title. */
    public void setShadowVisible(boolean visible) {
        setShadowVisible(visible, 0);
    }
}
