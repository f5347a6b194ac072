/*
 * Shows one banner image as a row of the search result list. The constructor sizes the image to
 * the screen width. handlerAdvert loads the picture and keeps the loader's ticket in the view tag,
 * so the next bind can cancel the previous load before starting a new one.
 */
package cn.ixtanix.search.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.search.bean.SearchAdvertInfo;
import cn.ixtanix.trade.R;

/**
 * 搜索结果页更多演出广告
 */

public class SearchAdvertViewHolder extends RecyclerView.ViewHolder {

    private ImageView mAdvertIv;

    public SearchAdvertViewHolder(LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_advert, null));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdvertIv = (ImageView) itemView.findViewById(R.id.iv_advert);
        int width = DensityUtil.getDisplayMetrics(Globals.getApplication()).widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdvertIv.getLayoutParams();
        // The height follows a 621:116 ratio in integer math, multiplying first to keep precision;
        // a 1080px wide screen gives 1080 * 116 / 621 = 201px.
        params.height = width * 116 / 621;
        mAdvertIv.setLayoutParams(params);
    }

    /**
     * A null advert or a null image URL leaves the view untouched, so a recycled row keeps its
     * last picture.
     */
    public void handlerAdvert(SearchAdvertInfo advert) {
        if (advert != null && advert.img != null) {
            if (mAdvertIv.getTag() instanceof DMImageTicket) {
                ((DMImageTicket)mAdvertIv.getTag()).cancel();
            }
            DMImageTicket ticket = DMImageLoader.instance().load(advert.img).into(mAdvertIv);
            mAdvertIv.setTag(ticket);
        }
    }
}
