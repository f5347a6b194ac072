/*
 * Binds video thumbnails. Each thumbnail shows its duration, formatted by the media player helper,
 * and a center-cropped poster loaded through Glide. Only videos that are not checked get a click
 * listener, which passes the position and the video to the optional OnItemClickListener. A null
 * list counts as empty.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsMediaTransformData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.ProjectDetailsMediaPlayerHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class VideoThumbnailAdapter extends RecyclerView.Adapter<VideoThumbnailAdapter.ThumbnailHolder> {

    private static final String TAG = "VideoThumbnailAdapter";

    private Context context;
    private List<ProjectDetailsMediaTransformData> videos;
    private OnItemClickListener listener;

    public VideoThumbnailAdapter(Context mContext,
                                 List<ProjectDetailsMediaTransformData> videos) {
        this.context = mContext;
        this.videos = videos;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.project_details_video_thumbnail_item, null);
        return new ThumbnailHolder(item);
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, final int position) {
        final ProjectDetailsMediaTransformData video = videos.get(position);
        long videoDuration = video.getVideoDuration();
        holder.videoDuration.setText(ProjectDetailsMediaPlayerHelper.formatVideoDuration(videoDuration));
        // centerCrop fills the thumbnail view and crops any overflow; the same default drawable
        // shows while loading and when loading fails.
        Glide.with(context).load(video.getPosterUrl())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.project_details_video_thumbnail_default)
                .error(R.drawable.project_details_video_thumbnail_default)
                .into(holder.videoThumbnail);

        // The listener is cleared on purpose, because a recycled holder may still hold one from an
        // unchecked video; without it, tapping the checked video would fire.
        if (video.isChecked()) {
            holder.item.setOnClickListener(null);
        } else {
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time and receives the bind-time position; with
                    // none set, taps are ignored.
                    if (listener != null) {
                        listener.onItemClick(position, video);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero, so the view shows nothing instead of
        // failing on a null list.
        return videos != null && !videos.isEmpty() ? videos.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.listener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ProjectDetailsMediaTransformData video);
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder {
        public View item;
        private ImageView videoThumbnail;
        private TextView videoDuration;

        private ThumbnailHolder(View itemView) {
            super(itemView);
            item = itemView;
            videoThumbnail = (ImageView) itemView.findViewById(R.id.video_thumbnail);
            videoDuration = (TextView) itemView.findViewById(R.id.video_duration);
        }
    }
}
