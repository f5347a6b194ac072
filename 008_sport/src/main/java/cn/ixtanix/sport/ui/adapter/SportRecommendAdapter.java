/*
 * Supplies the bulletin view with one recommendation row per entry, inflating
 * item_sports_recommend and writing the entry's text into its TextView.
 */
package cn.ixtanix.sport.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.sport.R;
import cn.ixtanix.sport.bean.SportRecommendListBean;
import cn.ixtanix.sport.view.bulletin.BulletinAdapter;

import java.util.List;

public class SportRecommendAdapter extends BulletinAdapter<SportRecommendListBean.RecommendBean> {
    public SportRecommendAdapter(Context context, List<SportRecommendListBean.RecommendBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position) {
        // A new view is inflated on every call; no view is reused.
        View view = getRootView(R.layout.item_sports_recommend);
        SportRecommendListBean.RecommendBean recommendBean = mData.get(position);
        TextView tvRecommend = (TextView) view.findViewById(R.id.tv_sports_recommend);
        // A null entry or null text leaves the layout's default text in place.
        if (recommendBean != null) {
            String recommend = recommendBean.getText();
            if (recommend != null) {
                tvRecommend.setText(recommend);
            }
        }
        return view;
    }
}
