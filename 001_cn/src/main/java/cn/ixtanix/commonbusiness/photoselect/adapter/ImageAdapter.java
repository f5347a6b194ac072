package cn.ixtanix.commonbusiness.photoselect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen pictures of a post, then one add cell while there are some and fewer than the most
 * a post takes.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    public static final int MAX_IMAGES = 9;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final Context mContext;
    private final List<String> mImages = new ArrayList<>();
    private OnAddPhotoClickListener mListener;

    public interface OnAddPhotoClickListener {
        void onAddPhoto();

        void onClickPhoto(int position);
    }

    public ImageAdapter(Context context) {
        mContext = context;
    }

    public void setOnAddPhotoClickListener(OnAddPhotoClickListener listener) {
        mListener = listener;
    }

    public void refresh(List<String> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        boolean add = !mImages.isEmpty() && mImages.size() < MAX_IMAGES;
        return mImages.size() + (add ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mImages.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.issue_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final boolean add = getItemViewType(position) == TYPE_ADD;
        holder.addView.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.imageView.setVisibility(add ? View.GONE : View.VISIBLE);
        if (!add) {
            DMImageLoader.instance().load("file://" + mImages.get(position))
                    .placeholder(R.drawable.commonbusiness_image_default)
                    .into(holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                if (add) {
                    mListener.onAddPhoto();
                } else {
                    mListener.onClickPhoto(holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final View addView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.issue_image);
            addView = itemView.findViewById(R.id.issue_image_add);
        }
    }
}
