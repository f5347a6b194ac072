/*
 * Shows a fixed set of four intro images in a swipeable gallery, one per page, with the page-index
 * strip hidden. The adapter recycles item views through a holder. It animates the arrow image on
 * the first page and hides it on the others. A tap on the last image closes the screen.
 */
package cn.ixtanix.activity;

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

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.view.PhotoGallery;

public class GuideActivity extends BaseActivity {
	String url;
	private PhotoGallery pg_introduct;
	private LinearLayout ll_introduct_index;
	private BaseAdapter adapter;

	// 引导页图片
	int[] resIds = { R.drawable.intro_1, R.drawable.intro_2,
			R.drawable.intro_3, R.drawable.intro_4 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduct);

		pg_introduct = (PhotoGallery) findViewById(R.id.pg_introduct);
		ll_introduct_index = (LinearLayout) findViewById(R.id.ll_introduct_index);
		ll_introduct_index.setVisibility(View.GONE);
		adapter = new GalleryAdapter();
		pg_introduct.setAdapter(adapter);
	}

	@Override
	public void dealHeaderClick(int actionType) {

	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	public class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The page count follows resIds, so adding an image to the array adds a page and moves
			// the closing tap to the new last image.
			return resIds.length;
		}

		@Override
		public Object getItem(int position) {
			return resIds[position];
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			int reId = resIds[position];
			final HoldeView holdView;
			if (convert == null) {
				convert = LayoutInflater.from(mContext).inflate(
						R.layout.introduct_item, null);

				holdView = new HoldeView();
				holdView.iv_image = (ImageView) convert
						.findViewById(R.id.iv_image);
				holdView.iv_glide = (ImageView) convert
						.findViewById(R.id.iv_glide);
				// The holder is stored as the view's tag so that a recycled view skips the
				// findViewById lookups.
				convert.setTag(holdView);

			} else {
				holdView = (HoldeView) convert.getTag();
			}

			if (holdView.iv_image != null) {
				// Only the last position, index 3 with four images, gets the click listener that
				// finishes the activity.
				if (position == resIds.length - 1) {

					holdView.iv_image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}

				holdView.iv_image.setImageResource(reId);
			}

			// The arrow animation is loaded only for position 0; every other position hides
			// iv_glide.
			if (position == 0) {

				if (holdView.iv_glide != null) {
					Animation animation = AnimationUtils.loadAnimation(
							mContext, R.anim.gui_arrow);
					holdView.iv_glide.setAnimation(animation);
				}
			} else {
				holdView.iv_glide.setVisibility(View.GONE);
			}

			return convert;
		}

		/**
		 * Caches the two image views of one inflated item layout.
		 */
		private class HoldeView {
			ImageView iv_image = null;
			ImageView iv_glide = null;
		}
	}
}
