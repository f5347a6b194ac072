/*
 * Full-screen pager over a list of image URLs received in the launching intent, opened at the
 * given index. Each page is an ImageView built up front by GalleryAdapter with its URL stored as
 * the view tag. MyPagerAdapter adds and removes those same views as pages are created and
 * destroyed, passing the tag URL to imageLoader.a. A header shows the current position out of the
 * total and updates on every page change.
 */
package cn.ixtanix.trade.juzhao;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.imagedeal.CheckImage;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JuZhaoDetailActivity extends BaseActivity {


	String[] photos;
	/**
	 * Zero-based start page, read from the "index" extra; the header shows it plus one.
	 */
	private int index = 1;
	private ViewPager mPager;// 页卡内容
	private List<View> mListViews;// Tab页面列表
	private ImageLoader imageLoader = ImageLoader.a();
	private DisplayImageOptions options;
	private LinearLayout ll_header_left;
	private TextView tv_index;
	private TextView tv_total;
	GalleryAdapter galleryAdapter;
	CheckImage checkImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		setContentView(R.layout.juzhao_detail_activity);
		initData();
		initViews();
		registerListener();
		display();

	}

	private void initData() {
		// Expects a non-null string array under "list"; display iterates it without a check.
		photos = (String[]) getIntent().getStringArrayExtra("list");
		index = (int) getIntent().getIntExtra("index", 0);
		mListViews = new ArrayList<View>();
	}

	private void initViews() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
		tv_index = (TextView) findViewById(R.id.tv_index);
		tv_total = (TextView) findViewById(R.id.tv_total);
	}

	private void registerListener() {
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		ll_header_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void display() {
		GalleryAdapter adapter = new GalleryAdapter();
		// Builds one view per photo in advance and keeps it in mListViews, so the pager reuses the
		// same view objects when pages come back.
		for (int i = 0; i < photos.length; i++) {
			View view = adapter.getView(i, null, null);
			mListViews.add(view);
		}
		mPager.setAdapter(new MyPagerAdapter(mListViews));
		// With 5 photos and index 2, the pager opens on the third page and the header reads "3" of
		// "5".
		mPager.setCurrentItem(index);
		tv_index.setText((this.index + 1) + "");
		tv_total.setText(photos.length + "");
	}

	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是页卡列表
		}

		/**
		 * Only detaches the view; it stays in mListViews, so instantiateItem can add it again
		 * later.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡总数
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			View view = mListViews.get(arg1);
			((ViewPager) arg0).addView(view, 0);
			// Each time a page is instantiated, the URL kept in its tag is passed to
			// imageLoader.a.
			imageLoader.a((String) view.getTag(), (ImageView) view, options);

			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);// 判断页卡要显示的view视图和加载的是否是同一个对象
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}


	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Positions run from 0 to length-1, so the modulo leaves them unchanged and the label
			// is position+1.
			tv_index.setText((position % photos.length + 1) + "");
		}
	}

	class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView item = null;
			item = new ImageView(mContext);
			item.setPadding(1, 0, 1, 0);
			item.setAdjustViewBounds(true);
			item.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			item.setTag(photos[position % photos.length]);
			if (position == index) {
				imageLoader.a(photos[position % photos.length],
						(ImageView) item, options);
			}
			return item;
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}

	@Override
	public void dealHeaderClick(int id) {
		
	}
}
