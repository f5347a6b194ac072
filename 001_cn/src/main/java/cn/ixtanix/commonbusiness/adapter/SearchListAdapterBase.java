package cn.ixtanix.commonbusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联想列表: 每行显示一条文字.
 */
public class SearchListAdapterBase extends BaseAdapter {

    private final Context mContext;
    private List<String> mList = new ArrayList<>();

    public SearchListAdapterBase(Context context) {
        mContext = context;
    }

    public void setList(List<String> list) {
        mList = list == null ? new ArrayList<String>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(0xFF333333);
        }
        textView.setText(mList.get(position));
        return textView;
    }
}
