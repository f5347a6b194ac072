package cn.ixtanix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.model.MovieItme;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Cover flow adapter of the old movie list: one poster (MovieItme.pic) per item, hHeight high.
 */
public class ImageAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<MovieItme> mMovieList;
	private final int wWidth, hHeight;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions options;

	public ImageAdapter(Context c, List<MovieItme> movieList, int wWidth, int hHeight) {
		this.mContext = c;
		this.mMovieList = movieList;
		this.wWidth = wWidth;
		this.hHeight = hHeight;
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
	}

	@Override
	public int getCount() {
		return mMovieList == null ? 0 : mMovieList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMovieList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		imageView.setLayoutParams(new Gallery.LayoutParams(wWidth, hHeight));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(mMovieList.get(position).pic, imageView, options);
		return imageView;
	}
}
