/*
 * Supplies one ImageView per MovieItme to a Gallery. Each view loads the item's pic URL through
 * the shared Universal Image Loader, with the same placeholder for loading and failure.
 * setMovieList replaces the list and calls notifyDataSetChanged, so the gallery rebinds at once.
 * Every view is sized from hHeight alone through Gallery.LayoutParams and gets a transparent
 * background. The ViewHolder is stored as the tag of the ImageView, which is itself the recycled
 * convert view.
 */
package cn.ixtanix.movie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.ixtanix.movie.model.MovieItme;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so the count is 0 before setMovieList. setMovieList may later store null, which
     * getCount and getItem treat as an empty list.
     */
    List<MovieItme> mMovieList = new ArrayList<MovieItme>();
    int mGalleryItemBackground;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Gallery.LayoutParams takes these as pixel sizes.
     */
    int wWidth, hHeight;

    Bitmap resizeBmp;

    public ImageAdapter(Context c, int wWidth, int hHeight) {
        {
            this.mContext = c;
            this.wWidth = wWidth;
            this.hHeight = hHeight;
            options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
                    R.drawable.damai_imagebg, true);
        }
    }

    public void setMovieList(List<MovieItme> mMovieList) {
        this.mMovieList = mMovieList;
        notifyDataSetChanged();
    }

    /**
     * The new value is only stored; nothing notifies the gallery, so existing views keep their
     * size until they are bound again.
     */
    public synchronized void setWidth(int width) {
        this.wWidth = width;
    }

    /**
     * getView reads hHeight on every bind, so a new height applies only to views bound after this
     * call.
     */
    public synchronized void setHeight(int height) {
        this.hHeight = height;
    }

    @Override
    public int getCount() {
        // A null list counts as zero, so the gallery never asks getView for a position in that
        // case.
        return mMovieList == null ? 0 : mMovieList.size();
    }

    public Object getItem(int position) {
        // A null list gives null here. getView is only called for positions below getCount, which
        // is 0 for a null list.
        return mMovieList == null ? null : mMovieList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // No layout is inflated; the bare ImageView is the whole item, and the holder is
            // tagged on it directly.
            ImageView v = new ImageView(mContext);
            holder.imageView = v;

            v.setTag(holder);
            convertView = v;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MovieItme item = (MovieItme) getItem(position);
        String url = item.pic;
        LogUtil.e("a", "     ===========>  url :   " + url);
        imageLoader.displayImage(url, holder.imageView, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
        // Width is hHeight minus 10 and height is hHeight. For example, hHeight 300 gives a 290 by
        // 300 pixel item.
        holder.imageView
                .setLayoutParams(new Gallery.LayoutParams(hHeight - 10, hHeight));
        // Color.alpha(1) takes the top byte of the int 1, which is 0, so the background colour is
        // 0, fully transparent.
        holder.imageView.setBackgroundColor(Color.alpha(1));
        return convertView;
    }


    public class ViewHolder {
        public ImageView imageView;
    }

}
