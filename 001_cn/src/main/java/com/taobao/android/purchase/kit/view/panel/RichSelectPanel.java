/*
 * Shows the options of the record passed to fillData in a ListView backed by RichSelectAdapter,
 * with a title and an optional warning line. fillData relies on inflate having already set
 * tvWarning and listView. Choosing an option writes it into the adapter's component, redraws the
 * list and closes the panel 250 ms later. The OK button is hidden, the cancel button is relabelled
 * as close, and confirm only dismisses.
 */
package com.taobao.android.purchase.kit.view.panel;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;

import com.taobao.android.purchase.kit.view.adapter.RichSelectAdapter;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.r;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.s;

public class RichSelectPanel extends e<r> implements CompoundButton.OnCheckedChangeListener {
    private ListView listView;
    private TextView tvWarning;
    private RichSelectAdapter adapter;

    public RichSelectPanel(Activity context) {
        super(context);
    }

    @Override
    public View inflate() {
        View rootView = View.inflate(activity, R.layout.purchase_panel_rich_select, null);
        tvWarning = (TextView) rootView.findViewById(R.id.tv_warning);
        listView = (ListView) rootView.findViewById(R.id.lv_list);
        return rootView;
    }

    @Override
    public void fillData(r dynamicBar) {
        String title = dynamicBar.f();
        // The title falls back to i() when f() is null or empty.
        setTitle(TextUtils.isEmpty(title) ? dynamicBar.i() : title);
        String warning = dynamicBar.k();
        if (!TextUtils.isEmpty(warning)) {
            tvWarning.setText(warning);
            tvWarning.setVisibility(View.VISIBLE);
        } else {
            tvWarning.setVisibility(View.GONE);
        }
        // Each fill builds a new adapter, so the check listener must be set again on that new
        // instance.
        adapter = new RichSelectAdapter(activity, dynamicBar);
        listView.setAdapter(adapter);
        adapter.setOnCheckedChangeListener(this);
    }

    @Override public void confirm() {
        dismiss();
    }

    @Override
    protected void initTvOK() {
        // No OK button is needed because a choice is applied as soon as an option is checked.
        TextView tvOK = (TextView) vContent.findViewById(R.id.tv_OK);
        tvOK.setVisibility(View.GONE);
    }

    @Override
    protected void initTvCancel() {
        // The base setup runs first, and then only the label is replaced.
        super.initTvCancel();
        TextView tvCancel = (TextView) vContent.findViewById(R.id.tv_cancel);
        tvCancel.setText(activity.getString(R.string.purchase_panel_close_btn_text));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        s richSelectOption = (s) buttonView.getTag();
        // The button's tag must be an s, or the cast throws ClassCastException; the option's a()
        // value is handed to the component's a().
        adapter.getComponent().a(richSelectOption.a());
        adapter.notifyDataSetChanged();
        // A Handler created with no argument uses the current thread's Looper, so dismiss runs
        // there 250 ms later, after the notifyDataSetChanged redraw.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 250);
    }
}
