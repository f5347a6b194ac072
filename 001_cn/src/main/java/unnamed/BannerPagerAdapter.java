package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.model.IndexBanner;
import cn.ixtanix.view.fragment.MainFragmentViewPage;

/**
 * The main page's banners, one picture each; tapping one opens its show.
 */
public class BannerPagerAdapter extends PagerAdapter {
	private final MainFragmentViewPage page;

	public BannerPagerAdapter(MainFragmentViewPage page, byte unused) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return MainFragmentViewPage.getBanners(page) == null ? 0 : MainFragmentViewPage.getBanners(page).size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final IndexBanner banner = (IndexBanner) MainFragmentViewPage.getBanners(page).get(position);
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setContentDescription(banner.Name);
		imageView.setTag(banner.Pic);
		if (banner.Pic != null && MainFragmentViewPage.getCheckImage(page) != null) {
			MainFragmentViewPage.getCheckImage(page).doTask(imageView);
		}
		imageView.setOnClickListener(v -> MainFragmentViewPage.openProjectFragment(page, banner.ProjectID));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
