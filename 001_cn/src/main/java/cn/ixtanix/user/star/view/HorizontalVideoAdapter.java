package cn.ixtanix.user.star.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.user.star.bean.Videos;

import java.util.ArrayList;
import java.util.List;

/** The tour's videos and pictures in a row; each item carries its Videos (with its index) as tag. */
public class HorizontalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final View.OnClickListener listener;
    private List<Videos> data = new ArrayList<>();

    public HorizontalVideoAdapter(Context context, StarPerformView performView, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Videos> videos) {
        data = videos == null ? new ArrayList<Videos>() : videos;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                data.get(i).index = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context, 68)));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Videos video = data.get(position);
        holder.itemView.setTag(video);
        holder.itemView.setOnClickListener(listener);
        ImageLoader2.getInstance().load(video == null ? null : video.picUrl).placeholder(R.drawable.uikit_default_image_bg_gradient).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
