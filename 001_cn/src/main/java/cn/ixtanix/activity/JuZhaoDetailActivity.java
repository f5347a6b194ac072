/*
 * Full-screen pager for a list of photo URLs passed in the intent extra list, opened at the page
 * given by the extra index. display builds one ImageView per URL up front through GalleryAdapter
 * and stores the URL as each view's tag. It then hands that fixed list to MyPagerAdapter, which
 * loads the tagged URL with the shared ImageLoader whenever a page is attached.
 * MyOnPageChangeListener keeps the one-based page counter in step with the pager.
 */
package cn.ixtanix.activity;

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

import cn.ixtanix.R;
import cn.ixtanix.imagedeal.CheckImage;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JuZhaoDetailActivity extends BaseActivity{
	private ViewPager mPager;//页卡内容
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private List<View> mListViews; // Tab页面列表
	CheckImage checkImage;
	GalleryAdapter galleryAdapter;
	String [] photos;
	/**
	 * initData overwrites this with the intent value, which defaults to 0; it is the zero-based
	 * start page.
	 */
	private int index = 1;
	private LinearLayout ll_header_left;
	private TextView tv_index;
	private TextView tv_total;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juzhao_detail_activity);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,R.drawable.damai_imagebg,ImageViewUtil.booleanImage);
		initData();
		initViews();
		registerListener();
		// initData must run before display, because display reads photos and index.
		display();
	}
	private void initData() {
		photos = getIntent().getStringArrayExtra("list");
		index = getIntent().getIntExtra("index", 0);
		mListViews = new ArrayList<View>();
	}
	private void initViews() {
		mPager = (ViewPager)findViewById(R.id.vPager);
		ll_header_left = (LinearLayout)findViewById(R.id.ll_header_left);
		tv_index = (TextView)findViewById(R.id.tv_index);
		tv_total = (TextView)findViewById(R.id.tv_total);
	}

	private void registerListener() {
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		//返回按钮
		ll_header_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void display() {
		GalleryAdapter adapter = new GalleryAdapter();
		// Views are built with a null parent and kept in mListViews for the activity's life, so
		// the pager reuses the same ImageView each time a page is attached again.
		for (int i = 0; i < photos.length; i++) {
	        View view = adapter.getView(i, null, null);
	        mListViews.add(view);
	    }
		mPager.setAdapter(new MyPagerAdapter(mListViews));
		mPager.setCurrentItem(index);
		// The counter is one-based: a start index of 2 shows 3 out of the total.
		tv_index.setText(""+(index+1));
		tv_total.setText(""+photos.length);
	}
	class GalleryAdapter extends BaseAdapter{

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
			// A fresh ImageView is made on each call, full width, with its height following the
			// image through adjustViewBounds.
			ImageView iv = new ImageView(mContext);
			iv.setPadding(1, 0, 1, 0);
			iv.setAdjustViewBounds(true);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// 设置要使用的标记，这里是图片的URL
			iv.setTag(photos[position % photos.length]);
			// Only the start page loads at construction; the other pages load in instantiateItem.
			if (position == index) {
				//imageload显示图片 
				imageLoader.displayImage(photos[position % photos.length], iv,
						options);
			}
			return iv;
		}
		
	}

	public class MyPagerAdapter extends PagerAdapter {
		// 界面列表
		public List<View> mListViews;
		
		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Detaching removes the view from the pager but keeps it in mListViews so it can be
		 * attached again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// 返回界面的个数
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The view is inserted at child index 0 and its URL tag is loaded again, which also
			// covers pages skipped at construction.
			View v = mListViews.get(position);
			((ViewPager)container).addView(v, 0);
			imageLoader.displayImage((String) v.getTag(),
					(ImageView) v, options);
			return v;
		}

		/**
		 * Pages are the views themselves, so an identity comparison matches a page to its view.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// 判断出去的view是否等于进来的view 如果为true直接复用
			return arg0==arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
			
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// arg0 stays below photos.length, so the modulo leaves it unchanged: page 0 shows 1,
			// and page 4 of 5 shows 5.
			tv_index.setText(""+((arg0%photos.length)+1));
		}
	}
	@Override
	public void dealHeaderClick(int id) {
		
	}
	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}
}
