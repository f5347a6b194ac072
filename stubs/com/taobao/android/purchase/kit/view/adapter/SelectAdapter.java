// Stand-in for the purchase kit's option list adapter (com.taobao.android.purchase.kit.view.adapter,
// part of Taobao's purchase SDK, not served): one check row for each option, checked when its id is
// selected, its option as the row's tag; the filter keeps the options whose name holds the text.
package com.taobao.android.purchase.kit.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import com.taobao.wireless.trade.mbuy.sdk.co.basic.v;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter<E extends v> extends BaseAdapter implements Filterable {

    private final Context context;
    private final List<E> options;
    private List<E> shown;
    private List<String> selectedIds;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public SelectAdapter(Context context, List<E> options, List<String> selectedIds) {
        this.context = context;
        this.options = options != null ? options : new ArrayList<E>();
        this.shown = this.options;
        this.selectedIds = selectedIds;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        E option = shown.get(position);
        row.setOnCheckedChangeListener(null);
        row.setTag(option);
        row.setText(option.g());
        row.setChecked(selectedIds != null && selectedIds.contains(option.f()));
        row.setOnCheckedChangeListener(onCheckedChangeListener);
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<E> kept = new ArrayList<>();
                for (E option : options) {
                    if (text == null || (option.g() != null && option.g().contains(text))) {
                        kept.add(option);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                shown = (List<E>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
