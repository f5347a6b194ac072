package cn.ixtanix.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.trade.R;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * The places a search found, one title a row, for ChooseSite.
 */
public class RouteSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<PoiItem> mPoiItems;

    public RouteSearchAdapter(Context context, List<PoiItem> poiItems) {
        mContext = context;
        mPoiItems = poiItems;
    }

    @Override
    public int getCount() {
        return mPoiItems == null ? 0 : mPoiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mPoiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.routesearch_poi_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.poi_title)).setText(mPoiItems.get(position).getTitle());
        return convertView;
    }
}
