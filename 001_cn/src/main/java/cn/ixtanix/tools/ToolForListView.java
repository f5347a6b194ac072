package cn.ixtanix.tools;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import cn.ixtanix.adapter.MyTypeListAdapter;
import cn.ixtanix.commonbusiness.adapter.MyHotListAdapter;
import cn.ixtanix.commonbusiness.listview.DamaiListViewUtil;
import cn.ixtanix.model.Categorys;
import cn.ixtanix.model.ProjectListItem;

import java.util.List;

/**
 * The old screens' name for the list helper that the newer code calls DamaiListViewUtil
 * (getIntance(), initListViewWithGoogleCards, initHotListViewWithGoogleCards,
 * getCalendarListAdapter, getProjectDetailStateDrawableId).
 */
public class ToolForListView extends DamaiListViewUtil {

    private static ToolForListView instance;

    public static ToolForListView getIntance() {
        if (instance == null)
            instance = new ToolForListView();
        return instance;
    }

    /** A category's show rows, with their subscribe button. */
    public void initListViewType(ListView listView, Activity activity, List<ProjectListItem> list,
            Categorys categorys, int categoryId, MyTypeListAdapter.ClickDingyue clickDingyue) {
        listView.setAdapter(new MyTypeListAdapter(activity, list, categorys, categoryId, clickDingyue));
    }

    /** A show's short review in brackets; an empty one hides its container. */
    public static void setSummary(View view, TextView tv, String summary) {
        MyHotListAdapter.setSummary(view, tv, summary);
    }
}
