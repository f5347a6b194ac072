/*
 * Serves as a list footer that inflates one layout into itself and switches between two exclusive
 * states: an empty-data message with caller-supplied text and a fixed "no more" notice. Callers
 * choose a state with showNoneView or showNoMoreView, or hide both. Each of these calls sets both
 * child visibilities, so the result never depends on the previous state.
 */
package cn.ixtanix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * Filename: cn.ixtanix.view.ListViewFooterView.java Description:
 * 自定义的listview底部view，分为“没有更多了”和空数据文字提示两种布局
 */
public class ListViewFooterView extends LinearLayout {

    private Context mContext;
    private LinearLayout mLayNoneView;
    private TextView mTvNoneContent;
    private RelativeLayout mRayNoMore;

    public ListViewFooterView(Context context) {
        super(context);
        init(context);
    }

    public ListViewFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ListViewFooterView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the inflated layout directly to this LinearLayout and
        // returns this view as v, so the lookups below search its new children.
        View v = inflater.inflate(R.layout.list_view_none_view, this);
        mRayNoMore = (RelativeLayout) v.findViewById(R.id.ray_no_more);
        mLayNoneView = (LinearLayout) v.findViewById(R.id.lay_none_view);
        mTvNoneContent = (TextView) v.findViewById(R.id.tv_none_content);
    }

    /**
     * 
     * Function:显示底部的空view
     * 
     * @param content
     *            显示的内容 void
     */
    public void showNoneView(String content) {
        mTvNoneContent.setText(content);
        mLayNoneView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden block takes no space in the footer.
        mRayNoMore.setVisibility(View.GONE);
    }

    /**
     * 
     * Function:显示底部的“没有更多了”view void
     */
    public void showNoMoreView() {
        mRayNoMore.setVisibility(View.VISIBLE);
        mLayNoneView.setVisibility(View.GONE);
    }

    /**
     * 
     * Function: 隐藏底部footerview void
     */
    public void hideFooterView() {
        mRayNoMore.setVisibility(View.GONE);
        mLayNoneView.setVisibility(View.GONE);
    }
    
    /**
     * 
     * Function:设置底部footerview的背景颜色 
     * @param color void
     */
    public void setFooterViewBg (int color) {
        // The argument is a color resource id resolved through getResources(), not an ARGB value,
        // and the same color is applied to both blocks.
        mRayNoMore.setBackgroundColor(getResources().getColor(color));
        mLayNoneView.setBackgroundColor(getResources().getColor(color));
    }

}
