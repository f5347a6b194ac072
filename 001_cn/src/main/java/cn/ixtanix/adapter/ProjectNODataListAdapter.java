/*
 * Fills a list with exactly one placeholder row that stretches to the parent's current height.
 * When a message string was given, the row's text view shows it. The pinned-section adapter
 * methods report no pinned types and no title views, so the list treats the row as a plain item.
 */
package cn.ixtanix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.PinnedSectionListView;

public class ProjectNODataListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public ProjectNODataListAdapter(Activity context) {
        this.context = context;
        inflater = context.getLayoutInflater();
    }

    /**
     * no_data replaces the layout's text only when it is non-empty. The one-argument constructor
     * leaves nullText null, so the layout's own text stays.
     */
    public ProjectNODataListAdapter(Activity context, String no_data) {
        this.context = context;
        inflater = context.getLayoutInflater();
        nullText = no_data;
    }

    String nullText = null;
    Activity context;
    LayoutInflater inflater;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("aa", "hight---" + parent.getHeight());
        // convertView is ignored and a fresh view is inflated on each call. With a single row this
        // costs little.
        View view = inflater.inflate(R.layout.project_nodata_item, null);
        View show_view = view.findViewById(R.id.show_view);
        // Setting the inner view's height to parent.getHeight() makes the placeholder fill the
        // list's current height. The height is read again on every getView call.
        show_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight()));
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
