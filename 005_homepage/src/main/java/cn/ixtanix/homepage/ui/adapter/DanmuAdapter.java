/*
 * Feeds a list of HomePageDanmuBean rows, each an icon drawable and a message, to an AdapterView
 * using the view-holder pattern. setData supplies the list and must run before the adapter is
 * asked for its count.
 */
package cn.ixtanix.homepage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageDanmuBean;

import java.util.List;

public class DanmuAdapter extends BaseAdapter {
    private Context context;
    private List<HomePageDanmuBean> danmuList;

    public DanmuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // danmuList is set only by setData, so before that call it is null and this size() call
        // throws.
        return danmuList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read by position from danmuList in getView, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePageDanmuBean danmuBean = danmuList.get(position);
        ViewHolder viewHolder;
        // A new row is inflated and its two views cached in a ViewHolder tag only when no recycled
        // view is offered; otherwise the cached holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_danmu_item,null);
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.image_icon);
            viewHolder.msgText = (TextView) convertView.findViewById(R.id.text_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.iconImage.setImageDrawable(danmuBean.icon);
        viewHolder.msgText.setText(danmuBean.msg);
        return convertView;
    }

    public void setData(List<HomePageDanmuBean> list) {
        // The list is kept by reference, and no notifyDataSetChanged is sent.
        this.danmuList = list;
    }

    private static class ViewHolder {
        private ImageView iconImage;
        private TextView msgText;

    }
}
