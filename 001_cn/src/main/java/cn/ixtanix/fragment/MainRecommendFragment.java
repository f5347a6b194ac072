/*
 * Hosts a two-tab pager of recommendation lists under a sliding tab strip, plus a bottom
 * advertising banner the user can close. onCreateView builds the pager on the child fragment
 * manager, so the tab fragments belong to this fragment. It also publishes the fragment through
 * the static instance field until onDestroy clears it. setBottomAdvicesView fills the banner from
 * a parsed IndexBanner. It stores a closed picture URL in the "data" preferences, so that picture
 * stays hidden until the banner's picture changes.
 */
package cn.ixtanix.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.IndexBanner;
import cn.ixtanix.parser.MainAdviseParser;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.JumpClassUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.commonbusiness.view.PagerSlidingTabStrip;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MainRecommendFragment extends BaseFragment {
	public static MainRecommendFragment instance;
	FragmentActivity mFragmentActivity;
	MyPagerAdapter adapter;
	View mView;
	
	ViewPager pager;
	PagerSlidingTabStrip tabs;
	MainLocalRecommendationFragment mainLocalRecommendationFragment;
	MainNationalHotFragment mainNationalHotFragment;
	MainLocalFavouriteFragment mMainLocalFavouriteFragment;
	/**
	 * City name seen at the last onResume, compared there with the application's cityName.
	 */
	String currentCity = "";
	View bottom_layout;
	ImageView bottom_image;
	ImageView bottom_close;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	FragmentTransaction mCurTransaction;
	/**
	 * Tab titles; their count is the page count, and MyPagerAdapter refills the list when
	 * constructed.
	 */
	ArrayList<String> titleList = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		// The static reference points at the most recently created view of this fragment until it
		// is destroyed.
		instance = this;
		currentCity = DamaiApplication.cityName;
		mFragmentActivity = getActivity();
		mView = mFragmentActivity.getLayoutInflater().inflate(
				R.layout.main_fragment_new, null);
		tabs = (PagerSlidingTabStrip) mView.findViewById(R.id.tabs);
		pager = (ViewPager) mView.findViewById(R.id.pager);
		adapter = new MyPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		tabs.setFadingEdgeLength(0);
		tabs.setShouldExpand(true);
		tabs.setTabPaddingLeftRight(DensityUtil.dip2px(mFragmentActivity, 10));
		tabs.setTextSize(DensityUtil.dip2px(mFragmentActivity, 14));
		tabs.notifyDataSetChanged();
		initAdviseView();
		return mView;
	}

	public void initAdviseView() {
		bottom_layout = mView.findViewById(R.id.bottm_ad_layout);
		bottom_image = (ImageView) mView.findViewById(R.id.bottom_ad);
		bottom_close = (ImageView) mView.findViewById(R.id.bottom_ad_close);
	}

	/**
	 * Shows the banner unless its picture is empty or equals the URL saved when the user last
	 * closed it, so a new picture shows it again. Any exception, such as a null parser or banner,
	 * is caught and printed, and the banner stays as it was.
	 */
	public void setBottomAdvicesView(MainAdviseParser parser) {
		try{
			final IndexBanner indexBanner = parser.indexBanner;
			if (!TextUtils.isEmpty(indexBanner.Pic)) {
				// The key "buttom_advise_url" must match the one the close listener writes.
				String url = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).getString("buttom_advise_url","");
				if (!url.equals(indexBanner.Pic)) {
					DamaiApplication app = (DamaiApplication) this.getActivity().getApplication();
					bottom_layout.setVisibility(View.VISIBLE);
					String imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(indexBanner.Pic,
							DamaiApplication.designWidth, 0, 1);
					bottom_image.setTag(imageUrl);
					// An OutOfMemoryError while loading is swallowed; the banner stays visible
					// without its picture.
					try {
						imageLoader.displayImage(imageUrl, bottom_image, options);
					} catch (OutOfMemoryError e) {
					}
					bottom_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottom_layout.setVisibility(View.GONE);
							// Saving the picture URL makes later calls with the same banner skip
							// it.
							SharedPreferences sp = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
							sp.edit().putString("buttom_advise_url", indexBanner.Pic).commit();
						}
					});
					bottom_image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JumpClassUtil.bannerJump(MainRecommendFragment.this.getActivity(),
									indexBanner.ProjType, indexBanner.ProjectID, indexBanner.Name,
									indexBanner.Url);
						}
					});
				}
			}
		}catch(Exception ex){
			System.out.println("ex="+ex);
		}
	
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Redraws the pager pages and tab titles; adapter and tabs exist only after onCreateView.
	 */
	public void initView() {
		ShareperfenceUtil.getCityName(mFragmentActivity);

		adapter.notifyDataSetChanged();
		tabs.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!currentCity.equals(DamaiApplication.cityName)) {
			currentCity = DamaiApplication.cityName;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so a newer fragment that
		// already replaced it stays published.
		if (instance == this) {
			instance = null;
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Clearing first stops titles doubling when a later onCreateView builds a new adapter,
		 * since titleList belongs to the outer fragment.
		 */
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			titleList.clear();
			titleList.add("本地推荐");
			titleList.add("全国热点");
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}

		@Override
		public int getCount() {
			return titleList.size();
		}

		/**
		 * FragmentPagerAdapter asks only for pages not already in the fragment manager. Position 0
		 * reuses its cached fragment, while position 1 builds a new one on each call. getCount is
		 * 2, so position 2 is never requested here.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			if (position == 0) {
				if (mainLocalRecommendationFragment == null) {
					mainLocalRecommendationFragment = MainLocalRecommendationFragment
							.newInstance(mFragmentActivity,
									MainRecommendFragment.this, position);
				}
				f = mainLocalRecommendationFragment;
			} else if (position == 1) {
				mainNationalHotFragment = MainNationalHotFragment.newInstance(
						mFragmentActivity, MainRecommendFragment.this, position);
				f = mainNationalHotFragment;
			} else if (position == 2) {
				mMainLocalFavouriteFragment = MainLocalFavouriteFragment
						.newInstance(mFragmentActivity, position);
				f = mMainLocalFavouriteFragment;
			}
			return f;
		}
	}

	@Override
	public void dealHeaderClick(int flag) {
	}

	/**
	 * Switches the visible page; pager exists only after onCreateView.
	 */
	public void setCurrentPosition(int position) {
		pager.setCurrentItem(position);
	}
}
