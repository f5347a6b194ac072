package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnRecommendItemClickListener;

/**
 * A project recommended beside the show: poster, name, time and venue, price; a tap opens it.
 */
public class RecommendViewHolder extends RecyclerView.ViewHolder {
    private final ImageView mPoster;
    private final TextView mName;
    private final TextView mInfo;
    private final TextView mPrice;
    private int mPosition;

    public RecommendViewHolder(Context context, final OnRecommendItemClickListener listener, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.trade_project_detail_recommend_item, parent, false));
        mPoster = (ImageView) itemView.findViewById(R.id.project_recommend_poster_iv);
        mName = (TextView) itemView.findViewById(R.id.project_recommend_name_tv);
        mInfo = (TextView) itemView.findViewById(R.id.project_recommend_info_tv);
        mPrice = (TextView) itemView.findViewById(R.id.project_recommend_price_tv);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecommendItemClick(mPosition);
                }
            }
        });
    }

    public void handleView(DetailDataHolder dataHolder) {
        ProjectItemBean item = dataHolder.getRecommendItem();
        mPosition = dataHolder.getRecommendItemPosition();
        if (item == null) {
            return;
        }
        mName.setText(item.name);
        mInfo.setText((item.showTime == null ? "" : item.showTime) + " " + (item.venueName == null ? "" : item.venueName));
        mPrice.setText(item.formattedPriceStr);
        DMImageLoader.instance().load(item.verticalPic).into(mPoster);
    }
}
