package tb;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.category.ranking.bean.RankItemBean;
import cn.ixtanix.common.image.DMImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ranking (RankActivity): place, picture, name, sub-title, price and, for a tour ranking
 * (type 1), its cities. Each row carries its RankItemBean as tag for the click listener.
 */
public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {
    private final Context mContext;
    private final View.OnClickListener mListener;
    private final List<RankItemBean> mData = new ArrayList<>();
    private int mType;

    public RankAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(List<RankItemBean> list, int type) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rank_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        RankItemBean bean = mData.get(position);
        holder.order.setText(String.valueOf(bean.order));
        holder.name.setText(bean.name);
        holder.subHead.setText(bean.subHead);
        holder.price.setText(bean.price);
        if (mType == 1 && bean.tourCities != null && bean.tourCities.length > 0) {
            holder.tour.setVisibility(View.VISIBLE);
            holder.tour.setText(TextUtils.join(" / ", bean.tourCities));
        } else {
            holder.tour.setVisibility(View.GONE);
        }
        DMImageLoader.instance().with(mContext).load(bean.headPic).into(holder.pic);
        holder.itemView.setTag(bean);
        holder.itemView.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        final TextView order;
        final ImageView pic;
        final TextView name;
        final TextView subHead;
        final TextView price;
        final TextView tour;

        RankViewHolder(View itemView) {
            super(itemView);
            order = (TextView) itemView.findViewById(R.id.rank_item_order);
            pic = (ImageView) itemView.findViewById(R.id.rank_item_pic);
            name = (TextView) itemView.findViewById(R.id.rank_item_name);
            subHead = (TextView) itemView.findViewById(R.id.rank_item_sub_head);
            price = (TextView) itemView.findViewById(R.id.rank_item_price);
            tour = (TextView) itemView.findViewById(R.id.rank_item_tour);
        }
    }
}
