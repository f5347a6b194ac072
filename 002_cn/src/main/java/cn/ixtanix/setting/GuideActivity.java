/*
 * Full-screen intro pager that shows the four drawables in resIds, one per page, in a
 * PhotoGallery. onCreate hides the index strip and installs GalleryAdapter. GalleryAdapter's
 * getView inflates or reuses a page view through its HoldeView tag, sets the page image, animates
 * the arrow only on the first page and hides it on the others. Tapping the image on the last page
 * finishes the activity.
 */
package cn.ixtanix.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.commonbusiness.view.PhotoGallery;
import cn.ixtanix.trade.R;

public class GuideActivity extends BaseActivity {

	private PhotoGallery pg_introduct;
	private LinearLayout ll_introduct_index;
	private BaseAdapter adapter;

	String url;

	/**
	 * Page order and page count come from this array; getCount and the last-page check both use
	 * its length.
	 */
	int resIds[] = { R.drawable.splash_introduct_image_1,
			R.drawable.splash_introduct_image_2,
			R.drawable.splash_introduct_image_3,
			R.drawable.splash_introduct_image_4 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduct);

		pg_introduct = (PhotoGallery) findViewById(R.id.pg_introduct);// 引导图展示面板
		ll_introduct_index = (LinearLayout) findViewById(R.id.ll_introduct_index);// 引导图索引面板
		ll_introduct_index.setVisibility(View.GONE);

		adapter = new GalleryAdapter();
		pg_introduct.setAdapter(adapter);
	}

	@Override
	public void dealHeaderClick(int headerClick) {
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}

	public class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return resIds.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the drawable resource id as a boxed Integer, not a view or bitmap.
			return resIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Holds the drawable resource id shown on this page.
			int urlIndex = resIds[position];
			HoldeView holdeView;
			// A fresh view is inflated and its two image lookups are cached in a HoldeView tag; a
			// recycled view reuses the cached lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.introduct_item, null);
				holdeView = new HoldeView();
				holdeView.iv_image = (ImageView) convertView
						.findViewById(R.id.iv_image);
				holdeView.iv_glide = (ImageView) convertView
						.findViewById(R.id.iv_glide);
				convertView.setTag(holdeView);
			} else {
				holdeView = (HoldeView) convertView.getTag();
			}

			if (holdeView.iv_image != null) {
				// 最后一页点击图片关闭引导
				if (position == resIds.length - 1) {
					holdeView.iv_image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}
				holdeView.iv_image.setImageResource(urlIndex);
			}
			// The first page gets the arrow animation loaded from R.anim.gui_arrow.
			if (position == 0) {
				if (holdeView.iv_glide != null) {
					Animation operatingAnim = AnimationUtils.loadAnimation(
							mContext, R.anim.gui_arrow);
					holdeView.iv_glide.setAnimation(operatingAnim);
				}
			} else {
				// Every page after the first hides the arrow.
				holdeView.iv_glide.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class HoldeView {

			ImageView iv_image = null;
			ImageView iv_glide = null;

		}
	}
}
