// Stand-in for the purchase kit's panel base (com.taobao.android.purchase.kit.view.panel.e, part of
// Taobao's purchase SDK under its shrunk name, not served): a dialog over the order page with a
// title, the subclass's content, and OK and cancel buttons; show fills it with the record.
package com.taobao.android.purchase.kit.view.panel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

public abstract class e<T> {

    protected Activity activity;
    protected View vContent;
    private Dialog dialog;

    public e(Activity activity) {
        this.activity = activity;
    }

    public abstract View inflate();

    public abstract void fillData(T record);

    public void confirm() {
    }

    public void show(T record) {
        vContent = View.inflate(activity, R.layout.purchase_panel, null);
        ((ViewGroup) vContent.findViewById(R.id.purchase_panel_content)).addView(inflate());
        initTvOK();
        initTvCancel();
        fillData(record);
        dialog = new Dialog(activity);
        dialog.setContentView(vContent);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setTitle(String title) {
        ((TextView) vContent.findViewById(R.id.tv_title)).setText(title);
    }

    protected void initTvOK() {
        vContent.findViewById(R.id.tv_OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
                dismiss();
            }
        });
    }

    protected void initTvCancel() {
        vContent.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
