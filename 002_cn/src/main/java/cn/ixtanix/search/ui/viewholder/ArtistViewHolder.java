/*
 * Binds one SearchList.Artist to a list row. The constructor sizes the row to full width and
 * wrapped height for an AbsListView and caches its icon, name and count views. handArtistItem then
 * fills those views, so the holder must be built before any binding and can be bound again for
 * each artist shown in the same row.
 */
package cn.ixtanix.search.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.search.bean.SearchList;
import cn.ixtanix.trade.R;

import cn.ixtanix.common.util.ImageLoaderUtils;

public class ArtistViewHolder {
    private Activity mActivity;
    private ImageView mIconIv;
    private TextView  mNameTv;
    private TextView  mCountTv;

    public ArtistViewHolder(Activity act, View parent) {
        parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mIconIv = (ImageView) parent.findViewById(R.id.iv_icon);
        mNameTv = (TextView) parent.findViewById(R.id.tv_name);
        mCountTv = (TextView) parent.findViewById(R.id.tv_count);
        mActivity = act;

    }

    public void handArtistItem(SearchList.Artist item) {
        ImageLoaderUtils.displayRound(mActivity, mIconIv, item.pic);
        mNameTv.setText(item.ArtistName);
        // A zero or negative count hides the line instead of showing 0场演出.
        if (item.projSum > 0) {
            mCountTv.setVisibility(View.VISIBLE);
            mCountTv.setText(item.projSum + "场演出");
        } else {
            mCountTv.setVisibility(View.GONE);
        }

    }
}
