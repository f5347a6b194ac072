/*
 * Shows a row of media posters, one for each transform-data item. Each poster is loaded through
 * Glide, and items of type 1 get a player icon overlay. Dividers are set so the first item has a
 * leading divider, the last has a trailing one, and the items between are separated by middle
 * dividers. Taps on a poster go to the optional ItemClickListener, which receives the item and its
 * position at bind time.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsMediaTransformData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ProjectDetailsMediaGalleryAdapter extends RecyclerView.Adapter<ProjectDetailsMediaGalleryAdapter.MediaViewHolder> {

    private List<ProjectDetailsMediaTransformData> transformData;
    private ItemClickListener listener;
    private LayoutInflater inflater;
    private Context mContext;

    public interface ItemClickListener {
        void onItemClick(ProjectDetailsMediaTransformData transformData, int position);
    }

    public ProjectDetailsMediaGalleryAdapter(Context context,
                                             List<ProjectDetailsMediaTransformData> transformData) {
        this.transformData = transformData;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(inflater.inflate(R.layout.project_details_media_gallery_item, null));
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {
        final ProjectDetailsMediaTransformData item = transformData.get(position);
        // Only the first item shows the left divider; every other item hides it.
        if (position == 0) {
            holder.leftDivider.setVisibility(View.VISIBLE);
        } else {
            holder.leftDivider.setVisibility(View.GONE);
        }
        // The last item swaps its middle divider for the right one, so a single-item list shows
        // the left and right dividers and no middle one.
        if ((getItemCount() - 1) == position) {
            holder.midDivider.setVisibility(View.GONE);
            holder.rightDivider.setVisibility(View.VISIBLE);
        } else {
            holder.midDivider.setVisibility(View.VISIBLE);
            holder.rightDivider.setVisibility(View.GONE);
        }

        // Type 1 shows the player icon overlay; every other type hides it, which also clears the
        // icon left on a recycled holder.
        switch (item.getType()) {
            case 1:
                holder.playerIcon.setVisibility(View.VISIBLE);
                break;
            default:
                holder.playerIcon.setVisibility(View.GONE);
                break;
        }

        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk, and
        // the same default background shows while loading and when loading fails.
        Glide.with(mContext).load(item.getPosterUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.project_details_media_default_bg)
                .error(R.drawable.project_details_media_default_bg)
                .into(holder.poster);
        holder.poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets the tap;
                // with none set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return transformData.size();
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {

        ImageView poster;
        ImageView playerIcon;
        View leftDivider, midDivider, rightDivider;

        public MediaViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.media_poster);
            playerIcon = (ImageView) itemView.findViewById(R.id.media_player_icon);
            leftDivider = itemView.findViewById(R.id.item_left_divider);
            midDivider = itemView.findViewById(R.id.item_mid_divider);
            rightDivider = itemView.findViewById(R.id.item_right_divider);
        }
    }
}
