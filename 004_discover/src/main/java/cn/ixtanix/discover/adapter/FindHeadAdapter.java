/*
 * Fills the rows of a scrolling header strip. Each row loads the pic URL of a ScrollItem into an
 * image view with rounded options and shows a placeholder until the bitmap arrives.
 * setFindHeadAdapter puts new items into the held list and refreshes the rows. getView recycles
 * row views through a holder and resets each row's horizontal margins on every bind, giving the
 * first row a wider left margin.
 */
package cn.ixtanix.discover.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixtanix.discover.R;
import cn.ixtanix.discover.model.DiscoveryItem.ScrollItem;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部条目的adapter
 * 
 */
public class FindHeadAdapter extends BaseAdapter {

	private LayoutInflater mInflate;
	private DisplayImageOptions options;
	private List<ScrollItem> discoveryItemList;
	private Context mContext;

	/**
	 * The list is kept by reference; a later setFindHeadAdapter call clears this same list object
	 * when it is non-empty.
	 */
	public FindHeadAdapter(final List<ScrollItem> discoveryItemList, Context context) {
		this.discoveryItemList = discoveryItemList;
		this.mContext = context;
		this.mInflate = LayoutInflater.from(context);
		options = ImageViewUtil.getRoundImageOptions(6);
	}

	/**
	 * 滚动图片数据更新
	 * 
	 * @param discoveryItemList
	 * @param context
	 */
	public void setFindHeadAdapter(List<ScrollItem> discoveryItemList, Context context) {
		// A non-empty current list is cleared in place, and a null or empty one is replaced by a
		// new ArrayList. The incoming items are copied first, so passing the list already held
		// keeps its items.
		List<ScrollItem> newItems = new ArrayList<ScrollItem>(discoveryItemList);
		// The argument must not be null, because the ArrayList copy made just above throws
		// NullPointerException for a null collection.
		if (this.discoveryItemList != null && this.discoveryItemList.size() != 0) {
			this.discoveryItemList.clear();
		} else {
			this.discoveryItemList = new ArrayList<ScrollItem>();
		}
		// The inflater and options are only created if missing, so those built by the constructor
		// are kept.
		if (mInflate == null) {
			this.mInflate = LayoutInflater.from(context);
		}
		if (options == null) {
			options = ImageViewUtil.getRoundImageOptions(6);
		}
		this.discoveryItemList.addAll(newItems);
		// The context is replaced even when null, and getView uses it to convert the margins from
		// dp to pixels.
		this.mContext = context;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Assumes the list is non-null; the constructor stores the list it is given without
		// checking.
		return discoveryItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return discoveryItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflate.inflate(R.layout.find_head_item_layout, null);
			viewHodler.find_head_item_image_bg = (ImageView) convertView.findViewById(R.id.find_head_item_image_bg);
			viewHodler.find_head_item_iv = (ImageView) convertView.findViewById(R.id.find_head_item_iv);
			viewHodler.find_head_item_llyt = (FrameLayout) convertView.findViewById(R.id.find_head_item_llyt);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// A null or empty list leaves the row's image and margins unchanged.
		if (discoveryItemList != null && discoveryItemList.size() != 0) {
			ScrollItem discoveryScrollItem = discoveryItemList.get(position);
			if (discoveryScrollItem != null) {
				loadHeaderImage(discoveryScrollItem.pic, viewHodler);
			}
			// The cast needs the parent of find_head_item_llyt in the row layout to be a
			// FrameLayout, since the type of a view's layout params depends on its parent.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHodler.find_head_item_llyt.getLayoutParams();
			// Position 0 gets 9dp on the left and 7dp on the right. Every other position, the last
			// one included, gets 0dp and 7dp, so the rows sit 7dp apart with 9dp before the first.
			// The margins are set on every bind because a recycled view may have been the first
			// row.
			if (position == 0) {
				params.leftMargin = DensityUtil.dip2px(mContext, 9);
				params.rightMargin = DensityUtil.dip2px(mContext, 7);
				viewHodler.find_head_item_llyt.setLayoutParams(params);
			} else {
				if (position == discoveryItemList.size() - 1) {
					params.leftMargin = DensityUtil.dip2px(mContext, 0);
					params.rightMargin = DensityUtil.dip2px(mContext, 7);
					viewHodler.find_head_item_llyt.setLayoutParams(params);
				} else {
					params.leftMargin = DensityUtil.dip2px(mContext, 0);
					params.rightMargin = DensityUtil.dip2px(mContext, 7);
					viewHodler.find_head_item_llyt.setLayoutParams(params);
				}
			}
		}
		return convertView;
	}

	private static class ViewHodler {
		ImageView find_head_item_iv;
		ImageView find_head_item_image_bg;
		FrameLayout find_head_item_llyt;
	}

	/**
	 * 
	 * 发现页加载滚动的图片
	 */
	private void loadHeaderImage(String url, final ViewHodler viewHodler) {
		// The placeholder is shown before each load, so a recycled row never keeps the hidden
		// state left by its earlier image. The listener hides it only when a non-null bitmap
		// arrives.
		viewHodler.find_head_item_image_bg.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(url, viewHodler.find_head_item_iv, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					// 数据加载成功后，占位图隐藏
					viewHodler.find_head_item_image_bg.setVisibility(View.GONE);
				} else {
					// 数据加载不成功时，占位图显示出来
					viewHodler.find_head_item_image_bg.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
