/*
 * Draws a horizontal divider row in the home-page list, with its height in dp taken from the data
 * holder at each bind.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;

public class DividerViewHolder extends RecyclerView.ViewHolder {

    private Activity mActivity;

    public DividerViewHolder(Activity activity, LayoutInflater inflater) {
        // Inflated without a parent; the inner divider view gets its own params in handleView.
        super(inflater.inflate(R.layout.homepage_recyclervire_divider, null));
        this.mActivity = activity;
        View divier = itemView.findViewById(R.id.homepage_recyclerview_divier);
        divier.setBackgroundColor(activity.getResources().getColor(R.color.color_f2f3f4));
    }


    /**
     * Converts the holder's line height from dp to pixels and gives the divider full width at that
     * height. New LinearLayout params are set each bind, which replaces any earlier ones.
     */
    public void handleView(HomePageDataHolder homePageDataHolder) {
        int height = DensityUtil.dip2px(mActivity, homePageDataHolder.getBoundaryLineHeight());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        itemView.findViewById(R.id.homepage_recyclerview_divier).setLayoutParams(params);
    }

}
