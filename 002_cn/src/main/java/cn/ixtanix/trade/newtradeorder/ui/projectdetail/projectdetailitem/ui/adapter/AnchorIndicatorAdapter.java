/*
 * Supplies the tab titles and the sliding bar for a MagicIndicator CommonNavigator, one title per
 * AnchorBean in the list given through setAnchorBeanList. The navigator asks getCount for the
 * number of tabs, then getTitleView for each position and getIndicator for the bar. Tapping a
 * title marks it selected and passes its position and bean to the registered
 * OnAnchorItemClickListener.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.anchor.AnchorBean;
import cn.ixtanix.uikit.magicindicator.GradientIndicator;
import cn.ixtanix.uikit.magicindicator.PagerTitleView;
import cn.ixtanix.uikit.magicindicator.PagerTitleViewWarpper;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 锚点指示器适配器
 */
public class AnchorIndicatorAdapter extends CommonNavigatorAdapter {
    private Context mContext;
    private List<AnchorBean> mAnchorBeanList;

    // 字体大小
    private int mTitleTextSize;
    // 字体颜色
    private int mTitleNormalTextColor;
    private int mTitleSelectedColor;


    /**
     * 锚点Item点击事件
     */
    public interface OnAnchorItemClickListener{
        void onAnchorItemClick(int position, AnchorBean anchorBean);
    }

    private OnAnchorItemClickListener mOnAnchorItemClickListener;

    public AnchorIndicatorAdapter(Context context) {
        mContext = context;
        // Converted from 16dp to pixels once here, so getTitleView must apply it with
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        mTitleTextSize = DensityUtil.dip2px(mContext, 16);
        mTitleNormalTextColor = Color.parseColor("#999999");
        mTitleSelectedColor = Color.parseColor("#111111");
    }


    public void setAnchorBeanList(List<AnchorBean> anchorBeanList) {
        mAnchorBeanList = anchorBeanList;
        // Tells the navigator to rebuild its titles from the new list; without it the old tabs
        // stay on screen.
        notifyDataSetChanged();
    }


    public void setOnAnchorItemClickListener(OnAnchorItemClickListener onAnchorItemClickListener) {
        mOnAnchorItemClickListener = onAnchorItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs, so no title is requested before a list is set.
        return mAnchorBeanList != null ? mAnchorBeanList.size() : 0;
    }


    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {

        final PagerTitleView pagerTitleView = new PagerTitleView(mContext);
        pagerTitleView.setText(mAnchorBeanList.get(position).getName());
        pagerTitleView.setNormalColor(mTitleNormalTextColor);
        pagerTitleView.setSelectedColor(mTitleSelectedColor);
        pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        PagerTitleViewWarpper pagerTitleViewWarpper = new PagerTitleViewWarpper(context);
        pagerTitleViewWarpper.setTitleView(pagerTitleView);
        pagerTitleViewWarpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this title's selected colour is switched here, using the total from
                // getCount; the adapter itself does not move the indicator.
                pagerTitleView.onSelected(position, getCount());
                if (mOnAnchorItemClickListener != null) {
                    // The bean is read from the current list at tap time, not captured when the
                    // view was built.
                    mOnAnchorItemClickListener.onAnchorItemClick(position, mAnchorBeanList.get(position));
                }
            }
        });
        return pagerTitleViewWarpper;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        GradientIndicator indicator = new GradientIndicator(context);
        indicator.setMode(2);
        // Bar height, vertical offset and width are given in dp and converted to pixels for the
        // screen density.
        indicator.setLineHeight(UIUtil.dip2px(context, 9.0));
        indicator.setYOffset(UIUtil.dip2px(context, 12.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 32.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // This 31dp top padding is measured with the adapter's own context, unlike the sizes
        // above, which use the context passed in by the navigator.
        indicator.setPadding(0, DensityUtil.dip2px(mContext, 31), 0, 0);

        return indicator;
    }
}
