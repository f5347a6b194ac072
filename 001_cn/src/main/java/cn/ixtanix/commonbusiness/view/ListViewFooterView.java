/*
 * A footer for list views that inflates a message panel and toggles it. showNoneView fills in the
 * text and makes the panel visible, while showNoMoreView and hideFooterView both collapse it with
 * GONE so it takes no space.
 */
package cn.ixtanix.commonbusiness.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * 造一个合并的ListView FooterView
 */
public class ListViewFooterView extends LinearLayout {
    private Context mContext;

    private LinearLayout mLayNoneView;
    private TextView mTvNoneContent;

    public ListViewFooterView(Context context) {
        super(context);
        init(context);
    }

    public ListViewFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public ListViewFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating into this attaches the panel as a child of the footer itself.
        LayoutInflater.from(mContext).inflate(R.layout.list_view_none_view, this);
        mLayNoneView = (LinearLayout) findViewById(R.id.lay_none_view);
        mTvNoneContent = (TextView) findViewById(R.id.tv_none_content);

    }

    public void showNoneView(String content) {
        mTvNoneContent.setText(content);
        mLayNoneView.setVisibility(View.VISIBLE);
    }

    public void showNoMoreView() {
        mLayNoneView.setVisibility(View.GONE);
    }

    public void hideFooterView() {
        mLayNoneView.setVisibility(View.GONE);
    }

    public void setFooterViewBg(int color) {
        // Takes a color resource id, not an ARGB value; it is resolved through getResources before
        // being applied.
        mLayNoneView.setBackgroundColor(getResources().getColor(color));
    }
}
