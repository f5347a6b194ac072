package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.IndexBanner;
import cn.ixtanix.view.fragment.MainFragmentViewPage;

/**
 * Keeps the dots and the caption under the banners in step with the banner shown.
 */
public class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final MainFragmentViewPage page;

	public BannerPageChangeListener(MainFragmentViewPage page, byte unused) {
		this.page = page;
	}

	@Override
	public void onPageSelected(int position) {
		MainFragmentViewPage.setCurrentPage(page, position);
		MainFragmentViewPage.refreshDots(page, position);
		if (page.getActivity() != null) {
			IndexBanner banner = (IndexBanner) MainFragmentViewPage.getBanners(page).get(position);
			((TextView) page.getActivity().findViewById(R.id.viewpage_text_content)).setText(banner.Name);
		}
	}
}
