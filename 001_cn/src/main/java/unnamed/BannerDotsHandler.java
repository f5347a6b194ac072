package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.MainFragmentViewPage;

/**
 * Turns the main page's banners on by one every few seconds while the page shows; once the page is
 * hidden it stops and leaves a pending refresh, which the refresh handler resumes.
 */
public class BannerDotsHandler extends Handler {
	static final long INTERVAL_MILLIS = 4000L;
	private final MainFragmentViewPage page;

	public BannerDotsHandler(MainFragmentViewPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (advance(page)) {
			sendEmptyMessageDelayed(0, INTERVAL_MILLIS);
		}
	}

	/** Moves to the next banner; false (and a pending refresh) when the page is hidden or gone. */
	static boolean advance(MainFragmentViewPage page) {
		if (MainFragmentViewPage.isPageHidden(page) || MainFragmentViewPage.getViewPager(page) == null
				|| MainFragmentViewPage.getBanners(page) == null || MainFragmentViewPage.getBanners(page).isEmpty()) {
			MainFragmentViewPage.markPendingRefresh(page);
			return false;
		}
		int next = (MainFragmentViewPage.getCurrentPage(page) + 1) % MainFragmentViewPage.getBanners(page).size();
		MainFragmentViewPage.getViewPager(page).setCurrentItem(next);
		return true;
	}
}
