package tb;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.category.common.listener.ShareImageCallback;
import cn.ixtanix.category.ranking.bean.ItemBean;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ranking (RankingActivity), in RankAdapter's row: place, picture, name, time and
 * venue, and lowest price.
 * Each row carries its ItemBean as tag for the click listener. The first project's picture is the
 * share picture: once it loads, its url and a local copy go to the share callback.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {
    private final Context mContext;
    private final View.OnClickListener mListener;
    private final List<ItemBean> mData = new ArrayList<>();
    private ShareImageCallback mShareImageCallback;

    public RankingAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void a(ShareImageCallback callback) {
        mShareImageCallback = callback;
    }

    public void a(List<ItemBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
        if (mShareImageCallback != null && !mData.isEmpty() && !TextUtils.isEmpty(mData.get(0).verticalPic)) {
            final String url = mData.get(0).verticalPic;
            DMImageLoader.instance().with(mContext).load(url).succListener(new DMImageCreator.DMImageSuccListener() {
                @Override
                public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                    if (successEvent != null && successEvent.bitmap != null) {
                        mShareImageCallback.callback(url, ImageUtils.createImageFromBitmap(mContext, successEvent.bitmap));
                    }
                }
            }).fetch();
        }
    }

    @Override
    public RankAdapter.RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankAdapter.RankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rank_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RankAdapter.RankViewHolder holder, int position) {
        ItemBean bean = mData.get(position);
        holder.order.setText(String.valueOf(bean.order));
        holder.name.setText(bean.name);
        holder.subHead.setText(TextUtils.isEmpty(bean.showTime) ? bean.venueName : bean.showTime + " " + bean.venueName);
        holder.price.setText(TextUtils.isEmpty(bean.priceLow) ? "" : "¥" + bean.priceLow + "起");
        holder.tour.setVisibility(View.GONE);
        DMImageLoader.instance().with(mContext).load(bean.verticalPic).into(holder.pic);
        holder.itemView.setTag(bean);
        holder.itemView.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
