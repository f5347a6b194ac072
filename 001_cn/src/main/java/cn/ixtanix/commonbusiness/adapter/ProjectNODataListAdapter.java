/*
 * Fills a PinnedSectionListView with one full-height placeholder row, whose null_text label can be
 * replaced by a string given at construction. The row is inflated fresh on every getView and sized
 * to the list's current height, and no view type is pinned.
 */
package cn.ixtanix.commonbusiness.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.PinnedSectionListView;
import cn.ixtanix.util.LogUtil;

public class ProjectNODataListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    Activity context;
    LayoutInflater inflater;
    String nullText = null;

    public ProjectNODataListAdapter(Activity context) {
        super();
        this.context = context;
        this.inflater = context.getLayoutInflater();
    }

    public ProjectNODataListAdapter(Activity context, String numText) {
        super();
        this.context = context;
        this.inflater = context.getLayoutInflater();
        this.nullText = numText;
    }

    @Override
    public int getCount() {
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

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.i("aa", "hight---" + parent.getHeight());
        // convertView is not reused. show_view gets MATCH_PARENT (-1) width and the parent's
        // height at bind time, which is 0 if the list has not been laid out yet.
        View view = inflater.inflate(R.layout.project_nodata_item, null);
        View show_view = view.findViewById(R.id.show_view);
        show_view.setLayoutParams(new RelativeLayout.LayoutParams(-1, parent.getHeight()));
        // A null or empty nullText keeps the layout's own text.
        if (!TextUtils.isEmpty(nullText)) {
            TextView tv = (TextView) view.findViewById(R.id.null_text);
            tv.setText(nullText);
        }
        return view;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    @Override
    public View getTitleView(int position) {
        return null;
    }
}
