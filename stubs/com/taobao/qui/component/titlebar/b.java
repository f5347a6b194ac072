// Stand-in for the QUI widget kit's picture action of a title bar, as the IM pages name it
// (com.taobao.qui.component.titlebar.b, outside code): a picture that can be tapped or hidden.
package com.taobao.qui.component.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class b extends Action {
    private final int drawable;
    private View.OnClickListener listener;
    private ImageView imageView;

    public b(int drawable) {
        this.drawable = drawable;
    }

    @Override
    protected View buildContentView(Context context) {
        imageView = new ImageView(context);
        imageView.setImageResource(drawable);
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(listener);
        return imageView;
    }

    @Override
    public View getView() {
        return imageView;
    }

    @Override
    public void setEnabled(boolean enable) {
        if (imageView != null) {
            imageView.setEnabled(enable);
        }
    }

    @Override
    protected void setVisible(boolean visiable) {
        visible = visiable;
        if (imageView != null) {
            imageView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setActionListener(View.OnClickListener listener) {
        this.listener = listener;
        if (imageView != null) {
            imageView.setOnClickListener(listener);
        }
    }
}
