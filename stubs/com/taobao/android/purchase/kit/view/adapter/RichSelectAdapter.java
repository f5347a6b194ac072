// Stand-in for the purchase kit's rich option list adapter (com.taobao.android.purchase.kit.view.
// adapter, part of Taobao's purchase SDK, not served): one check row for each option of the row,
// with its description, checked when chosen, its option as the row's tag.
package com.taobao.android.purchase.kit.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.taobao.wireless.trade.mbuy.sdk.co.basic.r;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.s;

public class RichSelectAdapter extends BaseAdapter {

    private final Context context;
    private final r component;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public RichSelectAdapter(Context context, r component) {
        this.context = context;
        this.component = component;
    }

    public r getComponent() {
        return component;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public int getCount() {
        return component.getOptions().size();
    }

    @Override
    public Object getItem(int position) {
        return component.getOptions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        s option = component.getOptions().get(position);
        row.setOnCheckedChangeListener(null);
        row.setTag(option);
        row.setText(TextUtils.isEmpty(option.c()) ? option.b() : option.b() + "\n" + option.c());
        row.setChecked(option.a() != null && option.a().equals(component.getSelectedId()));
        row.setOnCheckedChangeListener(onCheckedChangeListener);
        return row;
    }
}
