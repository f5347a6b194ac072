/*
 * Binds a list of artist info objects to rows that show a circular avatar, an optional tag label
 * and a name. Each row cancels any image load still running on its recycled view before starting a
 * new one. The ticket for that load is kept in the image view's tag. One shared click listener
 * serves every row, and the row's tag tells it which ProjectDetailsArtistInfo was tapped.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsArtistInfo;
import cn.ixtanix.uikit.image.DMImageView;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.List;

public class ProjectDetailArtistsAdapter extends RecyclerView.Adapter<ProjectDetailArtistsAdapter.ProjectArtistsHolder> {

    private Context mContext;
    private List<ProjectDetailsArtistInfo> mArtistInfoList;
    /**
     * Shared by all rows; the handler can read the ProjectDetailsArtistInfo from the clicked
     * view's tag.
     */
    private View.OnClickListener mOnClickListener;

    public ProjectDetailArtistsAdapter(Context context, List<ProjectDetailsArtistInfo> artistInfoList, View.OnClickListener clickListener) {
        this.mContext = context;
        this.mArtistInfoList = artistInfoList;
        this.mOnClickListener = clickListener;
    }

    @Override
    public ProjectArtistsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_detail_artists, parent, false);
        return new ProjectArtistsHolder(view);
    }

    @Override
    public void onBindViewHolder(ProjectArtistsHolder holder, int position) {
        // With a null list nothing is bound, and getItemCount reports 0 in that case anyway.
        if (mArtistInfoList != null) {
            ProjectDetailsArtistInfo info = mArtistInfoList.get(position);
            String imageUrl = info.getPic();
            String archives = info.getArchives();
            String type = info.getType();
            String tag = info.getTag();
            // Types "0" and "2" always hide the tag label. Any other type shows it only when the
            // tag text is non-empty.
            if ("0".equals(type) || "2".equals(type)) {
                holder.tv_artist_tag.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isNullOrEmpty(tag)) {
                    holder.tv_artist_tag.setVisibility(View.VISIBLE);
                    holder.tv_artist_tag.setText(tag);
                } else {
                    holder.tv_artist_tag.setVisibility(View.GONE);
                }
            }

            // A recycled view may still have an unfinished load from its previous position.
            // Cancelling it stops an old avatar from arriving after the new one.
            if (holder.iv_artist_image.getTag() instanceof DMImageTicket) {
                ((DMImageTicket) holder.iv_artist_image.getTag()).cancel();
            }
            // The same round default avatar is used while loading and on error, and the loaded
            // bitmap is cropped to a circle.
            DMImageTicket ticket = DMImageLoader.instance().load(imageUrl)
                    .placeholder(R.drawable.project_details_round_default_avtar)
                    .error(R.drawable.project_details_round_default_avtar)
                    .processBitmap(new BitmapProcessor[]{new DMCropCircleBitmapProcessor()})
                    .into(holder.iv_artist_image);
            // The ticket is stored so the next bind of this view can cancel it.
            holder.iv_artist_image.setTag(ticket);
            if (!StringUtil.isNullOrEmpty(archives)) {
                holder.tv_artist_name.setText(archives);
            } else {
                // An empty name is written as "" so the recycled row does not keep the previous
                // artist's name.
                holder.tv_artist_name.setText("");
            }
            if(mOnClickListener != null){
                // The tag and listener are set only when a listener was given, so without one the
                // rows are not clickable through this adapter.
                holder.rootView.setTag(info);
                holder.rootView.setOnClickListener(mOnClickListener);
            }
        }

    }

    @Override
    public int getItemCount() {
        return null == mArtistInfoList ? 0 : mArtistInfoList.size();
    }

    /**
     * Looks up the row's child views once, when the row is created, so binding does not repeat
     * findViewById.
     */
    class ProjectArtistsHolder extends RecyclerView.ViewHolder {
        View rootView;
        DMImageView iv_artist_image;
        TextView tv_artist_tag;
        TextView tv_artist_name;

        public ProjectArtistsHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_artist_image = (DMImageView) itemView.findViewById(R.id.iv_artist_image);
            tv_artist_tag = (TextView) itemView.findViewById(R.id.tv_artist_tag);
            tv_artist_name = (TextView) itemView.findViewById(R.id.tv_artist_name);
        }
    }
}
